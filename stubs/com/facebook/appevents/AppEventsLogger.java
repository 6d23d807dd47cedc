// Stand-in for Facebook app events: activation is logged, nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("Facebook", "app events activated for " + applicationId);
	}

	public static void deactivateApp(Context context, String applicationId) {
		Log.i("Facebook", "app events deactivated for " + applicationId);
	}
}
