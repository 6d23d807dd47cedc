// Stand-in for the Facebook mediation adapter of Google Mobile Ads: only its extras bundle.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public final class FacebookAdapter {
	public static final class FacebookExtrasBundleBuilder {
		private boolean nativeAdChoicesIconExpandable;

		public FacebookExtrasBundleBuilder setNativeAdChoicesIconExpandable(boolean expandable) {
			nativeAdChoicesIconExpandable = expandable;
			return this;
		}

		public Bundle build() {
			Bundle extras = new Bundle();
			extras.putBoolean("nativeAdChoicesIconExpandable", nativeAdChoicesIconExpandable);
			return extras;
		}
	}
}
