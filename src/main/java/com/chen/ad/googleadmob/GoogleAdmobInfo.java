/*
 * Supplies the fixed AdMob application ID passed to MobileAds.initialize.
 */
package com.chen.ad.googleadmob;

public class GoogleAdmobInfo {

    public static String getAdombAppId(){
        return "YOUR_ADMOB_APP_ID";
    }


}
