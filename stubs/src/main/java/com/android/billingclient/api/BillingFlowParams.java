// Stand-in for Google Play billing's BillingFlowParams: the product to buy and, optionally, the subscription it replaces.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static class ProrationMode {
        public static final int IMMEDIATE_WITH_TIME_PRORATION = 1;
    }

    private final SkuDetails skuDetails;
    private final SubscriptionUpdateParams subscriptionUpdateParams;

    private BillingFlowParams(SkuDetails skuDetails, SubscriptionUpdateParams subscriptionUpdateParams) {
        this.skuDetails = skuDetails;
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails skuDetails() {
        return skuDetails;
    }

    SubscriptionUpdateParams subscriptionUpdateParams() {
        return subscriptionUpdateParams;
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private SubscriptionUpdateParams subscriptionUpdateParams;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
            this.subscriptionUpdateParams = params;
            return this;
        }

        /**
         * Builds without product details, where the billing library's build throws.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, subscriptionUpdateParams);
        }
    }

    public static class SubscriptionUpdateParams {
        private final String oldToken;
        private final int prorationMode;

        private SubscriptionUpdateParams(String oldToken, int prorationMode) {
            this.oldToken = oldToken;
            this.prorationMode = prorationMode;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        String oldToken() {
            return oldToken;
        }

        public static class Builder {
            private String oldToken;
            private int prorationMode;

            private Builder() {
            }

            public Builder setOldSkuPurchaseToken(String token) {
                this.oldToken = token;
                return this;
            }

            public Builder setReplaceSkusProrationMode(int mode) {
                this.prorationMode = mode;
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams(oldToken, prorationMode);
            }
        }
    }
}
