/*
 * Plays the engine against both providers in order: it configures them and starts their sessions,
 * runs two frames of updates, shows and closes ads, then walks each provider through the
 * lifecycle. Printed results appear among the log lines.
 */
package com.elritia.phoenix.example;

import android.app.Activity;
import android.view.ViewGroup;

import com.elritia.phoenix.ads.ChartboostProvider;
import com.elritia.phoenix.ads.Provider;
import com.elritia.phoenix.ads.UnityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start, no test: it asserts nothing. It plays the engine's part and prints every line of the log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample
{
	@Test
	public void run()
	{
		System.loadLibrary("phoenix");
		// Sends every Robolectric log line, under any tag, to standard output.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityProvider unity = new UnityProvider();
		ChartboostProvider chartboost = new ChartboostProvider();
		List<Provider> providers = List.of(unity, chartboost);
		unity.setGameID("game1");
		unity.addVideo("video1");
		unity.addVideo("video2");
		unity.startSession();
		chartboost.startSession("app1", "signature1");
		// The first frame starts both SDKs; the second starts nothing more.
		for (int frame = 0; frame < 2; frame++)
			for (Provider provider : providers)
				provider.update(activity);

		System.out.println("isVideoCached: " + unity.isVideoCached());
		System.out.println("showVideo(zone1): " + unity.showVideo("zone1"));
		chartboost.showInterstitial();
		// Closes the Default interstitial just shown, printing true; the engine then hears Closed,
		// Dismissed and a fresh CachedInterstitial Default.
		System.out.println("backPressed: " + chartboost.backPressed());
		chartboost.cacheNamedInterstitial("Level1");
		chartboost.showNamedInterstitial("Level1");
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Taps the Level1 interstitial, the last view added to the content, which gives Clicked
		// and Dismissed.
		content.getChildAt(content.getChildCount() - 1).performClick();
		chartboost.cacheVideo();
		chartboost.showVideo();
		System.out.println("backPressed: " + chartboost.backPressed());

		// Each provider gets pause, resume, stop and destroy in that order.
		for (Provider provider : providers)
		{
			provider.pause(activity);
			provider.resume(activity);
			provider.stop(activity);
			provider.destroy(activity);
		}
	}
}
