/*
 * Runs the first-launch guide: a two-page pager with dot indicators, a one-year subscription
 * offer, and exits to sign-in or the main page. A purchase passes through the shared view model
 * and the app-wide billing client in a fixed order. Tapping buy gets a token if none is stored,
 * then creates a server order, then fetches product details again. The app then launches the Play
 * purchase, acknowledges it with sureBug, and asks the server to verify it before marking the user
 * VIP. The currency flag decides whether a product-detail result only fills the price text or
 * starts the purchase. The gpBugAgain and apiJiaoYanTryAgain flags allow one retry each of the
 * Play purchase and of server verification.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.entitymodel.TouristLoginModel;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.VPNApplication;
import com.elbezo.supervpnfree.databinding.ActivityMasterFirstGuideBinding;
import com.elbezo.supervpnfree.ui.adapter.MasterGuideViewPagerAdapter;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.ui.dialog.LoadingDialog;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.supervpnfree.util.GooglePlayHelper;
import com.elbezo.supervpnfree.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MasterFirstGuideActivity extends BaseActivity<ActivityMasterFirstGuideBinding> implements View.OnClickListener, GooglePlayHelper.GetGoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayBugFailListener, GooglePlayHelper.SureBugSuccessListener, GooglePlayHelper.SureBugFailListener {


    View firstPageView;
    View secondPageView;
    /**
     * Index of the dot that is currently enabled; initDots sets it and setCurDot updates it.
     */
    private int currentIndex;
    /**
     * One indicator per guide page, taken in order from the children of R.id.ll, so dots[i]
     * matches pager page i.
     */
    private ImageView[] dots;
    // 引导页布局id
    private static final int[] pics = {R.layout.master_first_guide_view_one,
            R.layout.master_first_guide_view_two
    };
    /**
     * Requests sent here come back through the four LiveData streams observed in setupData, not as
     * return values.
     */
    private HomePeachesViewModel homeViewModel;
    private LoadingDialog loadingDialog;
    /**
     * Set when a failed Play purchase with a retryable code is launched a second time; once it is
     * true, the next failure is treated as final.
     */
    private boolean gpBugAgain = false;
    /**
     * Set after the first server verification error triggers a retry; a second error then reports
     * the failure and leaves the page.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Saved by onGooglePlayBugSuccess and read later by onSureBugSuccess, the verification retry
     * and the pay-result observer, so it must be set before those run.
     */
    private Purchase mPurchase;
    /**
     * Purchase type and code from the Play callback, passed back unchanged to getPayResultInfo on
     * the first check and on the retry.
     */
    private String mType;
    private int mCode;
    /**
     * Kept so that the retry in onGooglePlayBugFailOrCancel can launch the same product again
     * without fetching it.
     */
    private SkuDetails mSkuDetails;
    private String skuName;
    /**
     * Pager position, sent with the premium-click report so it shows which guide page the user
     * bought from.
     */
    private int mCurrentPage = 0;
    /**
     * Marks that the token request came from the buy button, so the token observer goes on to
     * create the order instead of only saving the session.
     */
    private boolean clickNotToken = false;
    private Long timeVip;
    /**
     * False until buy is tapped; before that, product-detail callbacks only update the price text,
     * and afterwards they start or abort the purchase.
     */
    private boolean currency = false;

    /**
     * Reveals the close button after three seconds; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void setupView(Bundle savedInstanceState) {

        firstPageView = View.inflate(this, R.layout.master_first_guide_view_one, null);
        secondPageView = View.inflate(this, R.layout.master_first_guide_view_two, null);
        // Pager pages are inflated from pics in array order, which is the same order initDots uses
        // to pick up the indicator dots.
        List<View> list = new ArrayList<>();
        for (int item : pics) {
            list.add(View.inflate(this, item, null));
        }
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // Fetches a guest token in advance if none is stored. clickNotToken is still false at this
        // point, so the observer only saves the session, and a later buy tap can go straight to
        // order creation.
        if (TextUtils.isEmpty(MasterAppUserSettingsKey.INSTANCE.getAccessToken())) {
            homeViewModel.getTokenInfo(MasterAppUserSettingsKey.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        }
        MasterGuideViewPagerAdapter adapter = new MasterGuideViewPagerAdapter(list);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setOnPageChangeListener(new PageChangeListener());
        binding.guideSignIn.setOnClickListener(this);
        binding.tvBasic.setOnClickListener(this);
        binding.bugVipBtn.setOnClickListener(this);
        binding.masterFirstguideClose.setOnClickListener(this);
        //初始化支付 google 回调监听
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this);//获取商品详情成功
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);//获取商品详情失败
        VPNApplication.Companion.getBillingClient().setGooglePlayBugSuccessListener(this::onGooglePlayBugSuccess);
        VPNApplication.Companion.getBillingClient().setGooglePlayBugFailListener(this::onGooglePlayBugFailOrCancel);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);

        // First product fetch runs with currency false, so its result only fills the price text.
        GooglePlayHelper.getProduct("master_first_year");

        initDots();
        // The sign-in entry is shown only when no email is stored.
        if (TextUtils.isEmpty(MasterAppUserSettingsKey.INSTANCE.getEmail())) {
            binding.guideSignIn.setVisibility(View.VISIBLE);
        } else {
            binding.guideSignIn.setVisibility(View.GONE);
        }
        ApiReportHelper.get().reportEventShowGuidePage();
        FirebaseHelper.get().reportEventShowGuidePage();
        AppsflyerHelper.get().reportEventShowGuidePage();
        // 3000 ms total with 1000 ms ticks; onTick does nothing, so only onFinish matters, and it
        // shows the close button after three seconds.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                binding.masterFirstguideClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_first_guide;
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so onFinish cannot touch the binding after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void setupData() {
        // Token observer: on success it stores the user id, token, VIP state and nickname in the
        // shared settings.
        homeViewModel.getGetTokenData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                if (listResource.getData() != null && listResource.getData().getAccessToken() != null) {
                    TouristLoginModel touristLoginModel = listResource.getData();
                    MasterAppUserSettingsKey.INSTANCE.setUserId(touristLoginModel.getUserId());
                    MasterAppUserSettingsKey.INSTANCE.setAccessToken(touristLoginModel.getAccessToken());
                    MasterAppUserSettingsKey.INSTANCE.setVipState(touristLoginModel.getVipStatus());
                    MasterAppUserSettingsKey.INSTANCE.setNick(touristLoginModel.getNickname());
                    // Continues the purchase only when the buy button asked for the token. The
                    // upfront fetch in setupView leaves clickNotToken false and stops here.
                    if (clickNotToken) {
                        homeViewModel.createApiOrder();
                    }
                }
            } else if (listResource.isError()) {
                // On token failure the address is restored from its backup copy before
                // setAppManage is called, and a purchase waiting for the token ends.
                loadingDialog.dismiss();
                MasterAppUserSettingsKey.INSTANCE.setIpaddress(MasterAppUserSettingsKey.INSTANCE.getIpaddressbak());
                VPNApplication.Companion.setAppManage();
                FirebaseHelper.get().reportApiMasterFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/oauth-login");
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/oauth-login", "first_guide_page", "first_guide_page");
            }
        });
        // The order id saved here is read later by the reports, by cancelOrder and by
        // getPayResultInfo. Re-fetching the product with currency now true makes
        // onGoogleGetDetailSuccess launch the Play purchase.
        homeViewModel.getCreateApiOrderData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                if (listResource.getData() != null) {
                    MasterAppUserSettingsKey.INSTANCE.setApiorderid(listResource.getData().getOrderId());
                    ApiReportHelper.get().reportCreateApiOrder("master_first_year", "success", "first_guide_page");
                    FirebaseHelper.get().reportCreateApiOrder("master_first_year", "success");
                    AppsflyerHelper.get().reportCreateApiOrder("master_first_year", "success");
                    GooglePlayHelper.getProduct("master_first_year");
                }
            } else if (listResource.isError()) {
                // On order failure the purchase stops here: a toast is shown, the loading dialog
                // closes, and no Play flow starts.
                Toast.makeText(getApplication(), getResources().getString(R.string.master_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                ApiReportHelper.get().reportCreateApiOrder("master_first_year", "failed>" + listResource.getCode() + ">>" + listResource.getMessage(), "first_guide_page");
                FirebaseHelper.get().reportCreateApiOrder("master_first_year", "failed>" + listResource.getCode() + ">>" + listResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder("master_first_year", "failed>" + listResource.getCode() + ">>" + listResource.getMessage());
            }
        });
        homeViewModel.getGetPayResultData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                if (listResource.getData() != null) {
                    // setSaveOrder(true) and clearing GpSubResult mark the Play order handled once
                    // the server has answered successfully.
                    MasterAppUserSettingsKey.INSTANCE.setSaveOrder(true);
                    MasterAppUserSettingsKey.INSTANCE.setGpSubResult("");
                    // A VIP status of 0 only reports a notify event and leaves the user on this
                    // page. Any other status stores the expiry, sets VIP state 1 and opens the
                    // main page.
                    if (listResource.getData().getVipStatus() == 0) {
                        ApiReportHelper.get().reportNotifyEvent("guide_page", "success", "code>>" + listResource.getCode() + ">>vip状态>>" + listResource.getData().getVipStatus() + ">>到期时间>>" + listResource.getData().getVipExpire(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    } else {
                        timeVip = listResource.getData().getVipExpire();
                        ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
                        FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumResultMasterEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumSuccessMasterEvent(mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPResultEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPSuccessEvent(mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        // The expiry is passed through TimeUtils.getDateToString before it goes to
                        // the subscribe event.
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        ApiReportHelper.get().reportPremiumEvent("guide_page", "success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent("guide_page", mPurchase.getSku(), MasterAppUserSettingsKey.INSTANCE.getGpprice() + "", MasterAppUserSettingsKey.INSTANCE.getPricecode(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        Toast.makeText(getApplication(), getResources().getString(R.string.master_bug_vip_success), Toast.LENGTH_LONG).show();
                        MasterAppUserSettingsKey.INSTANCE.setVipState(1);
                        MasterAppUserSettingsKey.INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                        finish();
                    }
                    // The server order id is cleared after any successful verification response,
                    // in both branches above.
                    MasterAppUserSettingsKey.INSTANCE.setApiorderid("");
                }
            } else if (listResource.isError()) {
                // Failure reports are sent only on the second error, because the flag is checked
                // before it is set. On the first error the reports are skipped, the flag becomes
                // true and verification is retried. On the second error the reports run and the
                // user is sent to the main page with a toast.
                MasterAppUserSettingsKey.INSTANCE.setSaveOrder(false);
                if (apiJiaoYanTryAgain) {
                    ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + listResource.getCode() + ">>" + listResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
                    FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + listResource.getCode() + ">>" + listResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + listResource.getCode() + ">>" + listResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportPremiumResultMasterEvent("failed", listResource.getCode() + ">>" + listResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportCheckMasterOrderApiFail(listResource.getCode() + ">>" + listResource.getMessage());
                    AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", listResource.getCode() + ">>" + listResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(listResource.getCode() + ">>" + listResource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent("guide_page", "failed", listResource.getCode() + ">>" + listResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

                    ApiReportHelper.get().checkOrderFail("guide_page", listResource.getCode() + ">>" + listResource.getMessage());
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/pay/google/notify", "guide_page", "product_list");
                }
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    // Retries with the same saved purchase, type, code and order id.
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                    finish();
                }
            }
        });

        // An order cancellation only closes the loading dialog; an error is also reported against
        // the abolish endpoint.
        homeViewModel.getCancelOrderData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                loadingDialog.dismiss();
            }
            if (listResource.isError()) {
                loadingDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/pay/order/abolish", "guide_page", "product_list");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens sign-in with referrer "guide_page" and closes the guide, so back does not
            // return here.
            case R.id.guide_sign_in:
                Intent signIn = new Intent(getApplication(), ActivityMasterKeySignIn.class);
                signIn.putExtra("referrer", "guide_page");
                startActivity(signIn);
                FirebaseHelper.get().reportEventGuidePageSign();
                AppsflyerHelper.get().reportEventGuidePageSign();
                ApiReportHelper.get().reportEventGuidePageSign();
                finish();
                break;
            // Skip entry, which is visible only on the second page (see onPageSelected).
            case R.id.tv_basic:
                startActivity(new Intent(this, ActivityMasterKeyMainPage.class));
                FirebaseHelper.get().reportEventGuidePageSkip();
                AppsflyerHelper.get().reportEventGuidePageSkip();
                ApiReportHelper.get().reportEventGuidePageSkip();
                finish();
                break;
            case R.id.master_firstguide_close:
                FirebaseHelper.get().reportEventGuidePageClose();
                AppsflyerHelper.get().reportEventGuidePageClose();
                ApiReportHelper.get().reportEventGuidePageClose();
                startActivity(new Intent(this, ActivityMasterKeyMainPage.class));
                finish();
                break;
            // Entry to the purchase flow. currency is set first so that the product fetch after
            // order creation launches the purchase. Without a token, the order is created from the
            // token observer instead of here.
            case R.id.bug_vip_btn:
                currency = true;
                ApiReportHelper.get().reportClickPurchaseBtn("master_first_year", "first_guide_page");
                FirebaseHelper.get().reportClickPurchaseBtn("master_first_year");
                AppsflyerHelper.get().reportClickPurchaseBtn("master_first_year");
                FirebaseHelper.get().reportEventGuidePagePremium(mCurrentPage + "");
                AppsflyerHelper.get().reportEventGuidePagePremium(mCurrentPage + "");
                ApiReportHelper.get().reportEventGuidePagePremium(mCurrentPage + "");
                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                if (TextUtils.isEmpty(MasterAppUserSettingsKey.INSTANCE.getAccessToken())) {
                    clickNotToken = true;
                    homeViewModel.getTokenInfo(MasterAppUserSettingsKey.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this));
                } else {
                    homeViewModel.createApiOrder();
                }
                break;
        }
    }

    @Override
    public void onGoogleGetDetailSuccess(SkuDetails skuDetails) {
        if (!currency) {
            // Price text from micros. For example, 95990000 micros divided by 1000000.0 gives
            // 95.99, shown after the currency code as "USD95.99".
            Double pice = (double) skuDetails.getPriceAmountMicros() / 1000000;
            String gpPrice = skuDetails.getPriceCurrencyCode() + pice;
            String msg = String.format(getResources().getString(R.string.master_first_guide_des), gpPrice);
            binding.masterFirstguideText.setText(msg);
        } else {
            MasterAppUserSettingsKey.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
            // Long integer division keeps only whole units. For example, 95990000 / 1000000 gives
            // 95, stored as "95".
            MasterAppUserSettingsKey.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000 + "");
            mSkuDetails = skuDetails;
            skuName = skuDetails.getSku();
            // Starts the Play purchase; the outcome arrives at onGooglePlayBugSuccess or
            // onGooglePlayBugFailOrCancel.
            GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            ApiReportHelper.get().reportProductDetailResult(skuName, "success", "first_guide_page");
            FirebaseHelper.get().reportProductDetailResult(skuName, "success");
            AppsflyerHelper.get().reportProductDetailResult(skuName, "success");

        }
    }

    @Override
    public void onGoogleGetDetailFail(int code, String msg) {
        if (!currency) {
            // Before a purchase attempt, a failed detail fetch still fills the description, using
            // a fixed price string.
            String msg1 = String.format(getResources().getString(R.string.master_first_guide_des), "$95.99");
            binding.masterFirstguideText.setText(msg1);
        } else {
            // During a purchase, a failed detail fetch ends the attempt: the dialog closes, Play's
            // message is shown if there is one, and the failure is reported.
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
            }
            ApiReportHelper.get().reportProductDetailResult("master_first_year", "failed>" + code, "first_guide_page");
            FirebaseHelper.get().reportProductDetailResult("master_first_year", "failed>" + code);
            AppsflyerHelper.get().reportProductDetailResult("master_first_year", "failed>" + code);
        }
    }

    @Override
    public void onGooglePlayBugSuccess(int code, Purchase purchase, String type) {

        // These values are saved before sureBug so that onSureBugSuccess can hand them to server
        // verification.
        mPurchase = purchase;
        mType = type;
        mCode = code;
        // Keeps the Play order id in the settings until the pay-result observer clears it after
        // the server accepts the order.
        MasterAppUserSettingsKey.INSTANCE.setGpSubResult(purchase.getOrderId());
        // Acknowledges the purchase with its token; the result goes to onSureBugSuccess or
        // onSureBugFailListener.
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
        ApiReportHelper.get().reportPurchaseResult("master_first_year", "success", purchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
        FirebaseHelper.get().reportPurchaseResult("master_first_year", "success", purchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportPurchaseResult("master_first_year", "success", purchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

    }


    @Override
    public void onGooglePlayBugFailOrCancel(int errorCode, String msg) {
        if (gpBugAgain) {
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + errorCode, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
            FirebaseHelper.get().reportPurchaseResult(skuName, "failed>" + errorCode, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + errorCode, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            FirebaseHelper.get().reportPremiumResultMasterEvent("failed", errorCode + "", skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", "code：" + errorCode + "  " + msg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            ApiReportHelper.get().reportPremiumEvent("guide_page", "failed", "code：" + errorCode + "  " + msg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            // Code 1 closes the dialog and keeps the user on the guide without a toast; every
            // other code shows the failure toast and opens the main page.
            if (errorCode != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                finish();
            }
        }

        if (errorCode == 2 || errorCode == 3 || errorCode == 5 || errorCode == 6) {
            if (!gpBugAgain) {
                //需要重试的类型
                ApiReportHelper.get().reportRetryEvent("guide_page", "failed", "code：" + errorCode + "  " + msg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else {
            if (!gpBugAgain) {
                // Same ending as the retried case above, reached on the first failure when the
                // code is not retryable.
                loadingDialog.dismiss();
                homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + errorCode, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
                FirebaseHelper.get().reportPurchaseResult(skuName, "failed>" + errorCode, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + errorCode, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                FirebaseHelper.get().reportPremiumResultMasterEvent("failed", errorCode + "", skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", "code：" + errorCode + "  " + msg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                ApiReportHelper.get().reportPremiumEvent("guide_page", "failed", "code：" + errorCode + "  " + msg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                if (errorCode != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                    finish();
                }
            }
        }

    }


    @Override
    public void onSureBugSuccess(int code) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "guide_page", "product_list");
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
        FirebaseHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
    }

    @Override
    public void onSureBugFailListener(int code) {
        if (mPurchase == null || TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        } else {
            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, mPurchase.getOrderId());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "first_guide_page");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, ActivityMasterKeyMainPage.class));
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the dots, mCurrentPage and the bottom controls in step with the pager.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            mCurrentPage = position;
            setCurDot(position);
            if (position == 1) {
                binding.tvBasic.setVisibility(View.VISIBLE);
                binding.ll.setVisibility(View.GONE);
            } else {
                binding.tvBasic.setVisibility(View.GONE);
                binding.ll.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon > pics.length || currentIndex == positon) {
            return;
        }
        dots[positon].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        currentIndex = positon;
    }

    /**
     * 每个引导页标志
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[pics.length];
        // 循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(false);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(true);
    }


}
