// Stand-in for the Chartboost SDK (no registry serves it): logs each call under the tag "Chartboost",
// caches ads by location and shows one as a solid-colour View that a tap or the back button removes.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;

public class Chartboost
{
	/** The dashboard's reward for a rewarded video played to its end. */
	public static final int REWARD = 10;
	private static final String TAG = "Chartboost";
	private static Activity activity = null;
	private static ChartboostDelegate delegate = null;
	private static HashSet<String> interstitials = new HashSet<String>();
	private static HashSet<String> videos = new HashSet<String>();
	private static View shownView = null;
	private static String shownLocation = null;
	private static boolean shownVideo = false;

	/**
	 * A fresh session: nothing cached or shown.
	 */
	public static void startWithAppId(Activity _activity, String appId, String appSignature)
	{
		// appSignature is ignored and nothing is fetched here, whereas the real SDK signs in with
		// the app id and signature and loads ads over the network.
		Log.i(TAG, "startWithAppId " + appId);
		activity = _activity;
		interstitials.clear();
		videos.clear();
		shownView = null;
	}

	public static void setImpressionsUseActivities(boolean useActivities)
	{
		// Only logged here: this class always shows ads as a View over the Activity's content,
		// whereas the real SDK with true shows impressions in an Activity of its own.
		Log.i(TAG, "setImpressionsUseActivities " + useActivities);
	}

	public static void setDelegate(ChartboostDelegate _delegate)
	{
		Log.i(TAG, "setDelegate");
		delegate = _delegate;
	}

	public static void onCreate(Activity activity)
	{
		logLifecycle("onCreate", activity);
	}

	public static void onStart(Activity activity)
	{
		logLifecycle("onStart", activity);
	}

	public static void onResume(Activity activity)
	{
		logLifecycle("onResume", activity);
	}

	public static void onPause(Activity activity)
	{
		logLifecycle("onPause", activity);
	}

	public static void onStop(Activity activity)
	{
		logLifecycle("onStop", activity);
	}

	public static void onDestroy(Activity activity)
	{
		logLifecycle("onDestroy", activity);
	}

	/**
	 * Closes the ad on screen, if any, and tells whether it did.
	 */
	public static boolean onBackPressed()
	{
		Log.i(TAG, "onBackPressed");
		if (shownView == null)
			return false;
		hideShown(false);
		return true;
	}

	public static void cacheInterstitial(String location)
	{
		Log.i(TAG, "cacheInterstitial " + location);
		if (!delegate.shouldRequestInterstitial(location))
			return;
		if (location.isEmpty())
			delegate.didFailToLoadInterstitial(location, CBImpressionError.INVALID_LOCATION);
		else
		{
			// Cached at once and synchronously, whereas the real SDK reports didCacheInterstitial
			// later, after a network load.
			interstitials.add(location);
			delegate.didCacheInterstitial(location);
		}
	}

	public static boolean hasInterstitial(String location)
	{
		Log.i(TAG, "hasInterstitial " + location);
		return interstitials.contains(location);
	}

	public static void showInterstitial(String location)
	{
		Log.i(TAG, "showInterstitial " + location);
		if (!interstitials.contains(location))
			delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
		else if (delegate.shouldDisplayInterstitial(location))
		{
			interstitials.remove(location);
			show(location, false);
			delegate.didDisplayInterstitial(location);
		}
	}

	public static void cacheRewardedVideo(String location)
	{
		Log.i(TAG, "cacheRewardedVideo " + location);
		if (location.isEmpty())
			delegate.didFailToLoadRewardedVideo(location, CBImpressionError.INVALID_LOCATION);
		else
		{
			videos.add(location);
			delegate.didCacheRewardedVideo(location);
		}
	}

	public static boolean hasRewardedVideo(String location)
	{
		Log.i(TAG, "hasRewardedVideo " + location);
		return videos.contains(location);
	}

	/**
	 * The video plays to its end at once, then stays on screen until tapped or closed.
	 */
	public static void showRewardedVideo(String location)
	{
		Log.i(TAG, "showRewardedVideo " + location);
		if (!videos.contains(location))
			delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
		else if (delegate.shouldDisplayRewardedVideo(location))
		{
			videos.remove(location);
			delegate.willDisplayVideo(location);
			show(location, true);
			delegate.didDisplayRewardedVideo(location);
			delegate.didCompleteRewardedVideo(location, REWARD);
		}
	}

	private static void logLifecycle(String call, Activity activity)
	{
		Log.i(TAG, call + " " + activity.getClass().getSimpleName());
	}

	private static void show(String location, boolean video)
	{
		shownView = new View(activity);
		shownView.setBackgroundColor(video ? Color.MAGENTA : Color.BLUE);
		shownView.setOnClickListener(view -> hideShown(true));
		shownLocation = location;
		shownVideo = video;
		activity.addContentView(shownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Takes the ad off the screen: clicked or closed, then dismissed.
	 */
	private static void hideShown(boolean clicked)
	{
		((ViewGroup) shownView.getParent()).removeView(shownView);
		shownView = null;
		if (shownVideo)
		{
			if (clicked)
				delegate.didClickRewardedVideo(shownLocation);
			else
				delegate.didCloseRewardedVideo(shownLocation);
			delegate.didDismissRewardedVideo(shownLocation);
		}
		else
		{
			if (clicked)
				delegate.didClickInterstitial(shownLocation);
			else
				delegate.didCloseInterstitial(shownLocation);
			delegate.didDismissInterstitial(shownLocation);
		}
	}
}
