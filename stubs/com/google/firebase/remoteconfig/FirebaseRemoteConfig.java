// Stand-in for Firebase Remote Config: defaults from the app's XML resource; no server here, so a fetch brings nothing new.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
	private static final String TAG = "FirebaseRemoteConfig";
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	private final Map<String, String> defaults = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public void setDefaults(int resourceId) {
		defaults.clear();
		// FirebaseAnalytics.getInstance must have run first, or applicationContext is null and
		// this throws; the real class needs no such order.
		XmlResourceParser parser = FirebaseAnalytics.applicationContext.getResources().getXml(resourceId);
		try {
			String tag = null;
			String key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
				} else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
					key = parser.getText();
				} else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
					defaults.put(key, parser.getText());
				}
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(TAG, "defaults not read", e);
		} finally {
			parser.close();
		}
		Log.i(TAG, "defaults set: " + defaults);
	}

	/**
	 * Completes at once and ignores the cache expiration; the real fetch goes to the server.
	 */
	public Task<Void> fetch(long cacheExpirationSeconds) {
		Log.i(TAG, "fetched: no server here, nothing new");
		return Tasks.forResult(null);
	}

	public boolean activateFetched() {
		Log.i(TAG, "activated: nothing fetched, defaults stay");
		return false;
	}

	public double getDouble(String key) {
		String value = defaults.get(key);
		return value == null ? 0 : Double.parseDouble(value);
	}
}
