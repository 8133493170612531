/*
 * Drives ChartboostProvider against the logging Chartboost class and checks it through the log:
 * SDK calls under the tag "Chartboost" and events passed to the native engine under "phoenix".
 * Each test builds its own provider, and started() brings it to the state the class comment
 * describes. That is why later assertions read phoenix lines from index 3 and Chartboost lines
 * from index 7.
 */
package com.elritia.phoenix.ads;

import static com.elritia.phoenix.ads.Events.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Once started, the engine has heard 3 lines (two inits, "Default" cached) and the SDK 7 calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartboostProviderTest
{
	/**
	 * Each test instance gets a fresh set-up Activity, and Events.start also loads the native
	 * phoenix library that the provider reports to.
	 */
	private Activity activity = Events.start();

	/**
	 * One session plus one update with an Activity starts the SDK and caches the "Default"
	 * interstitial, so tests begin with that ad ready.
	 */
	private ChartboostProvider started()
	{
		ChartboostProvider provider = new ChartboostProvider();
		provider.startSession("app1", "sig1");
		provider.update(activity);
		return provider;
	}

	/**
	 * Ads are shown through Activity.addContentView, so while one is on screen it is the content
	 * view's last child. Clicking it takes the clicked path (Clicked, then Dismissed), not the
	 * closed one. Call this only while an ad is shown.
	 */
	private void tapAd()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		content.getChildAt(content.getChildCount() - 1).performClick();
	}

	@Test
	public void sessionStartsTheSdkOnceOnUpdateWithAnActivityAndCachesTheDefaultInterstitial()
	{
		ChartboostProvider provider = new ChartboostProvider();
		// Before startSession an update does nothing.
		provider.update(activity);
		provider.startSession("app1", "sig1");
		// A session with no Activity is not started yet, and the cache, start and back calls below
		// leave nothing in the Chartboost log.
		provider.update(null);
		provider.cacheInterstitial();
		provider.start(activity);
		// backPressed before the SDK starts does not reach it, since no onBackPressed line
		// appears.
		assertFalse(provider.hasInterstitialCached() || provider.backPressed());
		assertEquals(List.of(), lines("Chartboost", 0));
		provider.update(activity);
		// The second update adds no line, so the SDK is started once; the provider asks
		// hasInterstitial before caching "Default".
		provider.update(activity);
		assertEquals(List.of("startWithAppId app1", "setImpressionsUseActivities true", "setDelegate", "onCreate Activity",
			"onStart Activity", "hasInterstitial Default", "cacheInterstitial Default"), lines("Chartboost", 0));
		assertEquals(List.of("InitForInterstitial", "InitForVideo", "CachedInterstitial Default"), lines("phoenix", 0));
	}

	@Test
	public void interstitialsAreCachedUnlessCachedAndShown()
	{
		ChartboostProvider provider = started();
		// Default is already cached from startup, so this call produces no engine line.
		provider.cacheInterstitial();
		provider.cacheNamedInterstitial("Level1");
		// The repeat is skipped, so only one CachedInterstitial Level1 follows the three startup
		// lines.
		provider.cacheNamedInterstitial("Level1");
		assertTrue(provider.hasInterstitialCached() && provider.hasNamedInterstitialCached("Level1"));
		assertEquals(List.of("CachedInterstitial Level1"), lines("phoenix", 3));
		// Showing takes each ad out of the cache; no dismissal happens here, so nothing recaches
		// them.
		provider.showInterstitial();
		provider.showNamedInterstitial("Level1");
		assertFalse(provider.hasInterstitialCached() || provider.hasNamedInterstitialCached("Level1"));
	}

	@Test
	public void rewardedVideosAreCachedUnlessCachedAndShown()
	{
		ChartboostProvider provider = started();
		provider.cacheVideo();
		// The second call is skipped because Default is already cached, which leaves one
		// CachedVideo Default line.
		provider.cacheVideo();
		provider.cacheNamedVideo("Level1");
		assertTrue(provider.hasVideoCached() && provider.hasNamedVideoCached("Level1"));
		assertEquals(List.of("CachedVideo Default", "CachedVideo Level1"), lines("phoenix", 3));
		provider.showVideo();
		provider.showNamedVideo("Level1");
		assertFalse(provider.hasVideoCached() || provider.hasNamedVideoCached("Level1"));
	}

	@Test
	public void interstitialEventsReachTheEngineAndADismissedOneIsCachedAgain()
	{
		ChartboostProvider provider = started();
		provider.showInterstitial();
		// The tap gives Clicked and Dismissed. The provider then caches Default again, which is
		// why the next show succeeds.
		tapAd();
		provider.showInterstitial();
		// The back press closes the shown ad and returns true. Closed and Dismissed follow, then
		// Default is cached once more.
		assertTrue(provider.backPressed());
		// Level1 was never cached, so the SDK reports NO_AD_FOUND and the engine hears
		// FailedLoadInterstitial Level1.
		provider.showNamedInterstitial("Level1");
		assertEquals(List.of("ShowedInterstitial Default", "ClickedInterstitial Default", "DismissedInterstitial Default",
			"CachedInterstitial Default", "ShowedInterstitial Default", "ClosedInterstitial Default",
			"DismissedInterstitial Default", "CachedInterstitial Default", "FailedLoadInterstitial Level1"),
			lines("phoenix", 3));
	}

	@Test
	public void videoEventsReachTheEngineWithTheReward()
	{
		ChartboostProvider provider = started();
		provider.cacheVideo();
		// A show reports StartVideo, ShowedVideo and CompletedVideo with the reward, which is 10
		// here (Chartboost.REWARD).
		provider.showVideo();
		tapAd();
		provider.cacheNamedVideo("Level1");
		provider.showNamedVideo("Level1");
		assertTrue(provider.backPressed());
		// Unlike an interstitial, a dismissed video is not cached again, so this show of Default
		// fails.
		provider.showVideo();
		assertEquals(List.of("CachedVideo Default", "StartVideo Default", "ShowedVideo Default", "CompletedVideo Default 10",
			"ClickedVideo Default", "DismissedVideo Default", "CachedVideo Level1", "StartVideo Level1",
			"ShowedVideo Level1", "CompletedVideo Level1 10", "ClosedVideo Level1", "DismissedVideo Level1",
			"FailedLoadVideo Default"), lines("phoenix", 3));
	}

	@Test
	public void lifecycleReachesTheSdkOnceReadyAndBackClosesOnlyAShownAd()
	{
		ChartboostProvider provider = started();
		// Each lifecycle call reaches the SDK as one matching line after the seven startup calls.
		provider.start(activity);
		provider.stop(activity);
		provider.pause(activity);
		provider.resume(activity);
		provider.destroy(activity);
		// With no ad shown, the SDK is still asked (logging onBackPressed), and the answer is
		// false.
		assertFalse(provider.backPressed());
		assertEquals(List.of("onStart Activity", "onStop Activity", "onPause Activity", "onResume Activity",
			"onDestroy Activity", "onBackPressed"), lines("Chartboost", 7));
	}
}
