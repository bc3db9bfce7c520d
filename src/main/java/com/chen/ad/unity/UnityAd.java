/*
 * Connects the Unity Ads SDK to the game's ad interface. initGameActivity keeps the activity,
 * starts the SDK with the ID from UnityInfo and, once initialization succeeds, calls the
 * interstitial and rewarded-video setup hooks. A show call only asks the SDK to load its fixed
 * placement. The matching load listener then shows the ad on mActivity, and the show listener logs
 * each stage. For rewarded video, the game learns the outcome later through setRewardVedioReturn,
 * not through the show method's return value.
 */
package com.chen.ad.unity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.chen.ad.common.GameAdListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

public class UnityAd extends GameAdListener {

	/**
	 * Set by initGameActivity and read by both load listeners when they show an ad, so it has to
	 * be set before either show method runs.
	 */
	protected Activity mActivity;
	private String interstitialPlacementId = "video";
	private String rewardedPlacementId = "rewardedVideo";

	@Override
	public void initApplication(Application application) {

	}

	@Override
	public void initGameActivity(Activity activity) {
		mActivity = activity;
        System.out.println("UnityAd:initGameActivity");
		// If the game ID is absent or empty, the method returns before UnityAds.initialize, so the
		// SDK is never initialized from here.
		String gameId = UnityInfo.getGameID();
		if (null == gameId || gameId.isEmpty())
			return;

        // Turns on remote debugging of the SDK's WebView content; that API exists only from
        // Android 4.4 (KITKAT) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        System.out.println("UnityAd:initGameActivity,initialize:GameID="+gameId);
        // The third argument is test mode, turned off here. The setup hooks run only after
        // initialization succeeds.
        UnityAds.initialize(mActivity, gameId,false, new IUnityAdsInitializationListener() {
			@Override
			public void onInitializationComplete() {
				initInterstitial();
				initRewardVedio();
			}

			@Override
			public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

			}
		});
	}

	@Override
	protected void initInterstitial() {

	}

	// Shows the interstitial as soon as it has loaded
	IUnityAdsLoadListener loadInterstitialListener = new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String placementId) {
			// Shows the interstitialPlacementId field rather than the placementId passed to this
			// callback.
			UnityAds.show(mActivity, interstitialPlacementId, new UnityAdsShowOptions(), showInterstitialListener);
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

		}
	};

	@Override
	public boolean showInterstitial(int type) {
		// True means a load was requested, not that an ad appeared; the method returns false only
		// while the SDK reports it is not initialized.
		if (!SdkProperties.isInitialized())
		{
			return false;
		}

		UnityAds.load(interstitialPlacementId, loadInterstitialListener);

		return true;
	}

	private IUnityAdsShowListener showInterstitialListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure (String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAd", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
		}

		@Override
		public void onUnityAdsShowStart (String placementId) {
			Log.v("UnityAd", "onUnityAdsShowStart: " + placementId);
		}

		@Override
		public void onUnityAdsShowClick (String placementId) {
			Log.v("UnityAd", "onUnityAdsShowClick: " + placementId);
		}

		@Override
		public void onUnityAdsShowComplete (String placementId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAd", "onUnityAdsShowComplete: " + placementId);
		}
	};

	@Override
	protected void initRewardVedio() {
	}

	// Shows the rewarded video as soon as it has loaded
	IUnityAdsLoadListener loadRewardVedioListener = new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String placementId) {
			// The shown ad's outcome arrives in showRewardVedioListener, which turns it into the
			// reward result.
			UnityAds.show(mActivity, rewardedPlacementId, new UnityAdsShowOptions(), showRewardVedioListener);
		}

		@Override
		public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
			// A load failure reports the reward as not earned, just as a failed or skipped show
			// does.
			setRewardVedioReturn(false);
		}
	};

	@Override
	public boolean showRewardVedio() {

		if (!SdkProperties.isInitialized())
		{
			return false;
		}

		UnityAds.load(rewardedPlacementId, loadRewardVedioListener);

		return true;
	}

	private IUnityAdsShowListener showRewardVedioListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowFailure (String placementId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAd", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
			setRewardVedioReturn(false);
		}

		@Override
		public void onUnityAdsShowStart (String placementId) {
			Log.v("UnityAd", "onUnityAdsShowStart: " + placementId);
		}

		@Override
		public void onUnityAdsShowClick (String placementId) {
			Log.v("UnityAd", "onUnityAdsShowClick: " + placementId);
		}

		@Override
		public void onUnityAdsShowComplete (String placementId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAd", "onUnityAdsShowComplete: " + placementId);
			// Only a COMPLETED state grants the reward; any other completion state, such as a
			// skipped ad, reports false.
			if(state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)){
				setRewardVedioReturn(true);
			}else{
				setRewardVedioReturn(false);
			}
		}
	};


}
