/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which the app calls and no
 * served version has; billing is a store service. See BillingClient.java for how the store answers.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
