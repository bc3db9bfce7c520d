// Stand-in for Google Play billing's BillingClient: a plain in-memory store, see StandInStore.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds with no listener and without pending purchases enabled, where the billing
         * library's build throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "stand-in store");
    }

    /**
     * Ready at once and always OK; unlike the real client, the disconnect callback is never
     * called.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            if (params.getSkusList() != null) {
                for (String sku : params.getSkusList()) {
                    SkuDetails details = StandInStore.listed(sku, params.getSkuType());
                    if (details != null) {
                        found.add(details);
                    }
                }
            }
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
        });
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        post(() -> responseListener.onQueryPurchasesResponse(
                result(BillingResponseCode.OK), StandInStore.owned(skuType)));
    }

    /**
     * A fixed answer: OK for subscriptions, SERVICE_DISCONNECTED for any other feature, whatever
     * the device.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /**
     * Shows no purchase screen; the outcome comes from StandInStore.takePaidFlow, and an unpaid
     * flow is reported as USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = StandInStore.takePaidFlow();
        post(() -> {
            if (!paid) {
                if (listener != null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                }
                return;
            }
            BillingFlowParams.SubscriptionUpdateParams update = params.subscriptionUpdateParams();
            if (update != null && update.oldToken() != null) {
                StandInStore.disown(update.oldToken());
            }
            SkuDetails details = params.skuDetails();
            Purchase purchase = StandInStore.own(details.getSku(), details.skuType(), false);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            if (listener != null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), list);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        post(() -> {
            int code = StandInStore.disown(token)
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
            responseListener.onConsumeResponse(result(code), token);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        String token = params.getPurchaseToken();
        post(() -> {
            Purchase purchase = StandInStore.ownedWithToken(token);
            if (purchase != null) {
                purchase.acknowledge();
            }
            responseListener.onAcknowledgePurchaseResponse(result(purchase != null
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }
}
