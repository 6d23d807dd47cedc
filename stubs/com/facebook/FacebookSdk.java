// Stand-in for the Facebook SDK, whose servers can't be had here.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
		// Only logs, unlike the real call, which sets the SDK up.
		Log.i("Facebook", "sdk initialized for " + context.getPackageName());
	}
}
