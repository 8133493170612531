// Stand-in for the Unity Ads SDK's listener (no registry serves that SDK): the callbacks UnityProvider implements.
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
	void onFetchCompleted();

	void onFetchFailed();

	void onShow();

	void onHide();

	void onVideoStarted();

	void onVideoCompleted(String rewardItemKey, boolean skipped);
}
