/*
 * Connects a game's shop to Google Play Billing. Once Play Services and the billing connection are
 * up, it splits the goods from GoodsBuild into in-app and subscription product ids, fetches their
 * details, and then checks the purchases the account already holds. Startup runs as a chain of
 * callbacks on the main looper: onBillingSetupFinished, initShopHandle, the two detail queries, a
 * poller, then payCheckInApp, payCheckSubs and payConsumeOrder. Purchases start in paySDKHandle
 * and come back in onPurchasesUpdated, which refills the shared purchase lists that
 * payConsumeOrderHandle consumes (in-app) or acknowledges (subscriptions). Subscription state is
 * pushed both into GoodsBuild and to native code through JniApi.
 */
package com.chen.pay.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.chen.pay.JniApi;
import com.chen.pay.common.GoodsBuild;
import com.chen.pay.common.GoodsInfo;
import com.chen.pay.common.PayBase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GooglePlayPay extends PayBase implements PurchasesUpdatedListener,
        BillingClientStateListener,
        ConsumeResponseListener, AcknowledgePurchaseResponseListener,
        PurchasesResponseListener {
    public String TAG = GooglePlayPay.class.getSimpleName();
    private BillingClient mBillingClient;
    private boolean mIsInit = false;
    /**
     * Product details keyed by product id, filled by both detail queries; paySDKHandle can only
     * launch a purchase for a product that has an entry here.
     */
    Map<String, SkuDetails> mMapSkuDetails = new HashMap<>();
    /**
     * In-app purchases still to be consumed; replaced by the startup INAPP query and by each
     * successful purchase update, and trimmed by removePurchase as consumes finish.
     */
    List<Purchase> mPurchaseList = new ArrayList<>();
    /**
     * Subscription purchases that payConsumeOrderHandle marks in GoodsBuild and acknowledges when
     * needed.
     */
    List<Purchase> mSubPurchaseList = new ArrayList<>();


    /**
     * Product ids of goods whose goodType is 0 go here and are queried as INAPP; every other
     * goodType goes to skuSubList and is queried as SUBS. Both lists are only ever appended to.
     */
    List<String> skuCumList = new ArrayList<>();
    List<String> skuSubList = new ArrayList<>();

    // Polls until both SKU detail queries have finished, then checks existing purchases.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling stops once both queries are over; if either did not succeed, no
            // purchase check runs. The first run comes 200 ms after the queries start, then one
            // per second.
            if (bIsGetGoodInfoOver == true && bIsGetSubGoodInfoOver == true) {
                if (bIsGetSubGoodInfoSuc == true && bIsGetGoodInfoSuc == true) {
                    GoodsBuild.upGoodInfoJson();
                    payCheckPay();
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
            }
        }
    };

    /**
     * Set from the two detail-query callbacks; an Over flag only becomes true together with its
     * Suc flag, on an OK response.
     */
    boolean bIsGetGoodInfoOver = false;
    int nGetGoodInfoCount = 5;
    boolean bIsGetGoodInfoSuc = false;
    boolean bIsGetSubGoodInfoOver = false;
    int nGetSubGoodInfoCount = 5;
    boolean bIsGetSubGoodInfoSuc = false;

    /**
     * Posts to the main looper so shop setup runs on the UI thread, whatever thread delivered
     * onBillingSetupFinished.
     */
    public void initShop() {
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        initShopHandle();
                    }
                });

    }

    public void initShopHandle() {

        Log.d(TAG, "initShopHandle");

        Map<Integer, GoodsInfo> mapShopInfo = GoodsBuild.getAllGoods();

        // GoodsBuild must already hold the goods; a null map ends setup here, so the poller never
        // starts and no purchase check happens.
        if (mapShopInfo == null) {
            Log.d(TAG, "initShopHandle mapShopInfo == null");
            return;
        }
        Log.d(TAG, "initShopHandle mapShopInfo=" + mapShopInfo);


        for (int nKey : mapShopInfo.keySet()) {

            GoodsInfo goodsInfo = mapShopInfo.get(nKey);
            if (goodsInfo == null) {
                Log.d(TAG, "initShopHandle goodsInfo == null,nKey=" + nKey);
                continue;
            }
            Log.d(TAG, "initShopHandle goodPiceStr=" + goodsInfo.goodPiceStr
                    + ",nKey="
                    + nKey
                    + "goodType="
                    + goodsInfo.goodType);
            // goodType 0 marks a consumable in-app product; goodPiceStr is used as the Play
            // product id throughout.
            if (goodsInfo.goodType == 0) {
                skuCumList.add(goodsInfo.goodPiceStr);
            } else {
                skuSubList.add(goodsInfo.goodPiceStr);
            }
        }
        // Both queries run at once; the poller posted next waits for both of them.
        initGoodInfo();
        initSubGoodInfo();

        new Handler(Looper.getMainLooper()).postDelayed(runnable, 200);
    }

    /**
     * Queries INAPP details for skuCumList. On an OK response it records each product and passes
     * its localized price to GoodsBuild. On any other code it retries every 5 seconds with no
     * limit, leaving bIsGetGoodInfoOver false so the poller keeps waiting.
     */
    public void initGoodInfo() {
        Log.d(TAG, "initShopHandle11 skuCumList=" + skuCumList.toString());
        SkuDetailsParams.Builder skuDetailsParams =
                SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(skuCumList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        Log.d(TAG, "initShopHandleHandle,responseCode=" + responseCode);
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            bIsGetGoodInfoSuc = true;
                            bIsGetGoodInfoOver = true;
                            // An OK response with no details still counts as success, so the
                            // poller goes on with no prices set.
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                Log.d(TAG, "initShopHandlerHandle,skuDetailsList=" + skuDetailsList.toString());
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    mMapSkuDetails.put(skuDetails.getSku(), skuDetails);
                                    // getGoodInfoWithSku maps the returned product id back to the
                                    // good whose goodPiceStr matches it.
                                    GoodsBuild.setGoodInfoDes(getGoodInfoWithSku(sku).goodID, price);
                                }
                            } else {
                                Log.e(TAG, "initShopHandlerHandle,skuDetailsList == null or skuDetailsList.isEmpty()" +
                                        " skuDetailsList=" + skuDetailsList + ",log=" + billingResult.getDebugMessage());
                            }

                        } else {
                            Log.e(TAG, "initShopHandleHandle,false,responseCode=" + responseCode + ",log="
                                    + billingResult.getDebugMessage());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initGoodInfo();
                                }
                            }, 5000);
                        }
                    }
                });
    }

    /**
     * Same steps as initGoodInfo, but for skuSubList with the SUBS type, driving the
     * bIsGetSubGoodInfo flags; details of both kinds share mMapSkuDetails.
     */
    public void initSubGoodInfo() {
        Log.d(TAG, "initShopHandle11 skuSubList=" + skuSubList.toString());
        SkuDetailsParams.Builder skuDetailsParams =
                SkuDetailsParams.newBuilder();
        skuDetailsParams.setSkusList(skuSubList).setType(BillingClient.SkuType.SUBS);
        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        Log.d(TAG, "initShopHandleHandle,responseCode=" + responseCode);
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            bIsGetSubGoodInfoSuc = true;
                            bIsGetSubGoodInfoOver = true;
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                Log.d(TAG, "initShopHandlerHandle,skuDetailsList=" + skuDetailsList.toString());
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    mMapSkuDetails.put(skuDetails.getSku(), skuDetails);
                                    GoodsBuild.setGoodInfoDes(getGoodInfoWithSku(sku).goodID, price);
                                }
                            } else {
                                Log.e(TAG, "initShopHandlerHandle,skuDetailsList == null or skuDetailsList.isEmpty()" +
                                        " skuDetailsList=" + skuDetailsList + ",log=" + billingResult.getDebugMessage());
                            }

                        } else {
                            Log.e(TAG, "initShopHandleHandle,false,responseCode=" + responseCode + ",log="
                                    + billingResult.getDebugMessage());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initSubGoodInfo();
                                }
                            }, 5000);
                        }
                    }
                });
    }


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished:"
                + "responseCode="
                + billingResult.getResponseCode() + "log=" + billingResult.getDebugMessage());
        int responseCode = billingResult.getResponseCode();
        // mIsInit stays false on any failure and nothing retries setup here. Each successful
        // setup, including one after a reconnect, runs initShop again.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            mIsInit = true;
            initShop();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        // Reconnects one second later; the new setup result comes back through
        // onBillingSetupFinished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mBillingClient.startConnection(GooglePlayPay.this);
            }
        }, 1000);
    }

    @Override
    protected void paySdkInitHandle() {


        Log.d(TAG, "paySdkInitHandle");


        // enablePendingPurchases lets the library return PENDING purchases, which the handlers
        // skip until they reach PURCHASED. This object receives both purchase updates and
        // connection events. context is the field inherited from PayBase.
        mBillingClient =
                BillingClient.newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(GooglePlayPay.this)
                        .build();

        mBillingClient.startConnection(GooglePlayPay.this);
    }

    /**
     * True after the first successful INAPP purchase query; paySDKHandle refuses in-app buys until
     * then.
     */
    boolean mBIsCanUseInApp = false;

    public boolean getIsCanUseInApp() {
        return mBIsCanUseInApp;
    }

    /**
     * True after the first successful SUBS purchase query; it is required both for subscription
     * buys and for paySelectOrderHandle.
     */
    boolean mBisCanUseSubs = false;

    public boolean getIsCanUseSubs() {
        return mBisCanUseSubs;
    }

    /**
     * Cleared when a purchase check starts and set by payConsumeOrderHandle, so isbIsCheckPayOver
     * reports whether the startup check reached its end.
     */
    boolean bIsCheckPayOver = false;

    public boolean isbIsCheckPayOver() {
        return bIsCheckPayOver;
    }

    protected void payCheckPay() {
        bIsCheckPayOver = false;
        payCheckInApp(100);
    }

    /**
     * Retry budget shared by payCheckInApp and payCheckSubs, decremented on every attempt,
     * including retries after query errors. Starting at 10, payCheckInApp checks readiness at most
     * 11 times (10 down to -1), 100 ms apart. After an INAPP success it is reset to 3, which gives
     * the subscription check 4 tries. payCheckPay does not reset it.
     */
    int checkCount = 10;

    protected void payCheckInApp(int nDelayTime) {
        --checkCount;
        if (mBillingClient.isReady()) {
            payCheckInAppHandle();
        } else {
            // Once the budget is spent, the chain stops without a result and bIsCheckPayOver stays
            // false.
            if (checkCount < 0) {

            } else {
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payCheckInApp(nDelayTime);
                    }
                }, nDelayTime);
            }
        }
    }

    protected void payCheckInAppHandle() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                         @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "payCheckPay INAPP error =" + billingResult.getResponseCode());
                            // An error re-enters payCheckInApp, which spends one unit of
                            // checkCount, so repeated errors end the chain once the budget runs
                            // out.
                            payCheckInApp(100);
                        } else {

                            // Replaces the list rather than merging into it, so it holds exactly
                            // what Play reports as owned now.
                            mPurchaseList.clear();
                            mPurchaseList.addAll(list);
                            mBIsCanUseInApp = true;
                            checkCount = 3;
                            payCheckSubs(100);
                        }
                    }
                });
    }


    protected void payCheckSubs(int nDelayTime) {
        --checkCount;
        // Checks subscription support rather than readiness. If the feature is unsupported, it
        // retries until checkCount drops below zero, and the chain ends without consuming
        // anything.
        if (mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK) {
            payCheckSubsHandle();
        } else {
            if (checkCount < 0) {

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payCheckSubs(nDelayTime);
                    }
                }, nDelayTime);
            }
        }
    }

    protected void payCheckSubsHandle() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                         @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "paySelectOrderHandle SUBS error =" + billingResult.getResponseCode());
                            payCheckSubs(100);
                        } else {
                            mSubPurchaseList.clear();
                            mSubPurchaseList.addAll(list);
                            Log.e(TAG, "payCheckPay SUBS listPurchase =" + list);
                            mBisCanUseSubs = true;
                            // With both purchase lists filled, control passes to the inherited
                            // payConsumeOrder.
                            payConsumeOrder();
                        }
                    }
                });
    }

    // The lister of the newest select: null when JniApi asks, JavaJni's when it does.
    PaySelectOrderLister mPaySelectOrderLister = null;

    @Override
    protected void paySelectOrderHandle(PaySelectOrderLister paySelectOrder) {
        Log.d(TAG, "paySelectOrderHandle SUBS");
        // The lister is stored before the support check, so a refused select still replaces the
        // previous one; no answer is sent when subscriptions are unavailable.
        mPaySelectOrderLister = paySelectOrder;
        if (!mBisCanUseSubs) {
            Log.d(TAG, "paySelectOrderHandle SUBS mBisCanUseSubs=false,can not select");
            return;
        }
        // The result comes back to onQueryPurchasesResponse on this object.
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, GooglePlayPay.this);
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

        // On an error nothing is reset and the lister is not called. On success, every
        // subscription flag is first cleared in GoodsBuild and in native code. Then every
        // acknowledged PURCHASED subscription that maps to a good is set again, with its token and
        // purchase time.
        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            Log.d(TAG, "paySelectOrderHandle SUBS error =" + billingResult.getResponseCode());


        } else {
            Map<Integer, GoodsInfo> tempMap = GoodsBuild.getAllGoods();
            GoodsBuild.setResetGoodsSubInfo();
            JniApi.nativeResetAllShopSubs();
            Log.d(TAG, "paySelectOrderHandle SUBS");

            // Example: active subscriptions for goods 3 and then 7 leave bIsSub true and nSubId 7,
            // the last match; with none, nSubId stays 0 and bIsSub false.
            boolean bIsSub = false;
            int nSubId = 0;

            if (list.isEmpty()) {

                Log.e(TAG, "paySelectOrderHandle SUBS listPurchase.isEmpty()");
                JniApi.setGoodInfoSubsResult(bIsSub);

            } else {

                Log.e(TAG, "paySelectOrderHandle SUBS listPurchase =" + list);
                for (Purchase purchase : list) {
                    if (purchase == null) {
                        continue;
                    }
                    int state = purchase.getPurchaseState();

                    // Unacknowledged or pending purchases are not reported as active here;
                    // payConsumeOrderHandle is where acknowledgement happens.
                    if (purchase.isAcknowledged() &&
                            state == Purchase.PurchaseState.PURCHASED) {

                        Log.e(TAG, "paySelectOrderHandle SUBS  " +
                                "GoodsBuild.setGoodsInfoIsSubs =" + purchase.getSkus().toString()
                                + ";order:" + purchase.getOriginalJson() + "---");

                        GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
                        if (goodsInfo == null) {
                            continue;
                        }

                        GoodsBuild.setGoodsInfoIsSubs(goodsInfo.goodID, true, purchase.getPurchaseToken());
                        JniApi.setGoodIsSubs(goodsInfo.goodID, purchase.getPurchaseTime());
                        bIsSub = true;
                        nSubId = goodsInfo.goodID;
                    }
                }
                JniApi.setGoodInfoSubsResult(bIsSub);
            }
            // The lister hears the result even when the list is empty, as (0, false).
            if (mPaySelectOrderLister != null) {
                mPaySelectOrderLister.paySelectReturn(nSubId, bIsSub);
            }


        }
    }


    public void showMessageDialog() {
        showMessageDialog("");
    }

    public void showMessageDialog(String s) {
        String SMsg;
        // An empty argument selects the generic network message; the argument must not be null,
        // since isEmpty is called on it.
        if (s.isEmpty()) {
            SMsg = "Check your network settings and try again later!!!";
        } else {
            SMsg = s;
        }

        String finalSMsg = SMsg;
        // Posted to the main looper because dialogs must be shown from the UI thread; mGameContext
        // must have been set by initAtGameActivity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         AlertDialog.Builder builder = new AlertDialog.Builder(mGameContext);
                                                         // Not cancelable, so the Ok button is the only way
                                                         // out, and pressing it always reports the payment as
                                                         // failed.
                                                         builder.setCancelable(false);
                                                         builder.setTitle("Purchasing disabled");
                                                         builder.setMessage(finalSMsg);
                                                         builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                             @Override
                                                             public void onClick(DialogInterface dialogInterface, int i) {
                                                                 payResult(false);
                                                                 dialogInterface.dismiss();
                                                             }
                                                         });
                                                         AlertDialog dialog = builder.create();
                                                         dialog.show();
                                                     }
                                                 }

        );
    }

    @Override
    protected void payCreateOrderHandle() {

    }

    @Override
    protected void payBeginHandle() {
        if (mIsInit == false) {
            Log.d(TAG, "payBegin:mIsInit == false");
            showMessageDialog();
        }
        paySDK();
    }

    @Override
    protected void paySDKHandle() {
        // orderInfo comes from PayBase, and its goodPoint selects the good. That good's
        // goodPiceStr must name a product loaded into mMapSkuDetails. Each failed check here shows
        // a dialog, which reports failure when closed.
        GoodsInfo goodsInfo = GoodsBuild.getGoodsInfo(orderInfo.goodPoint);
        if (goodsInfo == null
                || goodsInfo.goodPiceStr == null
                || goodsInfo.goodPiceStr.isEmpty()) {
            Log.e(GooglePlayPay.class.getSimpleName(),
                    "paySDKHandle: goodsInfo == null\n" +
                            "                || goodsInfo.goodPiceStr == null\n" +
                            "                || goodsInfo.goodPiceStr.isEmpty(");
            showMessageDialog();
            return;
        }
        SkuDetails skuDetails = mMapSkuDetails.get(goodsInfo.goodPiceStr);
        if (skuDetails == null) {
            Log.e(GooglePlayPay.class.getSimpleName(),
                    "paySDKHandle :skuDetails == null, mMapSkuDetails=" + mMapSkuDetails);
            showMessageDialog();
            return;
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();


        // goodType 1 is bought as a subscription; any other value is bought as an in-app product.
        if (goodsInfo.goodType == 1) {

            if (mBisCanUseSubs == false) {
                Log.e(GooglePlayPay.class.getSimpleName(),
                        "paySDKHandle : Not Support Subs!!!");
                showMessageDialog("Not Support Subscription!!!");
                return;
            }

            GoodsInfo cur = GoodsBuild.getCurrentSubGoodsInfo();

            // Replace the currently active subscription, if any.
            if (cur != null) {
                // IMMEDIATE_WITH_TIME_PRORATION switches plans at once and credits the unused time
                // of the old one. The old purchase token comes from GoodsBuild, where
                // setGoodsInfoIsSubs stored it.
                builder.setSubscriptionUpdateParams(BillingFlowParams
                        .SubscriptionUpdateParams
                        .newBuilder()
                        .setOldSkuPurchaseToken(cur.goodToken)
                        .setReplaceSkusProrationMode
                                (BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                        .build());
            }
        } else {
            if (mBIsCanUseInApp == false) {
                Log.e(GooglePlayPay.class.getSimpleName(),
                        "paySDKHandle : Not Support INAPP!!!");
                showMessageDialog("Not Support INAPP!!!");
                return;
            }
        }

        BillingFlowParams billingFlowParams = builder.setSkuDetails(skuDetails)
                .build();
        // launchBillingFlow needs an Activity, so context must be one. An OK code only means the
        // flow opened; the outcome arrives in onPurchasesUpdated.
        BillingResult billingResult = mBillingClient.launchBillingFlow(
                (Activity) context, billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            Log.d(GooglePlayPay.class.getSimpleName(),
                    "pay:result true:responseCode=" + billingResult.getResponseCode());

        } else {
            Log.e(GooglePlayPay.class.getSimpleName(),
                    "pay:result false:responseCode=" + billingResult.getResponseCode() + ";log="
                            + billingResult.getDebugMessage());

            // Only reconnects: the purchase is not retried and no result is reported for it here.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                mBillingClient.startConnection(GooglePlayPay.this);
            }
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // ITEM_ALREADY_OWNED means an in-app item is still unconsumed, so consumption starts for
        // the held list and this attempt is reported as failed.
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.d(TAG, "pay:onPurchasesUpdated ITEM_ALREADY_OWNED:responseCode=" + responseCode);
            payConsumeOrder();
            payResult(false);
        } else if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "pay:onPurchasesUpdated false:responseCode=" + responseCode + ";log:+" +
                    billingResult
                            .getDebugMessage());
            payResult(false);
        } else {

            // Both lists are rebuilt only from this update, dropping anything left over from the
            // startup check.
            mPurchaseList.clear();
            mSubPurchaseList.clear();

            boolean bIsPurchased = false;
            for (Purchase purchase : list) {
                if (purchase == null) {
                    continue;
                }
                // Pending purchases are skipped and do not count as bought.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    Log.d(TAG, "pay:onPurchasesUpdated purchase not completed,state="
                            + purchase.getPurchaseState());
                    continue;
                }
                GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
                // A purchased product that maps to no good ends the handler at once, before
                // consumption and before any result is reported.
                if (goodsInfo == null) {
                    return;
                }
                bIsPurchased = true;
                if (goodsInfo.goodType == 1) {
                    mSubPurchaseList.add(purchase);

                    // Clearing every subscription flag first leaves only the new one marked as
                    // active.
                    GoodsBuild.setResetGoodsSubInfo();
                    GoodsBuild.setGoodsInfoIsSubs(goodsInfo.goodID, true, purchase.getPurchaseToken());
                    JniApi.setGoodIsSubs(goodsInfo.goodID, purchase.getPurchaseTime());
                } else {
                    mPurchaseList.add(purchase);
                }
            }
            Log.d(TAG, "pay:onPurchasesUpdated true:responseCode=" + responseCode + ";log="
                    +
                    billingResult
                            .getDebugMessage());
            payConsumeOrder();

            // True when at least one PURCHASED purchase mapped to a good.
            payResult(bIsPurchased);
        }
    }

    // Removes the purchase with the given token, along with any invalid entries.
    public void removePurchase(String PurchaseToken) {
        int size = mPurchaseList.size();
        int i = 0;
        // The index is not advanced after a removal, because the next element shifts into slot i.
        // Example: tokens [x, null, y] with x removed; x goes, then the null entry, now at index
        // 0, goes, and y stays, leaving [y]. Only mPurchaseList is searched.
        while (i < size) {
            Purchase purchase = mPurchaseList.get(i);
            if (purchase == null
                    || purchase.getPurchaseToken() == null
                    || purchase.getPurchaseToken().isEmpty()
                    || purchase.getPurchaseToken().equals(PurchaseToken)
            ) {
                mPurchaseList.remove(i);
                --size;
            } else {
                ++i;
            }
        }
    }

    /**
     * Returns the first good, in the order of GoodsBuild's map, whose goodPiceStr equals any of
     * the purchase's product ids, or null if none does. The map must be non-null, and every
     * non-null good must have a non-null goodPiceStr, since equals is called on it.
     */
    public GoodsInfo getGoodsInfoWithPurchase(Purchase purchase) {

        List<String> SKuList = purchase.getSkus();

        Log.d(TAG, "getGoodsInfoWithPurchase : sku =" + SKuList.toString());

        Map<Integer, GoodsInfo> mapGoodsInfo = GoodsBuild.getAllGoods();
        Collection<GoodsInfo> colGoodsInfo = mapGoodsInfo.values();
        for (GoodsInfo goodsInfo : colGoodsInfo) {
            if (goodsInfo == null) {
                continue;
            }
            for (String SSku : SKuList) {
                if (goodsInfo.goodPiceStr.equals(SSku)) {
                    return goodsInfo;
                }
            }

        }
        return null;
    }

    /**
     * Single-id version of getGoodsInfoWithPurchase; logs and returns null when no good matches.
     */
    protected GoodsInfo getGoodInfoWithSku(String sku) {

        Map<Integer, GoodsInfo> mapGoodsInfo = GoodsBuild.getAllGoods();
        Set<Map.Entry<Integer, GoodsInfo>> setGoodsInfo = mapGoodsInfo.entrySet();
        for (Map.Entry<Integer, GoodsInfo> entry : setGoodsInfo) {
            if (entry == null) {
                continue;
            }
            GoodsInfo goodsInfo = entry.getValue();
            if (goodsInfo == null) {
                continue;
            }
            if (goodsInfo.goodPiceStr.equals(sku)) {
                return goodsInfo;
            }
        }
        Log.e(TAG, "pay no find goodinfo;skuID=" + sku);
        return null;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "PAY onConsumeResponse:responseCode=" + responseCode + ",purchaseToken="
                + purchaseToken);


        // ITEM_NOT_OWNED and OK both drop the token from mPurchaseList. Any other code re-issues
        // the consume with the same token at once, with no delay or retry limit.
        if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            removePurchase(purchaseToken);
        } else if (responseCode != BillingClient.BillingResponseCode.OK) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            mBillingClient.consumeAsync(consumeParams, GooglePlayPay.this);
        } else {
            removePurchase(purchaseToken);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // Failures are only logged. The purchase stays unacknowledged in mSubPurchaseList and is
        // acknowledged again the next time payConsumeOrderHandle runs over it.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
        } else {
            Log.e(TAG, "onAcknowledgePurchaseResponse:errorCode=" + responseCode + "log:" +
                    billingResult.getDebugMessage());
        }
    }

    @Override
    protected void payConsumeOrderHandle() {
        // Set before the loops; the consumes and acknowledgements started below finish later, in
        // onConsumeResponse and onAcknowledgePurchaseResponse.
        bIsCheckPayOver = true;
        // Consuming lets the in-app product be bought again; pending purchases are skipped and
        // stay in the list.
        for (Purchase purchase : mPurchaseList) {
            if (purchase == null) {
                continue;
            }
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            mBillingClient.consumeAsync(consumeParams, GooglePlayPay.this);
        }

        for (Purchase purchase : mSubPurchaseList) {
            if (purchase == null) {
                continue;
            }
            int state = purchase.getPurchaseState();
            if (state != Purchase.PurchaseState.PURCHASED) {
                continue;
            }


            Log.e(TAG, "payConsumeOrderHandle SUBS  " +
                    "GoodsBuild.setGoodsInfoIsSubs =" + purchase.getSkus().toString()
                    + ";order:" + purchase.getOriginalJson() + "---");

            GoodsInfo goodsInfo = getGoodsInfoWithPurchase(purchase);
            if (goodsInfo == null) {
                continue;
            }
            // Marks the subscription in GoodsBuild only; unlike onPurchasesUpdated, native code is
            // not told here.
            GoodsBuild.setGoodsInfoIsSubs(goodsInfo.goodID, true, purchase.getPurchaseToken());

            // Google Play refunds purchases left unacknowledged, so each one not yet acknowledged
            // is acknowledged here.
            if (purchase.isAcknowledged() == false) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, GooglePlayPay.this);
            }
        }
    }

    /**
     * Play Services availability result, kept until the game activity exists so the error dialog
     * can be shown there. If initAtApplication never runs, it stays -1, which is not SUCCESS, so
     * the dialog is shown.
     */
    int mErrorCode = -1;

    @Override
    public void initAtApplication(Application application) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        mErrorCode = apiAvailability.isGooglePlayServicesAvailable(application);
        Log.d(TAG,"Google Play Init code ="+mErrorCode);

    }

    Context mGameContext = null;

    @Override
    public void initAtGameActivity(Context mContext) {
        mGameContext = mContext;
        super.initAtGameActivity(mContext);
        if (mErrorCode != ConnectionResult.SUCCESS) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            // The error code doubles as the request code; getErrorDialog needs an Activity, so the
            // game context must be one.
            apiAvailability.getErrorDialog((Activity) mGameContext, mErrorCode, mErrorCode).show();
        }

    }

    @Override
    protected void payCreateUserHandle() {

    }

    @Override
    public void handleHome(Context context) {
    }

    /**
     * Empty: Play Billing delivers purchase results through onPurchasesUpdated, not through
     * activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
