package com.chen.ad.chartboost;

/**
 * App id and signature passed to Chartboost.startWithAppId in ChartboostAd.initGameActivity.
 */
public class ChartboostInfo {

    public static String getAppId()
    {
        return "YOUR_CHARTBOOST_APP_ID";
    }

    public static String getAppSignature()
    {
        return "YOUR_CHARTBOOST_APP_SIGNATURE";
    }

}
