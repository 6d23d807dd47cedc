/*
 * Looks up the advertising ID on a background thread and stores it in MainActivity.strAdId on the
 * main thread; a failed or null lookup leaves the stored value as it was, and failures are logged.
 */
package com.jaldarix.app;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Asks for the advertising ID off the main thread and keeps it in MainActivity.strAdId.
 */
public class AdvertiseID extends AsyncTask<Void, Void, String> {
	private final Context mContext;

	public AdvertiseID(Context context) {
		// Keeps the application context, so a running task holds no activity alive.
		mContext = context.getApplicationContext();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId();
		} catch (Exception e) {
			Log.d("AdvertiseID", "advertising id not found.", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String id) {
		if (id != null) {
			MainActivity.strAdId = id;
		}
	}
}
