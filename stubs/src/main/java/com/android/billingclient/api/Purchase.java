// Stand-in for Google Play billing's Purchase: one owned sku in the stand-in account, see StandInStore.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String sku;
    private final String skuType;
    private final String token;
    private final long time;
    private boolean acknowledged;

    Purchase(String sku, String skuType, String token, long time, boolean acknowledged) {
        this.sku = sku;
        this.skuType = skuType;
        this.token = token;
        this.time = time;
        this.acknowledged = acknowledged;
    }

    String skuType() {
        return skuType;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return token;
    }

    public long getPurchaseTime() {
        return time;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("sku", sku);
            json.put("purchaseToken", token);
            json.put("purchaseTime", time);
            json.put("acknowledged", acknowledged);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return getOriginalJson();
    }
}
