// Stand-in for a Google Mobile Ads request; there is no ad server here.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
	public static final class Builder {
		/**
		 * The extras are dropped, unlike the real builder, which passes them to the adapter.
		 */
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
