// Stand-in for a Google Mobile Ads interstitial: it loads at once, and a shown ad is closed at once, as if the player closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private static final String TAG = "AdMob";
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The request is ignored and onAdLoaded runs before this returns; the real SDK calls back
	 * later.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i(TAG, "interstitial loaded for " + adUnitId);
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i(TAG, "interstitial shown for " + adUnitId);
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}
