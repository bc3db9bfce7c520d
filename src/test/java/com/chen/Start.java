package com.chen;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.StandInStore;
import com.chen.ad.AdsApi;
import com.chen.analytics.AnalyticsApi;
import com.chen.pay.JniApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start's example (README): the program started from GameFristActivity, then the calls a game
 * makes, in its place. Each native call prints as "native: ...". Not a test: surefire runs it only
 * when asked by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        GameStart.reset();
        StandInStore.listProduct("com.candy.show.easter.crush.pack1", BillingClient.SkuType.INAPP, "US$0.99");
        GameStart.start();
        ShadowLog.stream = System.out;

        System.out.println("getShopInfo -> " + JniApi.getShopInfo());
        System.out.println("getCommonInfo -> " + JniApi.getCommonInfo());

        System.out.println("pay(1)");
        JniApi.pay(1);
        GameStart.idle(1000);

        System.out.println("showRewardVideo -> " + AdsApi.showRewardVideo());
        GameStart.idle(1000);

        System.out.println("logEvent(\"level\", \"3\")");
        AnalyticsApi.logEvent("level", "3");
        ShadowLog.stream = null;
    }
}
