/*
 * Bridges the Chartboost SDK to native code, so that interstitials and rewarded videos can be
 * cached, queried and shown by location name, and SDK events are sent back as native calls.
 * startSession only stores the credentials. The first update call that has an activity and both
 * credentials then starts the SDK on the UI thread. Only after that is the ready flag set, and it
 * gates every other SDK call, so before then the cache and show calls do nothing, the has-cached
 * and back-press calls return false, and the activity lifecycle calls are ignored.
 */
package com.elritia.phoenix.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostProvider extends Provider
{
    /**
     * The SDK calls this listener for each ad event. The should* methods return true, so every
     * location may be requested and displayed. Each interstitial and rewarded-video event passes
     * its location to the matching native method, and the more-apps and click-failure callbacks do
     * nothing.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate() {
		
		@Override
		public boolean shouldRequestInterstitial(String location) {
		    return true;
		}
		
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}
		
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			nativeFailedLoadInterstitial(location);
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			// Native code is told about the dismissal before the next fetch starts. This cache
			// call goes straight to the SDK, so it skips the ready and already-cached checks in
			// cacheInterstitial.
			nativeDismissedInterstitial(location);
			// Queue the next interstitial for this location
			Chartboost.cacheInterstitial(location);
		}
			
		@Override
		public void didCloseInterstitial(String location) {
			nativeClosedInterstitial(location);
		}
		
		@Override
		public void didClickInterstitial(String location) {
			nativeClickedInterstitial(location);
		}
		
		@Override
		public void didCacheInterstitial(String location) {
			nativeCachedInterstitial(location);
		}		

		@Override
		public void didDisplayInterstitial(String location) {
			nativeShowedInterstitial(location);
		}
		
		@Override
		public boolean shouldRequestMoreApps(String location) {
			return true;
		}
		
		@Override
		public boolean shouldDisplayMoreApps(String location) {
			return true;
		}
		
		@Override
		public void didCacheMoreApps(String location) {
			
		}
		
		@Override
		public void didDismissMoreApps(String location) {
			
		}
		
		@Override
		public void didCloseMoreApps(String location) {
			
		}
		
		@Override
		public void didClickMoreApps(String location) {
			
		}
		
		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error) {
			
		}
		
		@Override
		public void didDisplayMoreApps(String location) {
			
		}
		
		@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
			
		}	
		
		@Override
        public boolean shouldDisplayRewardedVideo(String location)
		{
			return true;
		}
		
        @Override
        public void didCacheRewardedVideo(String location)
		{
			nativeCachedVideo(location);
		}
		
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
			nativeFailedLoadVideo(location);
		}
		
        @Override
        public void didDismissRewardedVideo(String location)
		{
			nativeDismissedVideo(location);
		}
		
        @Override
        public void didCloseRewardedVideo(String location)
		{
			nativeClosedVideo(location);
		}
		
        @Override
        public void didClickRewardedVideo(String location)
		{
			nativeClickedVideo(location);
		}
		
        @Override
        public void didCompleteRewardedVideo(String location, int reward)
		{
			// The reward amount reported by the SDK is passed through unchanged.
			nativeCompletedVideo(location, reward);
		}		

		@Override
        public void didDisplayRewardedVideo(String location)
		{
			nativeShowedVideo(location);
		}
		
		@Override
        public void willDisplayVideo(String location)
		{
			// This fires before the video is displayed, and so before didDisplayRewardedVideo
			// sends nativeShowedVideo.
			nativeStartVideo(location);
		}
		
	};
	
	/**
	 * Set once the SDK start has been posted to the UI thread, so that update posts it only once.
	 */
	private boolean initialized = false;
	private String appId = null;
	private String appSignature = null;
	/**
	 * Becomes true only after the SDK has been started, delegated and created on the UI thread,
	 * and every public SDK call checks it first.
	 */
	private boolean ready = false;
    
    public ChartboostProvider()
    {
        // The native side is set up at construction, before any delegate callback can reach it.
        nativeInitForInterstitial();
        nativeInitForVideo();
    }
    
    public void startSession (String _appId, String _appSignature)
    {
    	// Only stores the values, and the SDK is started by a later update call once both are
    	// non-null.
    	appId = _appId;
    	appSignature = _appSignature;
    }
    
    public boolean hasInterstitialCached()
    {
    	// This uses the fixed "Default" location, which the named variants replace with the
    	// caller's string.
    	if (ready == true)
    		return Chartboost.hasInterstitial("Default");
    	else
    		return false;
    }
    
    public boolean hasNamedInterstitialCached(String named)
    {
    	if (ready == true)
    		return Chartboost.hasInterstitial(named);
    	else
    		return false;
    }
    
    public void cacheInterstitial()
    {
    	if (ready == true)
    	{
    		// A fetch is requested only when the SDK reports nothing cached for the location, so
    		// repeated calls do not queue duplicate requests.
    		if (hasInterstitialCached() == false)
    			Chartboost.cacheInterstitial("Default");
    	}
    }
    
    public void cacheNamedInterstitial(String named)
    {
    	if (ready == true)
    	{
    		if (hasNamedInterstitialCached(named) == false)
    			Chartboost.cacheInterstitial(named);
    	}
    }
    
    public void showInterstitial()
    {
    	if (ready == true)
    		Chartboost.showInterstitial("Default");
    }
    
    public void showNamedInterstitial(String named)
    {
    	if (ready == true)
    		Chartboost.showInterstitial(named);
    }
    
    public boolean hasVideoCached()
    {
    	if (ready == true)
    		return Chartboost.hasRewardedVideo("Default");
    	else
    		return false;
    }
    
    public boolean hasNamedVideoCached(String named)
    {
    	if (ready == true)
    		return Chartboost.hasRewardedVideo(named);
    	else
    		return false;
    }
    
    public void cacheVideo()
    {
    	if (ready == true)
    	{
    		if (hasVideoCached() == false)
    			Chartboost.cacheRewardedVideo("Default");
    	}
    }
    
    public void cacheNamedVideo(String named)
    {
    	if (ready == true)
    	{
    		if (hasNamedVideoCached(named) == false)
    			Chartboost.cacheRewardedVideo(named);
    	}
    }
    
    public void showVideo()
    {
    	if (ready == true)
    		Chartboost.showRewardedVideo("Default");
    }
    
    public void showNamedVideo(String named)
    {
    	if (ready == true)
    		Chartboost.showRewardedVideo(named);
    }
    
    @Override
    public void start(Activity activity) 
    {
    	// Lifecycle events are forwarded only after the SDK has started, and any that arrive
    	// earlier are dropped.
    	if (ready == true)
    	{
    		Chartboost.onStart(activity);
    	} 	
    }
    
    @Override
    public void stop(Activity activity) 
    {
    	if (ready == true)
    	{
    		Chartboost.onStop(activity);
    	}   	
    }
    
    @Override
    public void pause(Activity activity)
    {
    	if (ready == true)
    	{
    		Chartboost.onPause(activity);
    	}    	
    }
    
    @Override
    public void resume(Activity activity)
    {
    	if (ready == true)
    	{
    		Chartboost.onResume(activity);
    	}    	
    }
    
    @Override
    public void destroy(Activity activity)
    {
    	if (ready == true)
    	{
    		Chartboost.onDestroy(activity);
    	}    	
    }
    
    @Override
    public boolean backPressed()
    {
    	if (ready == true)
    	{
    		// Returns the SDK's answer about whether it handled the back press, and false while
    		// not ready, so the caller can fall back to its own handling.
    		return Chartboost.onBackPressed();
    	}
    	else
    	{
    		return false;
    	}
    }
    
    @Override
    public void update(final Activity activity) 
    {
    	// This can be polled every frame, and the one-time start is posted only when all inputs
    	// are present and it has not been posted yet.
    	if (initialized == false && activity != null && appId != null && appSignature != null)
    	{
    		activity.runOnUiThread(new Runnable(){
    			
        		@Override
        		public void run()
        		{
        	    	Chartboost.startWithAppId(activity, appId, appSignature);
        	    	Chartboost.setImpressionsUseActivities(true);
        	    	Chartboost.setDelegate(delegate);
        	    	// The SDK gets onCreate and onStart here because start() calls made before
        	    	// ready was set did not reach it.
        	    	Chartboost.onCreate(activity);
        			Chartboost.onStart(activity);
        			// The flag is set before cacheInterstitial, otherwise that call would see
        			// ready as false and fetch nothing.
        			ready = true;
        			cacheInterstitial();
                }
            });
            
    		// This is set on the calling thread right after posting, so while the runnable is
    		// still pending, later update calls neither post again nor see ready.
    		initialized = true;
    	}    	
    }
    
    // Interstitial Native Calls
    private native void nativeInitForInterstitial();
    private native void nativeShowedInterstitial(String location);
    private native void nativeClickedInterstitial(String location);
    private native void nativeClosedInterstitial(String location);
    private native void nativeDismissedInterstitial(String location);
    private native void nativeCachedInterstitial(String location);
    private native void nativeFailedLoadInterstitial(String location);
    
    // Video Native Calls
    private native void nativeInitForVideo();
    private native void nativeShowedVideo(String location);
    private native void nativeClickedVideo(String location);
    private native void nativeClosedVideo(String location);
    private native void nativeDismissedVideo(String location);
    private native void nativeCachedVideo(String location);
    private native void nativeFailedLoadVideo(String location);
    private native void nativeStartVideo(String location);
    private native void nativeCompletedVideo(String location, int reward);

}
