/*
 * Base listener with the banner and native ad operations disabled by default: they do nothing or
 * report false or 0. Subclasses must supply reward video and interstitial setup.
 */
package com.chen.ad.common;

import com.chen.ad.AdsApi;

public abstract class GameAdListener implements AdListenerInterface {


    @Override
    public boolean loadBanner(int nAdWidth, int nAdHeight) {
        return false;
    }

    @Override
    public void hideBanner(boolean bIsHide) {

    }

    @Override
    public int getBannerViewHeight() {
        return 0;
    }

    @Override
    public boolean isCanShowNative() {
        return false;
    }

    @Override
    public boolean showNative(int x, int y, int width, int height) {
        return false;
    }

    @Override
    public void hideNative(boolean bIsHide) {

    }

    @Override
    public void refreshNative() {

    }

    @Override
    public void setRewardVedioReturn(boolean bSucess) {
        // Passes the reward video outcome straight to AdsApi's static completion call.
        AdsApi.showADSRewardVideoComplete(bSucess);
    }

    protected abstract void initRewardVedio();
    protected abstract void initInterstitial();

    protected void initNativeAds()
    {

    }

    protected void initBanner()
    {

    }

    @Override
    public boolean getIsCanShowBanner() {
        return false;
    }
}
