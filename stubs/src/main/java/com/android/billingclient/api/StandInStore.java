// Stand-in for the Google Play store and the user's account: listed products, owned purchases, next-flow outcome.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInStore {
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean payNext = false;

    private StandInStore() {
    }

    public static synchronized void listProduct(String sku, String skuType, String price) {
        products.put(sku, new SkuDetails(sku, skuType, price));
    }

    public static synchronized void payNextFlow() {
        payNext = true;
    }

    public static synchronized Purchase own(String sku, String skuType, boolean acknowledged) {
        Purchase purchase = new Purchase(sku, skuType, UUID.randomUUID().toString(),
                System.currentTimeMillis(), acknowledged);
        purchases.add(purchase);
        return purchase;
    }

    public static synchronized List<Purchase> owned(String skuType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.skuType().equals(skuType)) {
                result.add(purchase);
            }
        }
        return result;
    }

    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        payNext = false;
    }

    // Package-private helpers for BillingClient.

    static synchronized SkuDetails listed(String sku, String skuType) {
        SkuDetails details = products.get(sku);
        return details != null && details.skuType().equals(skuType) ? details : null;
    }

    static synchronized boolean takePaidFlow() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    static synchronized Purchase ownedWithToken(String token) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    static synchronized boolean disown(String token) {
        Iterator<Purchase> it = purchases.iterator();
        while (it.hasNext()) {
            if (it.next().getPurchaseToken().equals(token)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
