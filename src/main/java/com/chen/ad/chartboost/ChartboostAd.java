package com.chen.ad.chartboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chen.ad.common.GameAdListener;

/**
 * Connects the Chartboost SDK to one game activity, forwards that activity's lifecycle to the SDK,
 * and reports rewarded video results through setRewardVedioReturn.
 */
public class ChartboostAd extends GameAdListener {

    protected Activity mActivity = null;

    private String  mRewardLocation = "Game Screen";
    private String  mInterstitialLocation = "Game Screen";
    /**
     * Makes initGameActivity run once for each game activity. Later calls are ignored until that
     * activity is destroyed.
     */
    boolean bIsInitInGameActiviry = false;
    /**
     * Set by didCompleteRewardedVideo, cleared before each show, and read when the video closes.
     */
    boolean bIsGetReward = false;

    @Override
    public void initApplication(Application application)
    {
        // Registered before any game activity exists. Each callback does nothing while mActivity
        // is null.
        application.registerActivityLifecycleCallbacks(appLifeCallback);
    }

    @Override
    public void initGameActivity(Activity activity)
    {
        // Only the first call takes effect, so mActivity stays the activity passed in until it is
        // destroyed.
        if (bIsInitInGameActiviry) {
            return;
        }
        bIsInitInGameActiviry = true;
        mActivity = activity;
        Chartboost.startWithAppId(mActivity, ChartboostInfo.getAppId(), ChartboostInfo.getAppSignature());
        // The SDK does not track the lifecycle itself here. appLifeCallback forwards start,
        // resume, pause, stop and destroy for mActivity.
        Chartboost.setActivityCallbacks(false);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        // Called directly because onActivityCreated in appLifeCallback forwards nothing.
        Chartboost.onCreate(mActivity);
        Chartboost.setActivityAttrs(mActivity);
        Chartboost.setDelegate(delegate);

        // Both ad types are cached at start so the first show can find a loaded ad.
        initInterstitial();
        initRewardVedio();
    }

    public ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public void didCloseRewardedVideo(String location)
        {
            super.didCloseRewardedVideo(location);
            // Reports whether completion fired before close. Closing early reports false.
            setRewardVedioReturn(bIsGetReward);
        }
        @Override
        public void didClickRewardedVideo(String location)
        {
            super.didClickRewardedVideo(location);
        }
        @Override
        public void didCompleteRewardedVideo(String location, int reward)
        {
            super.didCompleteRewardedVideo(location,reward);
            bIsGetReward = true;
        }
    };

    Application.ActivityLifecycleCallbacks appLifeCallback = new Application.ActivityLifecycleCallbacks(){

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (mActivity == null) {
                return;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (mActivity == null) {
                return;
            }
            // Events from any other activity are ignored.
            if (mActivity == activity) {
                Chartboost.onStart(mActivity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (mActivity == null) {
                return;
            }
            if (mActivity == activity) {
                Chartboost.onResume(mActivity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mActivity == null) {
                return;
            }
            if (mActivity == activity) {
                Chartboost.onPause(mActivity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mActivity == null) {
                return;
            }
            if (mActivity == activity) {
                Chartboost.onStop(mActivity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mActivity == null) {
                return;
            }
            if (mActivity == activity) {
                Chartboost.onDestroy(mActivity);
                mActivity = null;
                bIsInitInGameActiviry = false;
            }
        }
    };


    @Override
    protected void initInterstitial()
    {
        Chartboost.cacheInterstitial(mInterstitialLocation);
    }

    @Override
    protected void initRewardVedio()
    {
        Chartboost.cacheRewardedVideo(mRewardLocation);
    }

    @Override
    public boolean showInterstitial(int option)
    {
        // Returns false when nothing is loaded, without starting a new request.
        if (!Chartboost.hasInterstitial(mInterstitialLocation)) {
            return false;
        }
        Chartboost.showInterstitial(mInterstitialLocation);
        return true;
    }

    @Override
    public boolean showRewardVedio()
    {
        try {
            // With no video ready, a load is started and false is returned, so a later call may
            // succeed.
            if (!Chartboost.hasRewardedVideo(mRewardLocation)) {
                Chartboost.cacheRewardedVideo(mRewardLocation);
                return false;
            }
            // Reset before showing so a reward from an earlier video is not reported for this one.
            bIsGetReward = false;
            Chartboost.showRewardedVideo(mRewardLocation);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
