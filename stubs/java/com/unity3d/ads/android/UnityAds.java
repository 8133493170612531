// Stand-in for the Unity Ads SDK (no registry serves it): logs each call under the tag "UnityAds",
// fetches on init (an empty game id fails) and plays a video in the zone last set on show.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public class UnityAds
{
	private static final String TAG = "UnityAds";
	private static IUnityAdsListener listener = null;
	private static String zone = null;

	public static void setTestMode(boolean testMode)
	{
		Log.i(TAG, "setTestMode " + testMode);
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener _listener)
	{
		Log.i(TAG, "init " + gameId);
		listener = _listener;
		if (gameId.isEmpty())
			listener.onFetchFailed();
		else
			listener.onFetchCompleted();
	}

	public static void changeActivity(Activity activity)
	{
		Log.i(TAG, "changeActivity " + activity.getClass().getSimpleName());
	}

	public static void setZone(String _zone)
	{
		Log.i(TAG, "setZone " + _zone);
		zone = _zone;
	}

	/**
	 * Fires all four callbacks synchronously within this call, whereas the SDK plays the video in
	 * its own Activity and reports later.
	 */
	public static void show()
	{
		Log.i(TAG, "show " + zone);
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(zone, false);
		listener.onHide();
	}
}
