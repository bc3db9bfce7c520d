/*
 * Builds one ad-network object for each class name in AdConfigInfo.m_sAdClassNames, in that order,
 * and forwards each game call to them. The show and load calls ask the networks in list order and
 * stop at the first that returns true, so names earlier in the array take priority. The hide and
 * refresh calls go to every network. initApplication must run first, because every other method
 * walks the list that it fills.
 */
package com.chen.ad;

import android.app.Activity;
import android.app.Application;

import com.chen.ad.common.AdListenerInterface;
import com.chen.ad.common.JniAdAbout;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the game over the ad networks named in AdConfigInfo, asked in order.
 */
public class AdsApi {

    /**
     * Visible to the package so that tests can read the networks; initApplication replaces the
     * whole list.
     */
    protected static List<AdListenerInterface> mAdListeners = new ArrayList<>();

    public static void initApplication(Application app) {
        // A fresh list means a second call does not keep the networks from the first call.
        mAdListeners = new ArrayList<>();
        for (String sName : AdConfigInfo.m_sAdClassNames) {
            // A class that is missing, cannot be made, is not an AdListenerInterface, or whose
            // initApplication throws is logged and skipped. The other networks still load, so the
            // list can be shorter than the name array.
            try {
                AdListenerInterface ad = (AdListenerInterface) Class.forName(sName).newInstance();
                ad.initApplication(app);
                mAdListeners.add(ad);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("广告实例化失败！！！,adName=" + sName);
            }
        }
    }

    public static void initGameActivity(Activity activity) {
        for (AdListenerInterface ad : mAdListeners) {
            ad.initGameActivity(activity);
        }
    }

    /**
     * nID is passed unchanged to each network; with no networks loaded the result is false.
     */
    public static boolean showInterstitial(int nID) {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.showInterstitial(nID)) {
                return true;
            }
        }
        return false;
    }

    public static boolean showRewardVideo() {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.showRewardVedio()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The reward result goes to the game as nativePlayRewardResult(1) or (-1).
     */
    public static void showADSRewardVideoComplete(boolean bSucess) {
        JniAdAbout.getInstance().watchVedioResult(bSucess);
    }

    public static boolean loadBanner(int nAdWidth, int nAdHeight) {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.loadBanner(nAdWidth, nAdHeight)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every network is told, not only the one that loaded a banner.
     */
    public static void hideBanner(boolean bIsHide) {
        for (AdListenerInterface ad : mAdListeners) {
            ad.hideBanner(bIsHide);
        }
    }

    /**
     * Returns the first positive height in list order, reading that network's height a second time
     * to return it; for example, heights of 0 then 131 give 131, and all zero gives 0.
     */
    public static int getBannerViewHeight() {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.getBannerViewHeight() > 0) {
                return ad.getBannerViewHeight();
            }
        }
        return 0;
    }

    public static boolean getIsCanShowBanner() {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.getIsCanShowBanner()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCanShowNative() {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.isCanShowNative()) {
                return true;
            }
        }
        return false;
    }

    public static boolean showNative(int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        for (AdListenerInterface ad : mAdListeners) {
            if (ad.showNative(nViewX, nViewY, nViewWidth, nViewHeight)) {
                return true;
            }
        }
        return false;
    }

    public static void hideNative(boolean bIsHide) {
        for (AdListenerInterface ad : mAdListeners) {
            ad.hideNative(bIsHide);
        }
    }

    public static void refreshNative() {
        for (AdListenerInterface ad : mAdListeners) {
            ad.refreshNative();
        }
    }
}
