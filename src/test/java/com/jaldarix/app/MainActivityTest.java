/*
 * Robolectric tests that start MainActivity and check what it does through four things: log lines
 * written under each SDK's tag, the NativeBridge.result string, intents it starts, and its stored
 * preferences. reset clears the static state that lasts across tests and runs AsyncTask work
 * inline, so the advertising-ID lookup happens while the activity starts. start creates and
 * resumes the activity, then drains the main looper so posted callbacks, such as Tapjoy's
 * content-ready call, have run before any assertion. Log counts add up within a test, so expected
 * numbers include the calls made during start.
 */
package com.jaldarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jaldarix.framework.NativeBridge;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void reset() {
		// Static fields outlive a test, so they are cleared here, or one test's ID or result would
		// leak into the next.
		MainActivity.strAdId = "";
		NativeBridge.result = "";
		// Background work of the advertising-ID task runs at once on the calling thread instead of
		// on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Without this, posted work such as a placement becoming ready would not have run yet.
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long logged(String tag, String text) {
		// Matches by substring, so logged("Tapjoy", "connected") counts the "connected with ..."
		// line.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
	}

	@Test
	public void startSetsEveryServiceGoing() {
		start(null);
		// Start alone is expected to activate app events twice; the lifecycle test expects one
		// more for each later resume.
		assertEquals(2, logged("Facebook", "app events activated for " + BuildConfig.FACEBOOK_ID));
		assertEquals(1, logged("Tapjoy", "connected"));
		assertEquals(1, logged("Tapjoy", "content requested: AdVideo"));
		assertEquals(1, logged("FirebaseAnalytics", "instance taken"));
		// This is the defaults map as read from the XML resource, so the resource must hold
		// exactly this one key and value.
		assertEquals(1, logged("FirebaseRemoteConfig", "defaults set: {interstitial_interval=180}"));
		assertEquals(1, logged("FirebaseRemoteConfig", "activated"));
		assertEquals(1, logged("AdMob", "interstitial loaded"));
		assertEquals(1, logged("AdvertisingIdClient", "advertising id"));
	}

	@Test
	public void linksOpenWithActionView() {
		MainActivity activity = start(new Intent().putExtra("url", "https://example.com/a"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/a", opened.getDataString());

		// openURL is static, yet it is expected to start its view intent from the running
		// activity.
		MainActivity.openURL("https://example.com/b");
		assertEquals("https://example.com/b", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void startWithoutUrlOpensNothing() {
		assertNull(shadowOf(start(null)).getNextStartedActivity());
	}

	@Test
	public void interstitialIsPacedByTheRemoteInterval() {
		MainActivity activity = start(null);
		// No ad_load_time is stored yet, so this call is expected to show the loaded ad, record
		// the time and load another one, which makes the second "loaded" line after the one from
		// start.
		activity.loadAd();
		assertEquals(1, logged("AdMob", "interstitial shown"));
		assertEquals(2, logged("AdMob", "interstitial loaded"));
		SharedPreferences data = activity.getSharedPreferences("LocalData", Context.MODE_PRIVATE);
		long shownAt = data.getLong("ad_load_time", 0);
		assertTrue(shownAt > 0);

		// Called again at once, well inside the interval of 180 from the defaults, so nothing is
		// shown and the stored time stays.
		activity.loadAd();
		assertEquals(1, logged("AdMob", "interstitial shown"));
		assertEquals(shownAt, data.getLong("ad_load_time", 0));
	}

	@Test
	public void advertisingIdIsKept() {
		MainActivity activity = start(null);
		// The ID client returns the same ID on every call for an install, so this compares against
		// what AdvertiseID stored.
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), MainActivity.strAdId);
	}

	@Test
	public void keptAdvertisingIdIsNotAskedAgain() {
		MainActivity activity = start(null);
		// Drops the logs from start so that the zero count below sees only requestAdId's work.
		ShadowLog.clear();
		MainActivity.strAdId = "kept";
		activity.requestAdId();
		idle();
		assertEquals("kept", MainActivity.strAdId);
		assertEquals(0, logged("AdvertisingIdClient", "advertising id"));
	}

	@Test
	public void appInfoComesFromTheBuild() {
		start(null);
		assertEquals(BuildConfig.APPLICATION_ID, MainActivity.getAppPackageName());
		assertEquals(BuildConfig.VERSION_NAME, MainActivity.getVersionName());
	}

	@Test
	public void eventsGoToTapjoy() {
		start(null).eventTrack("stage_clear");
		assertEquals(1, logged("Tapjoy", "event tracked: stage_clear"));
	}

	@Test
	public void rewardedVideoPlayedToTheEndSucceeds() {
		// The video made ready during start plays to its end, which gives success, and a new
		// AdVideo request follows.
		start(null).showDirectPlayContent();
		assertEquals("success", NativeBridge.result);
		assertEquals(2, logged("Tapjoy", "content requested: AdVideo"));
	}

	@Test
	public void videoNotReadyYetIsShownOnceReady() {
		MainActivity activity = start(null);
		activity.showDirectPlayContent();
		// The first call used up the ready video, and the new request becomes ready only when the
		// looper runs.
		NativeBridge.result = "";
		activity.showDirectPlayContent();
		activity.showDirectPlayContent();
		// The two calls made while content was not ready leave no result yet.
		assertEquals("", NativeBridge.result);
		idle();
		assertEquals("success", NativeBridge.result);
	}

	@Test
	public void videoFailsOnEarlyDismissOrFailedRequest() {
		MainActivity activity = start(null);
		// A dismiss with no completed video counts as failure.
		activity.onContentDismiss(null);
		assertEquals("failed", NativeBridge.result);
		NativeBridge.result = "";
		activity.onRequestFailure(new TJPlacement(activity, MainActivity.VIDEO_PLACEMENT, activity), new TJError("no fill"));
		assertEquals("failed", NativeBridge.result);
	}

	@Test
	public void adsFailWhenTapjoyIsNotConnected() {
		MainActivity activity = start(null);
		// The field is set directly to imitate a failed Tapjoy connect.
		activity.m_isTJAvailable = false;
		activity.showDirectPlayContent();
		assertEquals("failed", NativeBridge.result);
		NativeBridge.result = "";
		activity.callShowOffers();
		assertEquals("failed", NativeBridge.result);
	}

	@Test
	public void offerWallIsShownAndDismissed() {
		start(null).callShowOffers();
		// The OfferWall content becomes ready only after the looper runs, so it is shown and
		// dismissed here.
		idle();
		assertEquals(1, logged("Tapjoy", "content shown: OfferWall"));
		assertEquals("success", NativeBridge.result);
	}

	@Test
	public void lifecycleReachesFacebookAndTapjoy() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().stop();
		assertEquals(1, logged("Facebook", "app events deactivated"));
		assertEquals(1, logged("Tapjoy", "activity stopped"));
		// setup already started the activity once and activated app events twice, so resuming
		// brings the counts to 2 and 3.
		controller.start().resume();
		assertEquals(2, logged("Tapjoy", "activity started"));
		assertEquals(3, logged("Facebook", "app events activated"));
		Intent intent = new Intent().putExtra("url", "https://example.com/new");
		controller.newIntent(intent);
		// The activity is expected to take the new intent as its own, so later getIntent calls see
		// the new url.
		assertEquals(intent, controller.get().getIntent());
	}
}
