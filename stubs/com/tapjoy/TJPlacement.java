// Stand-in for a Tapjoy placement: a request always brings content, ready once the main looper runs; shown content plays to its end and is dismissed.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentAvailable;
	private boolean contentReady;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	/**
	 * onRequestSuccess runs before this returns, unlike the real SDK, which answers after a
	 * network call.
	 */
	public void requestContent() {
		Log.i(Tapjoy.TAG, "content requested: " + name);
		contentAvailable = true;
		contentReady = false;
		listener.onRequestSuccess(this);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				contentReady = true;
				listener.onContentReady(TJPlacement.this);
			}
		});
	}

	public boolean isContentAvailable() {
		return contentAvailable;
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		if (!contentReady) {
			return;
		}
		contentAvailable = false;
		contentReady = false;
		Log.i(Tapjoy.TAG, "content shown: " + name);
		listener.onContentShow(this);
		if (Tapjoy.videoListener != null) {
			Tapjoy.videoListener.onVideoStart();
			Tapjoy.videoListener.onVideoComplete();
		}
		listener.onContentDismiss(this);
	}
}
