package com.chen.ad;

public class AdConfigInfo {

    public static final String[] mGoogleAdmobInfo_Interstitial_unitIDs = {
            "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
    };

    public static final String[] mFacebookInfo_Interstitial_ids = {
            "YOUR_INTERSTITIAL_PLACEMENT_ID",
    };

    /**
     * Loaded by name through reflection in AdsApi.initApplication; asked in this order.
     */
    public final static String[] m_sAdClassNames = {
            "com.chen.ad.googleadmob.GoogleAdmobAd",
            "com.chen.ad.facebook.FacebookAd",
            "com.chen.ad.chartboost.ChartboostAd",
            "com.chen.ad.unity.UnityAd",
    };

    /**
     * Loaded by name through reflection in JniAdAbout.initContext; an ad type is an index here.
     */
    public final static String[] m_sAdFragmentClassNames = {
            "com.chen.ad.googleadmob.fragments.BannerFragment",
            "com.chen.ad.googleadmob.fragments.InterstitialFragment",
            "com.chen.ad.googleadmob.fragments.NativeAdFragment",
            "com.chen.ad.googleadmob.fragments.RewardVideoFragment",
            "com.chen.ad.chartboost.fragments.InterstitialFragment",
            "com.chen.ad.chartboost.fragments.RewardVideoFragment",
    };
}
