/*
 * Wraps the Google Mobile Ads SDK behind the game's GameAdListener calls, covering a bottom
 * banner, an array of interstitials, one rewarded video and one unified native ad.
 * initGameActivity must run first: it stores the activity, initializes the SDK and builds every ad
 * object, and the native view is added to the overlay layout that initBanner creates, so banner
 * setup must come before native setup. Loads are posted to the main looper, often after a delay,
 * and SDK callbacks set boolean flags that the game polls through getIsCanShowBanner,
 * isCanShowNative and the show methods. Failed or closed interstitials and rewarded videos
 * schedule their own reloads, and a closed rewarded video reports through setRewardVedioReturn
 * whether a reward was earned.
 */
package com.chen.ad.googleadmob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.ad.AdConfigInfo;
import com.chen.ad.common.GameAdListener;
import com.chen.common.CommonInfo;
import com.chen.common.ResourceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;

public class GoogleAdmobAd extends GameAdListener implements RewardedVideoAdListener {


    protected Activity mActivity;

    private String mBannerUnitID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    /**
     * One InterstitialAd is created per entry, so the length of this array fixes how many slots
     * showInterstitial accepts.
     */
    private String []mInterstitialUnitID = AdConfigInfo.mGoogleAdmobInfo_Interstitial_unitIDs;
    private String mRewardVedioUnitID = "YOUR_ADMOB_REWARDED_VIDEO_AD_UNIT_ID";
    private String mNativeUnitID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";

    private AdView mBannerAdView = null;
    private RelativeLayout adBgLayout = null;
    private InterstitialAd []mInterstitialAd = null;
    private RewardedVideoAd mRewardedVideoAd = null;
    private UnifiedNativeAdView mUnifiedNativeAdView = null;
    private UnifiedNativeAd mUnifiedNativeAd = null;

    private final String TAG = GoogleAdmobAd.class.getSimpleName();

    /**
     * Set by the banner listener: both become true on onAdLoaded, and both are cleared when a new
     * request starts or a load fails.
     */
    boolean mIsLoadBannerComplete = false;
    boolean mIsLoadBannerSuc = false;
    int mLoadBannerCount = 5;

    boolean mIsLoadNativeSuc = false;
    boolean mIsLoadNativeComplete = false;

    /**
     * Banner size in pixels, fixed by the first loadBanner call; getBannerViewHeight reports the
     * height.
     */
    int mBannerAdHeight = 0;
    int mBannerAdWidth = 0;
    /**
     * Guards the size setup in loadBanner so the AdSize is set once; later calls keep the first
     * size and only reload.
     */
    boolean mSetBannerSize = false;
    /**
     * Set by onRewarded during a show and passed to setRewardVedioReturn when the video closes;
     * showRewardVedio clears it.
     */
    boolean mBIsShowReward = false;

    /**
     * Last rectangle given to showNative, all zero until then and reset by initNativeAds; an
     * identical later request skips the relayout.
     */
    protected int mViewX = 0;
    protected int mViewY = 0;
    protected int mViewWidth = 0;
    protected int mViewHeight = 0;

    /**
     * Retry budget for rewarded loads: each failure decrements it and retries while it is still
     * zero or more, so starting at 5 up to six retries follow the first request; a successful load
     * restores it.
     */
    private final int mRewardLoadAllCount = 5;
    private int mRewardLoadCount = mRewardLoadAllCount;
    /**
     * True from the moment a rewarded request actually runs until it loads or fails;
     * showRewardVedio checks it before starting another request.
     */
    private boolean mBIsRewardLoading = false;

    @Override
    public void initGameActivity(Activity activity) {

        mActivity = activity;
        MobileAds.initialize(activity, GoogleAdmobInfo.getAdombAppId());

        // Order matters: initNativeAds adds its view to adBgLayout, which initBanner creates.
        initBanner();
        initInterstitial();
        initRewardVedio();
        initNativeAds();
    }


    @Override
    protected void initBanner() {
        mBannerAdView = new AdView(mActivity);
        mBannerAdView.setAdUnitId(mBannerUnitID);
        // The banner stays hidden until hideBanner(false); a successful load does not show it.
        mBannerAdView.setVisibility(View.GONE);

        // A full-screen RelativeLayout is laid over the activity's content, and the banner is
        // pinned to its bottom edge.
        adBgLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        adBgLayout.addView(mBannerAdView, adViewLayoutParams);
        RelativeLayout.LayoutParams baseViewLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(adBgLayout, baseViewLayoutParams);


        mBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.d(TAG, "Banner onAdLoaded");

                mIsLoadBannerComplete = true;
                mIsLoadBannerSuc = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Log.d(TAG, "Banner onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);

                Log.d(TAG,"Banner onAdFailedToLoad error="+error);

                // A failure clears both flags, so getIsCanShowBanner reports false until a later
                // load succeeds.
                mIsLoadBannerComplete = false;
                mIsLoadBannerSuc = false;

                // retry unless the request reported no fill
                if(error != 3){
                    // Retries after three seconds through loadBannerAds, which clears the flags
                    // and posts the request to the main thread.
                    loadBannerAds(3*1000);
                }


            }
        });
    }


    /**
     * Requests a banner after nTime milliseconds on the main thread. The flags are cleared at
     * once, before the delay, so the banner reads as not ready while the request waits. The ad
     * size must already be set, which loadBanner does before its first call.
     */
    protected void loadBannerAds(int nTime){


        mIsLoadBannerComplete = false;
        mIsLoadBannerSuc = false;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mBannerAdView.loadAd(adRequest);
            }
        }, nTime);
    }



    /**
     * AdListener that carries a slot index, so the anonymous subclasses in initInterstitial know
     * which interstitial to reload.
     */
    public class MyGoogleADListener  extends AdListener {

        public int mIndex=0;
        public MyGoogleADListener(int nIndex){
            mIndex = nIndex;
        }
    }

    @Override
    protected void initInterstitial() {
        mInterstitialAd = new InterstitialAd[mInterstitialUnitID.length];

        // Each slot loads immediately and reloads itself five seconds after it is closed or fails
        // to load, so a shown ad is replaced without the caller asking.
        for(int i=0;i<mInterstitialUnitID.length;i++) {
            InterstitialAd ad = new InterstitialAd(mActivity);
            ad.setAdUnitId(mInterstitialUnitID[i]);
            ad.setAdListener(new MyGoogleADListener(i){

                @Override
                public void onAdClosed() {

                    loadIntersAd(mIndex,5*1000);
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    loadIntersAd(mIndex,5*1000);
                }
            });

            mInterstitialAd[i] = ad;

            loadIntersAd(i,0); //load ads
        }
    }

    /**
     * Posts a request for slot nID after ntime milliseconds; nID must be a valid index into
     * mInterstitialAd.
     */
    protected void loadIntersAd(final int nID,int ntime){

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd[nID].loadAd(adRequest);
            }
        }, ntime);

    }

    @Override
    protected void initRewardVedio() {
        // The SDK hands back one rewarded-video object for the activity, and this class registers
        // itself as its listener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardVedio(0);
    }

    /**
     * The loading flag is set only when the posted request runs, so during a delay showRewardVedio
     * still sees no request in flight and may start its own.
     */
    protected void loadRewardVedio(int nTime){

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mBIsRewardLoading = true;

                AdRequest adRequest = new AdRequest.Builder().build();
                mRewardedVideoAd.loadAd(mRewardVedioUnitID, adRequest);

            }
        }, nTime);
    }


    @Override
    protected void initNativeAds() {

        // Reset so that the first showNative call, unless it passes all zeros, takes the relayout
        // path.
        mViewX = 0;
        mViewY = 0;
        mViewWidth = 0;
        mViewHeight = 0;

        // The layout is looked up by name through ResourceUtil; its root must be a
        // UnifiedNativeAdView or the cast fails.
        int nViewID = ResourceUtil.getLayoutId(mActivity, "google_admob_ad_unified");
        // The view goes, hidden, into the layer laid over the game for the banner; showNative
        // places and sizes it there.
        mUnifiedNativeAdView = (UnifiedNativeAdView)mActivity.getLayoutInflater().
                inflate(nViewID, null,false);
        mUnifiedNativeAdView.setVisibility(View.GONE);
        adBgLayout.addView(mUnifiedNativeAdView);
    }

    @Override
    public boolean isCanShowNative() {
        return mIsLoadNativeComplete && mIsLoadNativeSuc;
    }

    @Override
    public void refreshNative() {
        // Starts a new native load; the loaded ad is bound to the existing hidden view, and
        // showNative makes it visible.
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, mNativeUnitID);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        mIsLoadNativeComplete = true;
                        mIsLoadNativeSuc = true;

                        populateUnifiedNativeAdView(unifiedNativeAd,mUnifiedNativeAdView);
                    }
                });

        // Video native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // Cleared before the request, so isCanShowNative stays false until one of the callbacks
        // marks the load complete.
        mIsLoadNativeComplete = false;
        mIsLoadNativeSuc = false;
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Complete but unsuccessful: showNative then calls refreshNative again instead of
                // showing.
                mIsLoadNativeComplete = true;
                mIsLoadNativeSuc = false;
            }
            @Override
            public void onAdClosed() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd,
                                             UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
        VideoController vc = unifiedNativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Show the media view for video ads, otherwise the main image.
        MediaView mediaView = adView.findViewById(ResourceUtil.getId(mActivity, "ad_media"));
        ImageView mainImageView = adView.findViewById(ResourceUtil.getId(mActivity, "ad_image"));

        // Only one of the media view and the main image view stays visible: the media view for
        // video content, the image view otherwise.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            // With no images, the image view keeps whatever drawable it already had.
            if (!images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Views are found by resource name, so the layout must define ad_headline as a TextView,
        // ad_call_to_action as a Button and ad_app_icon as an ImageView for the casts below.
        adView.setHeadlineView(adView.findViewById(ResourceUtil.getId(mActivity, "ad_headline")));
        adView.setCallToActionView(adView.findViewById(ResourceUtil.getId(mActivity,"ad_call_to_action")));
        adView.setIconView(adView.findViewById(ResourceUtil.getId(mActivity,"ad_app_icon")));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // Body, price and store views are hidden only if they were registered with the view; this
        // method never registers them.
        if(adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.GONE);
        }

        if(adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.GONE);
        }
        if(adView.getStoreView() != null) {
            adView.getStoreView().setVisibility(View.GONE);
        }

        // The icon is optional, so check before displaying it.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with the native ad, and release the one it replaces.
        adView.setNativeAd(unifiedNativeAd);
        // Only the latest ad is kept; the earlier one is destroyed after the view is bound to the
        // new one.
        if (mUnifiedNativeAd != null) {
            mUnifiedNativeAd.destroy();
        }
        mUnifiedNativeAd = unifiedNativeAd;
    }

    /**
     * Returns true as soon as the work is posted, not when the banner has loaded;
     * getIsCanShowBanner reports that.
     */
    @Override
    public boolean loadBanner(final int nAdWidth, final int nAdHeight) {

        if(mBannerAdView == null){
            return false;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if(!mSetBannerSize) {
                    mSetBannerSize = true;

                    // Example: loadBanner(720, 100) converts both sides to dp with
                    // CommonInfo.PxToDp, builds a custom AdSize and keeps 720 by 100 as the pixel
                    // size; if either side is zero or negative, SMART_BANNER is used and its pixel
                    // size is read back from the SDK.
                    AdSize size = AdSize.SMART_BANNER;
                    if (nAdWidth > 0 && nAdHeight > 0) {
                        int w = CommonInfo.PxToDp(nAdWidth);
                        int h = CommonInfo.PxToDp(nAdHeight);
                        size = new AdSize(w, h);
                    }
                    mBannerAdView.setAdSize(size);

                    if (nAdWidth > 0 && nAdHeight > 0) {
                        mBannerAdWidth = nAdWidth;
                        mBannerAdHeight = nAdHeight;
                    } else {
                        mBannerAdWidth = size.getWidthInPixels(mActivity);
                        mBannerAdHeight = size.getHeightInPixels(mActivity);

                    }

                    Log.d(TAG, "Banner 111 mBannerAdWidth=" + mBannerAdWidth + ",mBannerAdHeight=" + mBannerAdHeight);
                }

                // Every call reloads the banner, even when the size was set earlier.
                loadBannerAds(0);
            }
        });


        return true;
    }

    @Override
    public void hideBanner(final boolean bIsHide) {
        if(mBannerAdView == null){
            return;
        }

        // The visibility change is posted to the main thread, so it takes effect after this call
        // returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(bIsHide){
                    mBannerAdView.setVisibility(View.GONE);
                }
                else{
                    mBannerAdView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public boolean getIsCanShowBanner() {
        return mIsLoadBannerComplete && mIsLoadBannerSuc;
    }

    @Override
    public int getBannerViewHeight() {

        // Zero until loadBanner has run its posted size setup.
        if(mBannerAdView == null){
            return 0;
        }

        return  mBannerAdHeight;
    }

    @Override
    public boolean showInterstitial(int nID) {
        // Returns false for an index past the last slot or a slot not yet loaded; the replacement
        // load starts from onAdClosed.
        if(nID >= mInterstitialAd.length){
            return false;
        }

        InterstitialAd ad = mInterstitialAd[nID];
        if(ad != null && ad.isLoaded()){
            ad.show();
        }
        else {
            return false;
        }

        return true;
    }

    @Override
    public boolean showRewardVedio() {

        // Cleared before each attempt, so only a reward granted during this show is reported at
        // close.
        mBIsShowReward = false;
        Log.d(TAG,"mRewardedVideoAd="+mRewardedVideoAd+";mRewardedVideoAd="+
                (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded())+
                ";mBIsRewardLoading="+mBIsRewardLoading);

        if(mRewardedVideoAd == null){
            return false;
        }

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            return true;
        } else {
            // With nothing loaded and no request in flight, a new request starts at once; the
            // caller still gets false and may try again later.
            if(!mBIsRewardLoading) {
                loadRewardVedio(0);
            }
            return false;
        }
    }



    @Override
    public boolean showNative(int nViewX,int nViewY,int nViewWidth,int nViewHeight) {

        // Three outcomes: still loading returns false; a failed load triggers refreshNative and
        // returns false; otherwise the view is shown and true is returned.
        if(!mIsLoadNativeComplete){
            return false;
        }

        if(!mIsLoadNativeSuc){
            refreshNative();
            return false;
        }

        final boolean bNeedInit = (mUnifiedNativeAdView == null);

        // Same rectangle as last time: the view is only made visible, with its layout left
        // untouched.
        if(mViewX ==  nViewX && mViewY == nViewY &&
                mViewWidth == nViewWidth && mViewHeight == nViewHeight){

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(bNeedInit){
                        initNativeAds();
                    }

                    mUnifiedNativeAdView.setVisibility(View.VISIBLE);
                }
            });

            return true;
        }

        mViewX = nViewX;
        mViewY = nViewY;
        mViewWidth = nViewWidth;
        mViewHeight = nViewHeight;


        // Position is set on the calling thread, while layout params and visibility are applied in
        // the posted task.
        mUnifiedNativeAdView.setX(nViewX);
        mUnifiedNativeAdView.setY(nViewY);

        ViewGroup.LayoutParams oldLayoutParams = mUnifiedNativeAdView.getLayoutParams();
        // Existing params are edited in place. A new object is created only when the view has
        // none.
        final  ViewGroup.LayoutParams finalLayoutParams = (oldLayoutParams == null)?
                new ViewGroup.LayoutParams(nViewWidth, nViewHeight) : oldLayoutParams;

        finalLayoutParams.height = nViewHeight;
        finalLayoutParams.width =  nViewWidth;


        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if(bNeedInit){
                    initNativeAds();
                }

                mUnifiedNativeAdView.setLayoutParams(finalLayoutParams);
                mUnifiedNativeAdView.setVisibility(View.VISIBLE);
            }
        });

        return true;
    }

    @Override
    public void hideNative(boolean bIsHide) {

        // Does nothing until initNativeAds has created the view.
        if(mUnifiedNativeAdView != null){

            if(bIsHide) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUnifiedNativeAdView.setVisibility(View.GONE);
                    }
                });
            }
            else {

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUnifiedNativeAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }



    @Override
    public void onRewardedVideoAdLoaded() {

        // A success restores the full retry budget for later failures.
        mRewardLoadCount = mRewardLoadAllCount;
        mBIsRewardLoading = false;

        Log.d(TAG,"google return onRewardedVideoAdLoaded,mRewardLoadCount="+mRewardLoadCount+";mBIsRewardLoading="+mBIsRewardLoading);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG,"google return onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // The next video starts loading, so the next show finds one ready.
        loadRewardVedio(0);
        // Reports true only if onRewarded fired during this show.
        setRewardVedioReturn(mBIsShowReward);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        mBIsShowReward = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

        Log.d(TAG,"google return onRewardedVideoAdLoaded,mRewardLoadCount="+mRewardLoadCount+";mBIsRewardLoading="+mBIsRewardLoading);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.d(TAG,"google return onRewardedVideoAdFailedToLoad,mRewardLoadCount="+mRewardLoadCount+";mBIsRewardLoading="+mBIsRewardLoading);
        // Retries two seconds apart until the budget goes below zero.
        mRewardLoadCount--;
        mBIsRewardLoading = false;

        if(mRewardLoadCount >= 0) {
            loadRewardVedio(2*1000);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Nothing is done at application start; all setup happens in initGameActivity.
     */
    @Override
    public void initApplication(Application application) {

    }
}
