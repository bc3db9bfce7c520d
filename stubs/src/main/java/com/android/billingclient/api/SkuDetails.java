// Stand-in for Google Play billing's SkuDetails: a product listed in the stand-in store, see StandInStore.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String skuType;
    private final String price;

    SkuDetails(String sku, String skuType, String price) {
        this.sku = sku;
        this.skuType = skuType;
        this.price = price;
    }

    String skuType() {
        return skuType;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", price=" + price + "}";
    }
}
