/*
 * Bridges Unity Ads to native code. The SDK is started lazily from update, once a session start
 * has been requested, a game id is set and DCReachability reports reachable. The listener
 * callbacks set flags, and update later turns them into native notifications for every registered
 * video id. showVideo remembers the zone so that the show, hide and completion callbacks can
 * report it to native code.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import com.elritia.phoenix.DCReachability;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;

public class UnityProvider extends Provider implements IUnityAdsListener 
{
	private String gameId = null;
	/**
	 * These are filled by addVideo and used only as labels for cache and failure notifications,
	 * because one videoCached flag covers all of them.
	 */
	private ArrayList<String> videoIds = new ArrayList<String>();
	private String currentZone = null;
	private boolean startRequested = false;
	private boolean initialized = false;
	private boolean fetchCompleted = false;
	private boolean videoCached = false;
	private DCReachability reachability = null;
	
	public UnityProvider() 
	{
		nativeInitForVideo();
    }

	public void setGameID(String gameId) 
	{
		this.gameId = gameId;
	}

	public void startSession() 
	{
		startRequested = true;
	}
	
	@Override
	public void pause(Activity activity) 
	{
		// Empty function
	}
	
	@Override
	public void resume(Activity activity) 
	{
		if (initialized)
			UnityAds.changeActivity(activity);
	}
	
	@Override
	public void update(Activity activity) 
	{
		if (reachability == null)
			reachability = new DCReachability();
		
		if (startRequested && !initialized && gameId != null && reachability.isReachable())
		{
			UnityAds.setTestMode(false);
			UnityAds.init(activity, gameId, this);
			initialized = true;
		}
		
		// videoCached is set before the loop, so each fetch reports the ids once. After onHide
		// clears the flag while fetchCompleted stays true, the next update reports every id as
		// cached again.
		if (initialized && fetchCompleted && !videoCached)
		{
			videoCached = true;
			for (String videoId : videoIds)
				nativeCachedVideo(videoId);
		}
	}
	
	@Override
	public void start(Activity activity) 
	{
		// Empty function
	}

	@Override
	public void stop(Activity activity) 
	{
		// Empty function
	}

	@Override
	public void destroy (Activity activity)
	{
		// Empty function
	}
	
	@Override
	public boolean backPressed()
	{
		return false;
	}
	
	public void addVideo(String videoId)
	{
		videoIds.add(videoId);
	}

	public boolean isVideoCached () 
	{
		if (!initialized) return false;
		return videoCached;
	}
	
	public boolean showVideo(String zoneId) 
	{
		boolean videoShown = false;
		// Returns false without touching the SDK until a fetch has been reported as cached.
		if (initialized && isVideoCached()) 
		{
			currentZone = zoneId;
			UnityAds.setZone(currentZone);
			UnityAds.show();
			videoShown = true;
		}
		return videoShown;
	}
	
	// IUnityAdsListener
	public void onFetchCompleted()
	{
		fetchCompleted = true;
	}

	public void onFetchFailed()
	{
		// Every registered id is reported as failed, and both flags are reset so that update
		// reports nothing until a later onFetchCompleted.
		for (String videoId : videoIds)
			nativeFailedCacheVideo(videoId);
		fetchCompleted = false;
		videoCached = false;
	}

	public void onShow()
	{	
	}

	public void onHide()
	{
		if (currentZone != null)
			nativeClosedVideo(currentZone);
		// Clearing the flag makes showVideo refuse until the next update reports the videos cached
		// again.
		videoCached = false;
	}

	public void onVideoStarted()
	{
		if (currentZone != null)
			nativeStartVideo(currentZone);
	}

	public void onVideoCompleted(String rewardItemKey, boolean skipped)
	{
		// Skipped videos produce no completion call, so native code is told only of videos watched
		// to the end.
		if (currentZone != null && !skipped)
			nativeCompletedVideo(currentZone);
	}
	
	// Native Calls
    private native void nativeInitForVideo();
    private native void nativeCachedVideo(String videoId);
    private native void nativeFailedCacheVideo(String videoId); 
    private native void nativeClosedVideo(String zone);
    private native void nativeStartVideo(String zone);
    private native void nativeCompletedVideo(String zone);
    
}
