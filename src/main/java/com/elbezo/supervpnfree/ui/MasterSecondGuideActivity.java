/*
 * Shows a subscription offer for the "master_second_month" product and drives its purchase from
 * the button tap to VIP activation. The first product lookup only fills the price label. Tapping
 * buy sets currency and creates a server order through HomePeachesViewModel, and that order's
 * success repeats the lookup, which this time launches the Play purchase. A successful purchase is
 * confirmed with sureBug and then checked with the server through getPayResultInfo, whose observer
 * grants VIP and opens the main page. Each step's outcome goes to three reporting helpers, and
 * purchase and confirmation failures cancel the server order through cancelOrder.
 */
package com.elbezo.supervpnfree.ui;

import static com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey.INSTANCE;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.VPNApplication;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeySecondGuideBinding;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.ui.dialog.LoadingDialog;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.supervpnfree.util.GooglePlayHelper;
import com.elbezo.supervpnfree.util.TimeUtils;

/**
 * The activity implements every billing listener interface itself; setupView registers it on the
 * billing client, passing the fail listeners as method references to the same methods.
 */
public class MasterSecondGuideActivity extends BaseActivity<ActivityMasterkeySecondGuideBinding> implements View.OnClickListener, GooglePlayHelper.GetGoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayBugFailListener, GooglePlayHelper.SureBugSuccessListener, GooglePlayHelper.SureBugFailListener {
    /**
     * Product details kept from the click-triggered lookup, so that a retryable purchase failure
     * can relaunch the purchase with the same product.
     */
    private SkuDetails mSkuDetails;
    /**
     * Set on purchase success together with mType and mCode; onSureBugSuccess, the pay-result
     * observer and its retry all read it, so they rely on a purchase having arrived first.
     */
    private Purchase mPurchase;
    /**
     * Becomes true once the purchase has been relaunched after a retryable failure; nothing resets
     * it, so this page relaunches at most once.
     */
    private boolean gpBugAgain = false;
    private LoadingDialog loadingDialog;
    private String mType;
    private int mCode;
    private String skuName;
    /**
     * Set by the first failed pay-result check; nothing resets it, so the server check runs at
     * most twice before the page gives up.
     */
    private boolean apiJiaoYanTryAgain = false;
    private HomePeachesViewModel homeViewModel;
    /**
     * VIP expiry taken from a successful pay result; it is written to settings and formatted for
     * the subscribe event.
     */
    private Long timeVip;
    /**
     * False while only the price label is wanted. The buy button sets it, after which product
     * details start a purchase and detail failures are reported instead of showing a fallback
     * price.
     */
    private boolean currency=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_second_guide;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // All three buttons route to onClick, which switches on the view id.
        binding.aceSecondGuideBtn.setOnClickListener(this);
        binding.aceSecondGuideClose.setOnClickListener(this);
        binding.aceSecondGuideSign.setOnClickListener(this);
        // Listeners are attached before the first getProduct call below, so the result of that
        // lookup has a receiver.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);

        VPNApplication.Companion.getBillingClient().setGooglePlayBugSuccessListener(this::onGooglePlayBugSuccess);
        VPNApplication.Companion.getBillingClient().setGooglePlayBugFailListener(this::onGooglePlayBugFailOrCancel);

        VPNApplication.Companion.getBillingClient().setSureBugListener(this);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // Initial lookup with currency still false: its result only fills the price text.
        GooglePlayHelper.getProduct("master_second_month");
        // Sign-in is offered only when no email is stored in the user settings.
        if (TextUtils.isEmpty(INSTANCE.getEmail())) {
            binding.aceSecondGuideSign.setVisibility(View.VISIBLE);
        } else {
            binding.aceSecondGuideSign.setVisibility(View.GONE);
        }
        // Records when the guide page was entered, in epoch milliseconds.
        INSTANCE.setEnterGuideTime(System.currentTimeMillis());
        ApiReportHelper.get().reportEventShowSecondGuidePage();
        FirebaseHelper.get().reportEventShowSecondGuidePage();
        AppsflyerHelper.get().reportEventShowSecondGuidePage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupData() {
        // Order creation is the first step after the buy tap. On success the server order id is
        // stored in settings, where every later report and the cancel and pay-result requests read
        // it, and details are fetched again with currency true, which starts the Play purchase.
        homeViewModel.getCreateApiOrderData().observe(this, responseResource -> {
            if (responseResource.isSuccessful()) {
                if (responseResource.getData() != null) {
                    ApiReportHelper.get().reportCreateApiOrder("master_second_month", "success", "second_guide_page");
                    FirebaseHelper.get().reportCreateApiOrder("master_second_month","success");
                    AppsflyerHelper.get().reportCreateApiOrder("master_second_month","success");
                    INSTANCE.setApiorderid(responseResource.getData().getOrderId());
                    GooglePlayHelper.getProduct("master_second_month");
                }
            } else if (responseResource.isError()) {
                Toast.makeText(getApplication(), getResources().getString(R.string.master_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                // A failed order hides the loading dialog but leaves the page open. The reported
                // text is "failed>" + code + ">>" + message, so code 500 with message "timeout"
                // becomes "failed>500>>timeout".
                ApiReportHelper.get().reportCreateApiOrder("master_second_month", "failed>" + responseResource.getCode()+">>"+responseResource.getMessage(), "second_guide_page");
                FirebaseHelper.get().reportCreateApiOrder("master_second_month", "failed>" + responseResource.getCode()+">>"+responseResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder("master_second_month", "failed>" + responseResource.getCode()+">>"+responseResource.getMessage());
            }
        });

        // Server check of a confirmed purchase. Any successful response marks the order as saved
        // and clears the Play order id stored in onGooglePlayBugSuccess. A VIP status of 0 is only
        // reported and leaves the page open; any other status grants VIP with the returned expiry
        // and opens the main page.
        homeViewModel.getGetPayResultData().observe(this, responseResource -> {
            if (responseResource.isSuccessful()) {
                if (responseResource.getData() != null) {
                    INSTANCE.setSaveOrder(true);
                    INSTANCE.setGpSubResult("");
                    if (responseResource.getData().getVipStatus() == 0) {
                        ApiReportHelper.get().reportNotifyEvent("second_guide_page", "success", "code>>" + responseResource.getCode() + ">>vip状态>>" + responseResource.getData().getVipStatus() + ">>到期时间>>" + responseResource.getData().getVipExpire(), mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                    } else {
                        timeVip = responseResource.getData().getVipExpire();
                        ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), INSTANCE.getApiorderid(), "second_guide_page");
                        FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumResultMasterEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumSuccessMasterEvent(mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPResultEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPSuccessEvent(mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        ApiReportHelper.get().reportPremiumEvent("second_guide_page", "success", "", mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent("second_guide_page", mPurchase.getSku(), INSTANCE.getGpprice() + "", INSTANCE.getPricecode(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                        Toast.makeText(getApplication(), getResources().getString(R.string.master_bug_vip_success), Toast.LENGTH_LONG).show();
                        // State 1 together with the expiry from the response is what this page
                        // writes for an active subscription, before dismissing the dialog and
                        // leaving.
                        INSTANCE.setVipState(1);
                        INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                        finish();
                    }
                    // The stored API order id is cleared once the reports above have read it.
                    INSTANCE.setApiorderid("");
                }
            } else if (responseResource.isError()) {
                // Marks the order as not saved; the Play order id stored at purchase success is
                // left in settings on this path.
                INSTANCE.setSaveOrder(false);
                // On the first error nothing is reported, and the block below sets the flag and
                // repeats the same request. Only the second error is reported, with text built as
                // code + ">>" + message.
                if (apiJiaoYanTryAgain) {
                    ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + responseResource.getCode()+">>"+responseResource.getMessage(), mPurchase.getOrderId(), INSTANCE.getApiorderid(), "second_guide_page");
                    FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + responseResource.getCode()+">>"+responseResource.getMessage(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + responseResource.getCode()+">>"+responseResource.getMessage(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportPremiumResultMasterEvent("failed", responseResource.getCode()+">>"+responseResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportCheckMasterOrderApiFail(responseResource.getCode()+">>"+responseResource.getMessage());
                    AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", responseResource.getCode()+">>"+responseResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(responseResource.getCode()+">>"+responseResource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent("second_guide_page", "failed", responseResource.getCode()+">>"+responseResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), INSTANCE.getApiorderid());
                    ApiReportHelper.get().checkOrderFail("second_guide_page", responseResource.getCode() +">>"+responseResource.getMessage());
                    ApiReportHelper.get().reportApiErrorFail(responseResource.getCode() +">>"+responseResource.getMessage(), "api/pay/google/notify", "second_guide_page", "product_list");
                }
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    // The repeat reuses mType, mCode and mPurchase captured at purchase success,
                    // and the server order id still held in settings.
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, INSTANCE.getApiorderid());
                } else {
                    // After the second failure the page shows the payment-failed toast and closes
                    // to the main page.
                    Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                    finish();
                }
            }
        });

        // Both outcomes of a cancel request close the loading dialog; only errors are reported,
        // naming the abolish endpoint.
        homeViewModel.getCancelOrderData().observe(this, responseResource -> {
            if (responseResource.isSuccessful()) {
                loadingDialog.dismiss();
            }
            if (responseResource.isError()) {
                loadingDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(responseResource.getCode() +">>"+responseResource.getMessage(), "api/pay/order/abolish", "second_guide_page", "product_list");
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ace_second_guide_btn:
                // Must be set before createApiOrder, because the details result that order
                // creation triggers checks it to decide whether to launch the purchase.
                currency=true;
                FirebaseHelper.get().reportEventClickSecondGuidePremiumBtn();
                AppsflyerHelper.get().reportEventClickSecondGuidePremiumBtn();
                ApiReportHelper.get().reportEventClickSecondGuidePremiumBtn();
                ApiReportHelper.get().reportClickPurchaseBtn(skuName, "second_guide_page");
                FirebaseHelper.get().reportClickPurchaseBtn(skuName);
                AppsflyerHelper.get().reportClickPurchaseBtn(skuName);
                // The loading dialog stays up across order creation, the detail lookup and the
                // purchase; the failure paths, the cancel result or the VIP grant dismiss it.
                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                homeViewModel.createApiOrder();
                break;
            case R.id.ace_second_guide_close:
                FirebaseHelper.get().reportEventClickSecondGuideCloseBtn();
                AppsflyerHelper.get().reportEventClickSecondGuideCloseBtn();
                ApiReportHelper.get().reportEventClickSecondGuideCloseBtn();
                // Closing skips the offer and goes straight to the main page.
                startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                finish();
                break;
            case R.id.ace_second_guide_sign:
                // Sign-in is told it came from the guide page, and this page finishes, so it is no
                // longer in the back stack behind sign-in.
                Intent intent = new Intent(getApplication(), ActivityMasterKeySignIn.class);
                intent.putExtra("referrer", "guide_page");
                startActivity(intent);
                FirebaseHelper.get().reportEventClickSecondGuideSignBtn();
                AppsflyerHelper.get().reportEventClickSecondGuideSignBtn();
                ApiReportHelper.get().reportEventClickSecondGuideSignBtn();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGoogleGetDetailSuccess(SkuDetails skuDetails) {
        if(!currency){
            // With currency false the details only format the label. Micros are divided as a
            // double, so 12990000 micros in USD gives 12.99 and the text "USD12.99", with code and
            // amount joined with no space.
            double price=(double)skuDetails.getPriceAmountMicros()/1000000;
            String priceText =skuDetails.getPriceCurrencyCode()+price;
            String descText=String.format(getResources().getString(R.string.master_second_guide_btn_des), priceText);
            binding.masterSecondGuideSkuInfo.setText(descText);
        }else {
            INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
            // The stored price uses whole-number division of the micros, so 12990000 becomes "12",
            // while the label above keeps the fraction.
            INSTANCE.setGpprice(skuDetails.getPriceAmountMicros()/1000000+"");
            mSkuDetails = skuDetails;
            skuName = skuDetails.getSku();
            // Launches the Play purchase; the result comes back through onGooglePlayBugSuccess or
            // onGooglePlayBugFailOrCancel.
            GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            ApiReportHelper.get().reportProductDetailResult(skuName, "success", "second_guide_page");
            FirebaseHelper.get().reportProductDetailResult(skuName, "success");
            AppsflyerHelper.get().reportProductDetailResult(skuName, "success");
        }
    }

    @Override
    public void onGoogleGetDetailFail(int code, String message) {
        if(!currency){
            // Before the buy tap a failed lookup shows the fixed "$12.99" price. After it, the
            // failure only dismisses the dialog, shows any message as a toast and reports the
            // code.
            String descText=String.format(getResources().getString(R.string.master_second_guide_btn_des), "$12.99");
            binding.masterSecondGuideSkuInfo.setText(descText);
        }else {
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
            }
            ApiReportHelper.get().reportProductDetailResult(skuName, "failed>" + code, "second_guide_page");
            FirebaseHelper.get().reportProductDetailResult(skuName, "failed>" + code);
            AppsflyerHelper.get().reportProductDetailResult(skuName, "failed>" + code);
        }
    }

    @Override
    public void onGooglePlayBugSuccess(int code, Purchase purchase, String type) {
        mPurchase = purchase;
        mType = type;
        mCode = code;
        INSTANCE.setGpSubResult(purchase.getOrderId());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", purchase.getOrderId(), INSTANCE.getApiorderid(), "second_guide_page");
        FirebaseHelper.get().reportPurchaseResult(skuName, "success", purchase.getOrderId(), INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", purchase.getOrderId(), INSTANCE.getApiorderid());
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
    }

    @Override
    public void onGooglePlayBugFailOrCancel(int code, String message) {
        // Each failure is handled by exactly one of the two blocks: this one after a relaunch, the
        // lower one before it. Trace: a first ERROR sets gpBugAgain and relaunches. A second
        // failure with any code runs this block, and the lower block then does nothing because
        // gpBugAgain is already true.
        if (gpBugAgain) {
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid(), "second_guide_page");
            FirebaseHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid());
            FirebaseHelper.get().reportPremiumResultMasterEvent("failed", code + "", skuName, "", INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", INSTANCE.getApiorderid());
            ApiReportHelper.get().reportPremiumEvent("second_guide_page", "failed", "code：" + code + "  " + message, skuName, "", INSTANCE.getApiorderid());
            // Code 1, the Play Billing value for a user cancel, keeps this page open with no
            // toast; any other code closes to the main page.
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                finish();
            }
        }
        // Only these four response codes count as retryable; the relaunch reuses mSkuDetails from
        // the click-triggered lookup.
        if (code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE || code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.DEVELOPER_ERROR || code == BillingClient.BillingResponseCode.ERROR) {
            if (!gpBugAgain) {//code==1 用户取消，这些异常状态重试一次
                ApiReportHelper.get().reportRetryEvent("second_guide_page", "failed", "code：" + code + "  " + message, skuName, "", INSTANCE.getApiorderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else {
            // A non-retryable failure before any relaunch cancels the server order with an empty
            // Play order id, then reports and closes the same way as the block above.
            if (!gpBugAgain) {
                loadingDialog.dismiss();
                homeViewModel.cancelOrder(INSTANCE.getApiorderid(), skuName, "");
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid(), "second_guide_page");
                FirebaseHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid());
                FirebaseHelper.get().reportPremiumResultMasterEvent("failed", code + "", skuName, "", INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", INSTANCE.getApiorderid());
                ApiReportHelper.get().reportPremiumEvent("second_guide_page", "failed", "code：" + code + "  " + message, skuName, "", INSTANCE.getApiorderid());
                if (code != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void onSureBugSuccess(int code) {
        // The server check is requested from mPurchase and the stored server order id before the
        // reports run; its answer arrives in the pay-result observer in setupData.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "second_guide_page", "product_list");
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, INSTANCE.getApiorderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), INSTANCE.getApiorderid(), "second_guide_page");
        FirebaseHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), INSTANCE.getApiorderid());
    }

    @Override
    public void onSureBugFailListener(int code) {
        // Either branch cancels the server order and reports the code as "failed>" + code; the
        // loading dialog closes when the cancel result reaches its observer in setupData.
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            //如果是消耗失败，订单信息不为空，取消订单，传订单信息过去
            homeViewModel.cancelOrder(INSTANCE.getApiorderid(), skuName, mPurchase.getOrderId());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), INSTANCE.getApiorderid(), "second_guide_page");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), INSTANCE.getApiorderid());
        } else {
            homeViewModel.cancelOrder(INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid(), "second_guide_page");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", INSTANCE.getApiorderid());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leads to the main page instead of the previous screen, and returning true
        // consumes it; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
