/*
 * Static entry points that let the game record analytics without holding a manager; most of them
 * reach the singleton through AnalyticsManager.getInstance(). The Firebase and Facebook level
 * methods each send one fixed event name with the level string as its value. The Umeng methods
 * feed level timing, user level, item use, bonuses and payments.
 */
package com.chen.analytics;

public class AnalyticsApi {


    public static void logEvent(String sName, String sData) {
        AnalyticsManager.getInstance().logEvent(sName, sData);
    }

    public static void archievedLevel_Firebase(String sLevel)
    {
        // Firebase receives event level_up with a parameter named level_up whose value is sLevel.
        AnalyticsManager.getInstance().firebaseLogEvent("level_up", sLevel);
    }

    public static void archievedLevel_Facebook(String sLevel)
    {
        AnalyticsManager.getInstance().facebookLogEvent("fb_mobile_level_achieved", sLevel);
    }

    public static void archievedLevel_Appsflyer(String sLevel)
    {
    }

    public static void payRealMoney_Appsflyer(double price , int quality, double revenue)
    {
    }

    public static void triggerAnEvent_Umeng(String sEventName)
    {
        AnalyticsManager.getInstance().umengLogEvent(sEventName);
    }

    public static void startLevel_Umeng(String sLevel)
    {
        AnalyticsManager.getInstance().umengStartLevel(sLevel);
    }

    public static void finishLevel_Umeng(String sLevel)
    {
        AnalyticsManager.getInstance().umengFinishLevel(sLevel);
    }

    public static void failLevel_Umeng(String sLevel)
    {
        AnalyticsManager.getInstance().umengFailLevel(sLevel);
    }

    public static void setUserLevel_Umeng(int nUserLevel)
    {
        AnalyticsManager.getInstance().umengSetUserLevel(nUserLevel);
    }

    public static void use_Umeng(String sItem,int nAmout,double dPrice)
    {
        AnalyticsManager.getInstance().umengUse(sItem, nAmout, dPrice);
    }

    public static void bonus_Umeng(double dCoin, int nSource)
    {
        AnalyticsManager.getInstance().umengBonus(dCoin, nSource);
    }

    /**
     * nCoin is widened to double to fit umengPay(double, int, double), which scales it by 100 and
     * ignores sources outside 1 to 99.
     */
    public static void pay_Umeng(double dCash, int nSource, int nCoin)
    {
        AnalyticsManager.getInstance().umengPay(dCash, nSource, nCoin);
    }


}
