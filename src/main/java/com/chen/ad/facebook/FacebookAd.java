/*
 * Shows Facebook Audience Network interstitial and rewarded video ads for a game through the
 * GameAdListener hooks. initApplication must run first to register the lifecycle callbacks and
 * initialize the SDK. initGameActivity then stores the activity and starts loading one
 * interstitial per configured placement and a single rewarded video. Listener callbacks reload ads
 * after errors, dismissal or close by posting delayed tasks to the main looper, and the rewarded
 * listener records completion in mBIsGetReward so the close callback can report it. When the
 * stored activity is destroyed, the ads it holds are destroyed.
 */
package com.chen.ad.facebook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chen.ad.common.GameAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

public class FacebookAd extends GameAdListener {

	protected final  String TAG = FacebookAd.class.getSimpleName();
	
	Activity mActivity;
	
	InterstitialAd[] mInterstitialAds = null;	
	RewardedVideoAd mRewardedVideoAd = null;
	
	Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {   
        @Override
        public void onActivityStopped(Activity activity) {}
        
        @Override
        public void onActivityStarted(Activity activity) {}
        
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        
        @Override
        public void onActivityResumed(Activity activity) {}
        
        @Override
        public void onActivityPaused(Activity activity) {}
        
        @Override
        public void onActivityDestroyed(Activity activity) {
        	// These callbacks fire for every activity in the app, but only the one passed to
        	// initGameActivity owns these ads.
        	if(activity!=mActivity) return;
        	
        	
        	if(mInterstitialAds!=null){
        		final int count = mInterstitialAds.length;
        		for(int i=0;i<count;++i){
        			InterstitialAd interstitialAd = mInterstitialAds[i];
        			if(interstitialAd!=null){
        				interstitialAd.destroy();
        			}
        		}
        	}
        	
        	if(mRewardedVideoAd!=null){
        		mRewardedVideoAd.destroy();
        	}
        	
        }
        
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	};
	
	@Override
	public void initApplication(Application app) {
		// Registering on the Application lets this class see the game activity being destroyed
		// without the activity forwarding that event.
		app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
		
		AudienceNetworkAds.initialize(app);
		AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
	}
	

	@Override
	public void initGameActivity(Activity act) {
		// This must be set before the init calls below, because both construct ads with this
		// activity as their context.
		mActivity = act;
		
		initInterstitial();
		initRewardVedio();
	}
	
	@Override
	protected void initInterstitial() {
		int count = FacebookInfo.getInterstitialPlacementIDCount();
		// With no configured IDs the array stays null, and showInterstitial and the reload task
		// then treat the app as having no interstitials.
		if(count<=0) return;
		
		mInterstitialAds = new InterstitialAd[count];
		for(int i=0;i<count;++i){
			InterstitialAd interstitialAd = new InterstitialAd(mActivity, FacebookInfo.getInterstitialPlacementID(i));
			
			// Each listener carries its own index so that an error or dismissal reloads only that
			// slot; for example, a failure on placement 2 reschedules only mInterstitialAds[2].
			interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new MyFacebookInterstitialListener(i)).build());
			mInterstitialAds[i] = interstitialAd;
		}
		
	}
	
	/**
	 * The task is posted to the main looper so a reload requested from any callback runs on the UI
	 * thread; delayTime is in milliseconds.
	 */
	protected void loadInterstitial(final int nIndex,int delayTime){
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The array or slot may be unset by the time the delayed task runs, so the task
				// returns without loading.
				if(mInterstitialAds==null || mInterstitialAds[nIndex] == null) return;
				mInterstitialAds[nIndex].loadAd();
			}
		}, delayTime);
	}
	
	@Override
	protected void initRewardVedio() {
		mRewardedVideoAd = new RewardedVideoAd(mActivity, FacebookInfo.getRewardVedionPlacementID());
		
		
		mRewardedVideoAd.loadAd(
	            mRewardedVideoAd.buildLoadAdConfig()
	                .withAdListener(mRewardedVideoAdListener)
	                .build());
		
	}
	
	protected void loadRewardVedio(int delayTime){
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRewardedVideoAd.loadAd();
			}
		}, delayTime);
	}

	
	@Override
	public boolean showInterstitial(int nAdIndex) {
		if(mInterstitialAds==null) return false;
		// An index at or past the configured count returns false instead of throwing.
		if(mInterstitialAds.length<=nAdIndex) return false;
		
		if(mInterstitialAds[nAdIndex]==null) return false;
		
		InterstitialAd interstitialAd = mInterstitialAds[nAdIndex];
		
		// Ads that are still loading or already expired return false so the caller can fall back;
		// nothing is reloaded here, because reloads come only from the listener callbacks.
		boolean bLoaded = interstitialAd!=null && interstitialAd.isAdLoaded();
		if(!bLoaded) return false;
		if(interstitialAd.isAdInvalidated()) return false;
		
		interstitialAd.show();
		
		return true;
	}
	
	@Override
	public boolean showRewardVedio() {
		boolean bLoaded = mRewardedVideoAd!=null && mRewardedVideoAd.isAdLoaded();
		if(!bLoaded) return false;
		
		if(mRewardedVideoAd.isAdInvalidated()) return false;
		
		// The flag is cleared before showing so that a completion from an earlier view cannot
		// count toward this one.
		mBIsGetReward = false;
		mRewardedVideoAd.show();
		
		return true;
	}
	
	class MyFacebookInterstitialListener implements InterstitialAdListener {
		public int mAdIndex = -1;
		public MyFacebookInterstitialListener(int nAdIndex){
			mAdIndex = nAdIndex;
		}
	    @Override
	    public void onError(Ad ad, AdError adError) {
	    	Log.d(TAG, "InterstitialAd onError:"+"code="+adError.getErrorCode()+";error="+adError.getErrorMessage()+",mAdIndex="+mAdIndex);
	    	
	    	// A rate-limit error backs off for 3*60*1000 = 180000 ms (three minutes), and any
	    	// other error retries after 35 seconds.
	    	if (adError.getErrorCode()==AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE){
                loadInterstitial(mAdIndex,3*60*1000);
            } else {
            	loadInterstitial(mAdIndex,35000);
            }
	    }

	    @Override
	    public void onAdLoaded(Ad ad) {
	        // Interstitial ad is loaded and ready to be displayed
	        Log.d(TAG, "InterstitialAd onAdLoaded,mAdIndex="+mAdIndex);
	    }

	    @Override
	    public void onAdClicked(Ad ad) {
	        // Interstitial ad clicked
	    	Log.d(TAG, "InterstitialAd onAdClicked,mAdIndex="+mAdIndex);
	    }

	    @Override
	    public void onLoggingImpression(Ad ad) {
	        // Interstitial ad impression logged
	    	Log.d(TAG, "InterstitialAd onLoggingImpression,mAdIndex="+mAdIndex);
	    }
	    
	    @Override
	    public void onInterstitialDisplayed(Ad ad) {
	        // Interstitial ad displayed callback
	    	Log.d(TAG, "InterstitialAd onInterstitialDisplayed,mAdIndex="+mAdIndex);
	    }

	    @Override
	    public void onInterstitialDismissed(Ad ad) {
	        // Interstitial dismissed callback
	    	Log.d(TAG, "InterstitialAd onInterstitialDismissed,mAdIndex="+mAdIndex);
	    	// A shown interstitial must be loaded again before its next show, so the slot reloads
	    	// 10 seconds after it closes.
	    	loadInterstitial(mAdIndex,10000);
	    }

	}
	
	
	/**
	 * Only onRewardedVideoCompleted sets this flag and only showRewardVedio clears it;
	 * onRewardedVideoClosed passes its value to setRewardVedioReturn.
	 */
	boolean mBIsGetReward = false;
	S2SRewardedVideoAdListener mRewardedVideoAdListener = new S2SRewardedVideoAdListener() {
		@Override
		public void onRewardServerFailed() {
			Log.d(TAG, "Rewarded Video View onRewardServerFailed");
		}

		@Override
		public void onRewardServerSuccess() {
			Log.d(TAG, "Rewarded Video View onRewardServerSuccess");
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.d(TAG, "Rewarded Video View onAdLoaded");
		}

		@Override
		public void onAdClicked(Ad ad) {
			Log.d(TAG, "Rewarded Video View onAdClicked");
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			Log.d(TAG, "Rewarded Video Impression");
		}

		@Override
		public void onRewardedVideoClosed() {
			Log.d(TAG, "Rewarded Video Closed");
			
			// This reports whether the video played to completion; if the user closes it early,
			// the flag stays false and no reward is granted.
			setRewardVedioReturn(mBIsGetReward);
			
			// The reload is scheduled one second after close so the next showRewardVedio finds a
			// fresh ad.
			loadRewardVedio(1000);
		}

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.e(TAG, "Rewarded Video onError: errorCode="+adError.getErrorCode()+";error="+adError.getErrorMessage());
			
			// This uses the same backoff as interstitial errors: three minutes after a rate-limit
			// error and 35 seconds otherwise.
			if (adError.getErrorCode()==AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE){
				loadRewardVedio(3*60*1000);
            } else {
            	loadRewardVedio(35000);
            }
		}


		@Override
		public void onRewardedVideoCompleted() {
			Log.d(TAG, "Rewarded Video View Complete");
			mBIsGetReward = true;
		}

	};
}
