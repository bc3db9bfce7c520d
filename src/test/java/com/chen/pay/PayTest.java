package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInStore;
import com.chen.GameStart;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.GoodsInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import gamenative.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    static final String SKU_1 = "com.candy.show.easter.crush.pack1";
    static final String SKU_5 = "com.candy.show.easter.crush.pack5";

    @Before
    public void setUp() {
        GameStart.reset();
    }

    /** Good 5 as a subscription of useTime ms, as the shipped shop has none. */
    static void makeGood5Subscription(long useTime) {
        GoodsInfo good = GoodsBuild.getGoodsInfo(5);
        good.goodType = 1;
        good.goodRemark = String.valueOf(useTime);
    }

    @Test
    public void shopInfoCarriesTheStorePriceOnceBillingConnected() throws Exception {
        StandInStore.listProduct(SKU_1, BillingClient.SkuType.INAPP, "US$1.09");
        GameStart.start();

        JSONArray shop = new JSONObject(JniApi.getShopInfo()).getJSONArray("shop");
        assertEquals(5, shop.length());
        // Good 1 shows the price the store lists; good 2, not listed, keeps the shop's own text.
        assertEquals("US$1.09", shop.getJSONObject(0).getString("des"));
        assertEquals("$4.99", shop.getJSONObject(1).getString("des"));
        // For good 5 the priceStr field holds the SKU.
        assertEquals(SKU_5, shop.getJSONObject(4).getString("priceStr"));
        assertEquals(JniApi.getShopInfo(), JavaJni.getInstance().getShopInfo());
    }

    @Test
    public void commonInfoCarriesThePackageAndTheNewUserId() throws Exception {
        GameStart.start();
        assertEquals("com.chen.game", new JSONObject(JniApi.getCommonInfo()).getString("packageName"));

        JniApi.setCommonInfoUserId("player-7");
        assertEquals("player-7", new JSONObject(JavaJni.getInstance().getCommonInfo()).getString("userId"));
        // Checked with contains, not equals, because the start records calls too.
        assertTrue(NativeCalls.CALLS.contains("nativeSetCommonInfoUserId(\"player-7\")"));
    }

    @Test
    public void anUnpaidPurchaseFailsOnBothEntryPoints() {
        StandInStore.listProduct(SKU_1, BillingClient.SkuType.INAPP, "$0.99");
        GameStart.start();

        JniApi.pay(1);
        GameStart.idle(100);
        JavaJni.getInstance().pay(1);
        GameStart.idle(100);
        assertEquals(Arrays.asList("nativePayResult(1, false)", "nativePayResult(1, -1)"), NativeCalls.CALLS);
    }

    @Test
    public void aPaidPurchaseIsConsumedAndSucceedsOnBothEntryPoints() {
        StandInStore.listProduct(SKU_1, BillingClient.SkuType.INAPP, "$0.99");
        GameStart.start();

        // Each paid mark is taken by one flow, so it is set again before the second purchase.
        StandInStore.payNextFlow();
        JniApi.pay(1);
        GameStart.idle(100);
        StandInStore.payNextFlow();
        JavaJni.getInstance().pay(1);
        GameStart.idle(100);
        assertEquals(Arrays.asList("nativePayResult(1, true)", "nativePayResult(1, 1)"), NativeCalls.CALLS);
        // Both paid purchases were consumed, so the store holds no in-app item.
        assertTrue(StandInStore.owned(BillingClient.SkuType.INAPP).isEmpty());
    }

    @Test
    public void anUnknownGoodOrOneTheStoreDoesNotListShowsPurchasingDisabledThenFails() {
        GameStart.start();

        // Good 99 is unknown and good 2 is not listed in the store here; each shows the dialog
        // checked in pressOk and then reports false.
        JniApi.pay(99);
        GameStart.idle(100);
        pressOk();
        JniApi.pay(2);
        GameStart.idle(100);
        pressOk();
        assertEquals(Arrays.asList("nativePayResult(99, false)", "nativePayResult(2, false)"), NativeCalls.CALLS);
    }

    private static void pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Purchasing disabled", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameStart.idle(100);
    }

    /** The remaining time that the game was sent: within the time the calls took of the one expected. */
    static void assertRemainTime(long expected, long before) {
        // Takes the first remaining-time call and parses the number between its parentheses.
        String call = NativeCalls.CALLS.stream().filter(c -> c.startsWith("nativeSetSubsExpireReminTime(")).findFirst().get();
        long remain = Long.parseLong(call.substring(call.indexOf('(') + 1, call.indexOf(')')));
        // The value may fall short of expected by at most the time since before: with expected
        // 1000 and 5 ms gone, 995 to 1000 pass.
        assertTrue(call, remain <= expected && remain >= expected - (System.currentTimeMillis() - before));
    }

    @Test
    public void subscriptionsAreQueriedAndHandedToTheGame() {
        makeGood5Subscription(JniApi.mWeekTime);
        StandInStore.own(SKU_5, BillingClient.SkuType.SUBS, true);
        GameStart.start();
        NativeCalls.CALLS.clear();

        long before = System.currentTimeMillis();
        JniApi.toGoodInfoIsSubs();
        GameStart.idle(100);
        assertEquals("nativeResetAllShopSubs()", NativeCalls.CALLS.get(0));
        // Expected remaining time is one week less the time gone since the purchase, as of before.
        assertRemainTime(JniApi.mWeekTime - (before - subscriptionTime()), before);
        assertEquals(Arrays.asList("nativeSetShopSubs(5, true)", "nativeSetGoodInfoSubsResult(true)"),
                NativeCalls.CALLS.subList(3, 5));

        NativeCalls.CALLS.clear();
        JavaJni.getInstance().upGoodInfoIsSubs();
        GameStart.idle(100);
        // With the subscription active, the query answers 1.
        assertEquals(Arrays.asList("nativeGoodsSubsReturn(1)"), NativeCalls.CALLS);

        NativeCalls.CALLS.clear();
        JniApi.restoreSubs();
        GameStart.idle(100);
        assertEquals(5, NativeCalls.CALLS.size());
        assertEquals("nativeSetGoodInfoSubsResult(true)", NativeCalls.CALLS.get(4));

        // Emptying the store and restoring again must clear what the game was told: all
        // subscriptions reset, false and -1.
        StandInStore.reset();
        JniApi.restoreSubs();
        GameStart.idle(100);
        NativeCalls.CALLS.clear();
        JavaJni.getInstance().upGoodInfoIsSubs();
        GameStart.idle(100);
        assertEquals(Arrays.asList("nativeResetAllShopSubs()", "nativeSetGoodInfoSubsResult(false)",
                "nativeGoodsSubsReturn(-1)"), NativeCalls.CALLS);
    }

    private static long subscriptionTime() {
        return StandInStore.owned(BillingClient.SkuType.SUBS).get(0).getPurchaseTime();
    }

    @Test
    public void ownedPurchasesAreConsumedAndSubscriptionsAcknowledgedAtStart() {
        makeGood5Subscription(JniApi.mMouthTime);
        StandInStore.own(SKU_1, BillingClient.SkuType.INAPP, true);
        // The subscription starts unacknowledged; the start must acknowledge it and consume the
        // owned in-app item.
        Purchase subscription = StandInStore.own(SKU_5, BillingClient.SkuType.SUBS, false);
        GameStart.start();

        assertTrue(StandInStore.owned(BillingClient.SkuType.INAPP).isEmpty());
        assertTrue(subscription.isAcknowledged());
    }

    @Test
    public void setGoodIsSubsSendsTheTimeLeftInThePeriodAndSkipsWhatItCannotUse() {
        makeGood5Subscription(JniApi.mWeekTime);
        long before = System.currentTimeMillis();
        // Bought two weeks and one second ago, so the purchase is 1000 ms into its third weekly
        // period and a week less 1000 ms remains.
        JniApi.setGoodIsSubs(5, before - JniApi.mWeekTime * 2 - 1000);
        assertRemainTime(JniApi.mWeekTime - 1000, before);
        assertEquals("nativeSetShopSubs(5, true)", NativeCalls.CALLS.get(2));

        NativeCalls.CALLS.clear();
        JniApi.setGoodIsSubs(99, before);
        JniApi.setGoodIsSubs(1, before);
        JniApi.setGoodIsSubs(5, 0);
        JniApi.setGoodIsSubs(5, before + 60000);
        // Unknown good 99, good 1 that is no subscription, purchase time 0 and a time in the
        // future send no subscription; only one nativeGetNowTime call is expected from the four.
        assertEquals(Arrays.asList("nativeGetNowTime()"), NativeCalls.CALLS);
    }
}
