// Stand-in for the Tapjoy SDK, whose servers can't be had here: connecting succeeds at once.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public final class Tapjoy {
	static final String TAG = "Tapjoy";
	static TJVideoListener videoListener;

	public static void setGcmSender(String senderId) {
		Log.i(TAG, "GCM sender set: " + senderId);
	}

	public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
		Log.i(TAG, "connected with " + sdkKey);
		listener.onConnectSuccess();
		return true;
	}

	public static void trackEvent(String name) {
		Log.i(TAG, "event tracked: " + name);
	}

	/**
	 * The listener is dropped, so earned currency is never reported; the real SDK keeps and calls
	 * it.
	 */
	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
	}

	public static void setVideoListener(TJVideoListener listener) {
		videoListener = listener;
	}

	public static void onActivityStart(Activity activity) {
		Log.i(TAG, "activity started");
	}

	public static void onActivityStop(Activity activity) {
		Log.i(TAG, "activity stopped");
	}
}
