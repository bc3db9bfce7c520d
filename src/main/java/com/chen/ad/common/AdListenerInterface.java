/*
 * The calls that a network makes available to AdsApi. For the boolean show and load calls, true
 * means this network took the request, and AdsApi then stops asking the later networks.
 */
package com.chen.ad.common;

import android.app.Activity;
import android.app.Application;

/**
 * An ad network, loaded by name in AdsApi.initApplication.
 */
public interface AdListenerInterface {

    void initApplication(Application application);

    void initGameActivity(Activity activity);

    boolean showInterstitial(int nID);

    boolean showRewardVedio();

    void setRewardVedioReturn(boolean bSucess);

    boolean loadBanner(int nAdWidth, int nAdHeight);

    void hideBanner(boolean bIsHide);

    int getBannerViewHeight();

    boolean getIsCanShowBanner();

    boolean isCanShowNative();

    boolean showNative(int x, int y, int width, int height);

    void hideNative(boolean bIsHide);

    void refreshNative();
}
