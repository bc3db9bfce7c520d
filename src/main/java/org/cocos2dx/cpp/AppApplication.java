package org.cocos2dx.cpp;

import android.app.Application;

import com.chen.ad.AdsApi;
import com.chen.analytics.AnalyticsManager;
import com.chen.pay.Pay;

/**
 * Sets up the pay, analytics and ad bridges for the whole application.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Pay.getInstance().initAtApption(this);
        AnalyticsManager.getInstance().initApplication(this);
        AdsApi.initApplication(this);
    }
}
