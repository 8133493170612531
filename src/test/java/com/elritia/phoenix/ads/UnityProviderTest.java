/*
 * Drives UnityProvider against the logging UnityAds class and checks the log: SDK calls under
 * "UnityAds" and engine events under "phoenix". started() sets game id g1 and one video v1, starts
 * the session and runs one update. That leaves two lines under each tag (setTestMode false and
 * init g1; InitForVideo and CachedVideo v1), so later assertions read from index 2.
 */
package com.elritia.phoenix.ads;

import static com.elritia.phoenix.ads.Events.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritia.phoenix.DCReachability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityProviderTest
{
	private Activity activity = Events.start();

	private UnityProvider started()
	{
		UnityProvider provider = new UnityProvider();
		provider.setGameID("g1");
		provider.addVideo("v1");
		provider.startSession();
		provider.update(activity);
		return provider;
	}

	@Test
	public void sessionStartsUnityAdsOnceWhenStartedWithAGameIdOnAReachableNetwork()
	{
		// Precondition of this test: some interface other than loopback is up.
		assertTrue(new DCReachability().isReachable());
		UnityProvider provider = new UnityProvider();
		provider.update(activity);
		// Without a game id, neither the update before startSession nor the one after reaches
		// Unity Ads.
		provider.startSession();
		provider.update(activity);
		assertEquals(List.of(), lines("UnityAds", 0));
		provider.setGameID("g1");
		provider.update(activity);
		// Two updates with a game id give one init, so the session starts once.
		provider.update(activity);
		assertEquals(List.of("setTestMode false", "init g1"), lines("UnityAds", 0));
		assertEquals(List.of("InitForVideo"), lines("phoenix", 0));
	}

	@Test
	public void cachedVideosAreToldOncePerFetchAndAgainAfterHide()
	{
		UnityProvider provider = started();
		// A further update within the same fetch reports nothing, and v2, added afterwards, stays
		// unreported until onHide.
		provider.update(activity);
		provider.addVideo("v2");
		provider.update(activity);
		provider.onHide();
		// After onHide, the next update reports every video again: v1, then v2.
		provider.update(activity);
		assertEquals(List.of("InitForVideo", "CachedVideo v1", "CachedVideo v1", "CachedVideo v2"), lines("phoenix", 0));
	}

	@Test
	public void failedFetchReportsEachVideoAndClearsTheCacheUntilAFreshFetch()
	{
		UnityProvider provider = started();
		// The failed fetch makes the next update report FailedCacheVideo for each video (only v1
		// here) and clear the cached state.
		provider.onFetchFailed();
		provider.update(activity);
		assertFalse(provider.isVideoCached());
		assertEquals(List.of("FailedCacheVideo v1"), lines("phoenix", 2));
		// A fresh completed fetch lets the next update mark videos cached again.
		provider.onFetchCompleted();
		provider.update(activity);
		assertTrue(provider.isVideoCached());
	}

	@Test
	public void showVideoShowsInTheZoneOnlyWhenCached()
	{
		// Without a session nothing is cached, so the show is refused.
		assertFalse(new UnityProvider().showVideo("z1"));
		UnityProvider provider = started();
		assertTrue(provider.isVideoCached());
		assertTrue(provider.showVideo("z1"));
		// The first show used up the cache, so a repeat before the next fetch returns false and
		// reaches no SDK call.
		assertFalse(provider.showVideo("z1"));
		assertEquals(List.of("setZone z1", "show z1"), lines("UnityAds", 2));
	}

	@Test
	public void playbackEventsReachTheEngineWithTheZoneAndSkipsAreNotCompletions()
	{
		UnityProvider provider = started();
		// UnityAds.show fires its callbacks at once, giving StartVideo, CompletedVideo and
		// ClosedVideo for z1.
		provider.showVideo("z1");
		provider.onVideoStarted();
		// The direct onVideoStarted adds one StartVideo z1; the skipped completion adds nothing.
		provider.onVideoCompleted("z1", true);
		assertEquals(List.of("StartVideo z1", "CompletedVideo z1", "ClosedVideo z1", "StartVideo z1"), lines("phoenix", 2));
	}

	@Test
	public void resumeHandsTheActivityOverOnceInitializedAndBackIsNotHandled()
	{
		// Before initialization, resume hands nothing over and no changeActivity is logged.
		new UnityProvider().resume(activity);
		UnityProvider provider = started();
		provider.resume(activity);
		assertEquals(List.of("changeActivity Activity"), lines("UnityAds", 2));
		assertFalse(provider.backPressed());
	}
}
