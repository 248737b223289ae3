/*
 * Wraps one Play Billing client for subscription products. It queries details for one or several
 * product ids, lists current subscription purchases, launches a purchase or upgrade flow, and
 * acknowledges purchase tokens. The client and every result listener are static, so all instances
 * share them, and the last listener set through any instance receives each result. A constructor
 * must run before any static query method, because those methods use the client without a null
 * check. The constructor also starts the connection, and a dropped connection is restarted from
 * onBillingServiceDisconnected. Purchase-flow results arrive through onPurchasesUpdated rather
 * than from gpBugGoods itself.
 */
package com.elbezo.supervpnfree.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;
import com.elbezo.supervpnfree.VPNApplication;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * The application context is read once when the class loads, and both client builders use it.
     */
    private static Context context = VPNApplication.getApplication();
    private SkuDetails skuDetails;
    private static GetGoogleProductDetailSuccess detailSuccessListener;
    private static GoogleProductDetailFail googleProductDetailFail;
    private static GetGoogleProductListSuccessListener mGetGoogleProductListener;
    private static GetGoogleProductListFailListener mGetGoogleProductFailListener;
    private static SubResultListener subResultListener;
    private static SureBugSuccessListener sureBugSuccessListener;
    private static SureBugFailListener mSureBugFailListener;
    private static GooglePlayBugSuccessListener googlePlayBugSuccessListener;
    private static GooglePlayBugFailListener googlePlayBugFailListener;
    public static ClickNotiLaunchApp mClickNotiLaunchApp;

    /**
     * The client is built only on the first construction, with pending purchases enabled and that
     * first instance as its purchase listener. Every construction calls startConnection again with
     * the new instance as state listener. Purchase updates therefore keep going to the first
     * instance, which dispatches to whatever static listeners were set last.
     */
    public GooglePlayHelper() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        }
        billingClient.startConnection(this);
    }

    /**
     * Shared by all instances and all static methods; it stays null until the first constructor
     * runs.
     */
    private static BillingClient billingClient;

    //根据sub id查询谷歌商品详情
    public void setGoogleProductDetailSuccess(GetGoogleProductDetailSuccess listener) {
        detailSuccessListener = listener;
    }

    public void setGoogleProductDetailFail(GoogleProductDetailFail listener) {
        googleProductDetailFail = listener;
    }

    /**
     * Saves subId to the user settings before querying, then asks for that single id as a
     * subscription; the answer comes back asynchronously in the listener below.
     */
    public static void getProduct(String subId) {
        MasterAppUserSettingsKey.INSTANCE.setGoogid(subId);
        List<String> skuList = new ArrayList<>();
        skuList.add(subId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        //查询
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                MasterKeyLogUtils.e("ResponseCode查询订单详情>>>" + billingResult.getResponseCode());
                // Response code 0 is BillingResponseCode.OK. On OK, only the first returned
                // SkuDetails is passed on, and only when its sku is non-empty and a success
                // listener is set. Otherwise the fail listener gets code 0 with an empty message.
                if (billingResult.getResponseCode() == 0 && list != null) {
                    if (list != null && list.size() != 0 && detailSuccessListener != null && !TextUtils.isEmpty(list.get(0).getSku())) {
                        detailSuccessListener.onGoogleGetDetailSuccess(list.get(0));
                    } else {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                        }
                    }
                } else if (googleProductDetailFail != null && !TextUtils.isEmpty(billingResult.getDebugMessage())) {
                    // For any non-OK code, the debug message is forwarded when it is present, and
                    // an empty string is sent otherwise.
                    googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                } else if (googleProductDetailFail != null) {
                    googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                }
            }
        });

    }

    //根据多个sub id查询谷歌商品详情
    public void setGetGoogleProductSuccessListener(GetGoogleProductListSuccessListener listener) {
        mGetGoogleProductListener = listener;
    }

    public void setGetGoogleProductListFailListener(GetGoogleProductListFailListener listener) {
        mGetGoogleProductFailListener = listener;
    }

    /**
     * Builds the sku list from each model's third-party id, in model order, and queries them all
     * as subscriptions in one request.
     */
    public static void getGoogleProductList(List<BugVipProductMasterModel> models) {

        final List<String> skuList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            skuList.add(models.get(i).getThirdPartyId());
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        //查询
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                MasterKeyLogUtils.e("GooglePlayHelper==code===" + billingResult.getResponseCode());
                // An OK answer with an empty list, or with no success listener set, reports
                // nothing at all. The fail listener is told only about a non-OK code, and it gets
                // neither the code nor a message.
                if (billingResult.getResponseCode() == 0 && list != null) {
                    if (list != null && list.size() != 0 && mGetGoogleProductListener != null) {
                        mGetGoogleProductListener.onGoogleProductListSuccess(list);
                    }
                } else {
                    if (mGetGoogleProductFailListener != null) {
                        mGetGoogleProductFailListener.onGoogleProductListFail();
                    }
                }


            }
        });
    }


    //查询GP应用内未过期订单
    public void setSubResultListener(SubResultListener listener) {
        subResultListener = listener;
    }

    /**
     * Makes a synchronous queryPurchases call and does nothing unless a SubResultListener is set.
     * The third argument is always the literal "PAYMENT", not an error text.
     */
    public static void getQueryPurchases() {
        if (subResultListener != null) {
            Purchase.PurchasesResult purchasesResult1 = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            subResultListener.onSubResult(purchasesResult1.getBillingResult().getResponseCode(), purchasesResult1.getPurchasesList(), "PAYMENT");
        }
    }


    //确认订单
    public void setSureBugListener(SureBugSuccessListener listener) {
        sureBugSuccessListener = listener;
    }

    public void setSureBugFailListener(SureBugFailListener listener) {
        mSureBugFailListener = listener;
    }

    /**
     * Acknowledges the purchase identified by payToken. Code 0 goes to the success listener and
     * any other code to the fail listener, each only if that listener is set.
     */
    public static void sureBug(String payToken) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(payToken)
                        .build();

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                MasterKeyLogUtils.e("ResponseCode确认购买::===" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    if (sureBugSuccessListener != null) {
                        sureBugSuccessListener.onSureBugSuccess(billingResult.getResponseCode());
                    }
                } else {
                    if (mSureBugFailListener != null) {
                        mSureBugFailListener.onSureBugFailListener(billingResult.getResponseCode());
                    }
                }
            }
        });
    }

    //唤起GP支付
    public void setGooglePlayBugSuccessListener(GooglePlayBugSuccessListener listener) {
        googlePlayBugSuccessListener = listener;
    }

    public void setGooglePlayBugFailListener(GooglePlayBugFailListener listener) {
        googlePlayBugFailListener = listener;
    }

    /**
     * When both oldPurchaseToken and upDataProductId are non-empty, the flow replaces an existing
     * subscription: they are passed to setOldSku in that order, with immediate time-prorated
     * replacement. Otherwise the flow is a plain purchase of skuDetails. The setters mutate the
     * builder, so the build() at launch carries these settings.
     */
    public static void gpBugGoods(SkuDetails skuDetails, Activity activity, String oldPurchaseToken, String upDataProductId) {
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        if (!TextUtils.isEmpty(oldPurchaseToken) && !TextUtils.isEmpty(upDataProductId)) {
            params.setSkuDetails(skuDetails).setOldSku(oldPurchaseToken, upDataProductId).setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION).build();
        } else {
            params.setSkuDetails(skuDetails).build();
        }
        // The outcome is not returned here; it arrives later through onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, params.build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        MasterKeyLogUtils.e("ResponseCode::" + billingResult.getResponseCode());
        // On OK with a non-null list, only the first purchase is handed on, tagged "PAYMENT".
        if (billingResult.getResponseCode() == 0 && list != null) {
            //唤起谷歌支付有用
            if (googlePlayBugSuccessListener != null) {
                googlePlayBugSuccessListener.onGooglePlayBugSuccess(billingResult.getResponseCode(), list.get(0), "PAYMENT");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //用户取消
            if (googlePlayBugFailListener != null) {
                // A user cancel is the only case tagged "CANCEL". Every other outcome reaches the
                // fail listener with an empty message through one of the two remaining branches,
                // which act the same; this includes OK with a null list.
                googlePlayBugFailListener.onGooglePlayBugFailOrCancel(billingResult.getResponseCode(), "CANCEL");
            }
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE && billingResult.getResponseCode() != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                && billingResult.getResponseCode() != BillingClient.BillingResponseCode.DEVELOPER_ERROR && billingResult.getResponseCode() != BillingClient.BillingResponseCode.ERROR) {
            if (googlePlayBugFailListener != null) {
                googlePlayBugFailListener.onGooglePlayBugFailOrCancel(billingResult.getResponseCode(), "");
            }
        } else {
            if (googlePlayBugFailListener != null) {
                googlePlayBugFailListener.onGooglePlayBugFailOrCancel(billingResult.getResponseCode(), "");
            }
        }

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The setup result is read and discarded, so a failed setup is not reported to any
        // listener.
        billingResult.getResponseCode();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Restarts the connection on the shared client with this instance as state listener, so a
        // dropped connection is retried each time the service reports one.
        MasterKeyLogUtils.e("GooglePlayHelper==断开==onBillingServiceDisconnected");
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(this).build();
        }
        billingClient.startConnection(this);
    }


    public void setClickNotiLaunchApp(ClickNotiLaunchApp clickNotiLaunchApp) {
        MasterKeyLogUtils.e("setClickNotiLaunchApp");
        mClickNotiLaunchApp = clickNotiLaunchApp;
    }

    public interface ClickNotiLaunchApp {
        void onLaunchApp(int code);
    }

    /**
     * From getQueryPurchases, the third argument always carries the tag "PAYMENT", whatever its
     * name says.
     */
    public interface SubResultListener {
        void onSubResult(int responseCode, List<Purchase> list, String errorMessage);
    }

    public interface SureBugSuccessListener {
        void onSureBugSuccess(int code);
    }

    public interface SureBugFailListener {
        void onSureBugFailListener(int code);
    }

    public interface GooglePlayBugSuccessListener {
        void onGooglePlayBugSuccess(int responseCode, Purchase purchase, String errorMessage);
    }

    /**
     * errorMessage is "CANCEL" for a user cancel and empty in every other case.
     */
    public interface GooglePlayBugFailListener {
        void onGooglePlayBugFailOrCancel(int responseCode, String errorMessage);
    }

    public interface GoogleProductDetailFail {
        void onGoogleGetDetailFail(int code, String errorMessage);
    }

    public interface GetGoogleProductDetailSuccess {
        void onGoogleGetDetailSuccess(SkuDetails skuDetails);
    }

    public interface GetGoogleProductListSuccessListener {
        void onGoogleProductListSuccess(List<SkuDetails> list);
    }

    public interface GetGoogleProductListFailListener {
        void onGoogleProductListFail();
    }
}
