// Stand-in for Google Play billing's AcknowledgePurchaseResponseListener callback interface.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
