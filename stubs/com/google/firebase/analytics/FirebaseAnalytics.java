// Stand-in for Firebase Analytics: nothing is sent; it keeps the application context for the Remote Config stand-in.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {
	public static Context applicationContext;
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		applicationContext = context.getApplicationContext();
		Log.i("FirebaseAnalytics", "instance taken");
		return instance;
	}
}
