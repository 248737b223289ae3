/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api). The app calls the 3.x API
 * (Purchase.getSku, synchronous queryPurchases, setOldSku), which no served version has, and billing
 * is a store service that no machine here has. This client answers as a store that takes no payment:
 * it lists the subscriptions it sells (CATALOGUE) with their prices, holds no purchases, and a
 * purchase flow opens and ends without a purchase, as when the user leaves the payment sheet
 * (USER_CANCELED). Only test code may switch it to paid (paidForTest); the app never does. Answers
 * reach the listeners on the main thread, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /**
     * Test-only switch to a paid store; the app never sets it. Null (the default) is the unpaid
     * store. Test code sets it to the subscriptions the store sells, SKU to price in micros (USD):
     * then their details are answered, a purchase flow completes with a new purchase, which can be
     * acknowledged, and queryPurchases lists it.
     */
    public static volatile Map<String, Long> paidForTest;

    /** The subscriptions the store sells (those the API server offers), SKU to price in micros (USD). */
    private static final Map<String, Long> CATALOGUE = Map.of(
            "vipfor1month", 9_990_000L,
            "vipfor6month", 39_990_000L,
            "vipfor1year", 59_990_000L,
            "master_first_year", 59_990_000L,
            "master_second_month", 9_990_000L);

    /**
     * The purchases made in this process, kept with the paid store (the paidForTest map) they were
     * made in: the unpaid store holds none, and each store test code sets starts with none.
     */
    private static final Map<Map<String, Long>, List<Purchase>> purchases = new IdentityHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final BillingResult result;
        final List<SkuDetails> details = new ArrayList<>();
        if (!ready) {
            result = result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
        } else {
            result = result(BillingResponseCode.OK, "");
            Map<String, Long> store = paidForTest != null ? paidForTest : CATALOGUE;
            for (String sku : params.getSkusList()) {
                if (store.containsKey(sku)) {
                    try {
                        JSONObject json = new JSONObject()
                                .put("productId", sku)
                                .put("type", params.getSkuType())
                                .put("price", String.format(java.util.Locale.US, "$%.2f", store.get(sku) / 1000000.0))
                                .put("price_amount_micros", store.get(sku))
                                .put("price_currency_code", "USD");
                        details.add(new SkuDetails(json.toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result, details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready"), null);
        }
        synchronized (purchases) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<>(purchases(paidForTest)));
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> bought = new ArrayList<>();
        Map<String, Long> store = paidForTest;
        SkuDetails details = params.getSkuDetails();
        if (store == null) {
            // The payment sheet opens; the user leaves it without paying.
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return result(BillingResponseCode.OK, "");
        }
        if (details == null || !store.containsKey(details.getSku())) {
            result = result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
        } else {
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", activity.getPackageName())
                        .put("productId", details.getSku())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("autoRenewing", true)
                        .put("acknowledged", false);
                Purchase purchase = new Purchase(json.toString(), "");
                synchronized (purchases) {
                    if (params.getOldSku() != null) {
                        purchases(store).removeIf(p -> p.getSku().equals(params.getOldSku()));
                    }
                    purchases(store).add(purchase);
                }
                bought.add(purchase);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result = result(BillingResponseCode.OK, "");
        }
        main.post(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user");
        synchronized (purchases) {
            List<Purchase> held = purchases(paidForTest);
            for (int i = 0; i < held.size(); i++) {
                Purchase p = held.get(i);
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        held.set(i, new Purchase(new JSONObject(p.getOriginalJson()).put("acknowledged", true).toString(), ""));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    result = result(BillingResponseCode.OK, "");
                }
            }
        }
        final BillingResult answer = result;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    private static List<Purchase> purchases(Map<String, Long> store) {
        return store == null ? new ArrayList<>() : purchases.computeIfAbsent(store, s -> new ArrayList<>());
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }
}
