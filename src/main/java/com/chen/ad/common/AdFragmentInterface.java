package com.chen.ad.common;

import android.app.Fragment;

/**
 * An ad fragment, created by name in JniAdAbout.initContext.
 */
public interface AdFragmentInterface {

    Fragment getFragment();

    boolean showAD(int nADID);

    void hideAD();

    boolean getIsCanShow();

    void setViewInfo(int x, int y, int width, int height);

    float getAdViewHeight();

    void setIsShow(boolean bIsShow);

    boolean getIsShow();
}
