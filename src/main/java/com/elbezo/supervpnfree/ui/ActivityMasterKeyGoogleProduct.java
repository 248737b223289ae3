/*
 * Runs the premium purchase screen: it shows a product list, starts a Google Play Billing purchase
 * for the chosen product, then has the server check the order before it saves VIP state. Products
 * come first from the view model's local list, with the server list as a fallback, and Play prices
 * are then merged into the local list. A purchase is a chain of callbacks: the pay click creates a
 * server order, its success asks GooglePlayHelper for SKU details, detail success launches the
 * Play flow, purchase success calls sureBug, and sureBug success asks the server for the pay
 * result. The fields mPurchase, mType, mCode, select and skuName carry context between these
 * steps, and the API order id saved in MasterAppUserSettingsKey ties them to the server order.
 * Most steps also send reports through ApiReportHelper, FirebaseHelper and AppsflyerHelper.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.hjq.toast.ToastUtils;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel;
import com.elbezo.keyvpnbase.masterdialog.MasterLoadingRequestDialog;
import com.elbezo.keyvpnbase.masterdialog.MasterOrderCheckDialog;
import com.elbezo.keyvpnbase.room.Room;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.VPNApplication;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyPremiumBinding;
import com.elbezo.supervpnfree.ui.adapter.MasterKeyPremiumProductAdapter;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.supervpnfree.util.GooglePlayHelper;
import com.elbezo.keyvpnbase.utils.NetUtils;
import com.elbezo.supervpnfree.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements every GooglePlayHelper callback interface so initViews can register this activity's
 * own methods on the billing client. The callbacks do not pass state to each other directly: they
 * read and write the shared fields below.
 */
public class ActivityMasterKeyGoogleProduct extends BaseActivity<ActivityMasterkeyPremiumBinding> implements View.OnClickListener, GooglePlayHelper.GetGoogleProductDetailSuccess,
        GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayBugFailListener, GooglePlayHelper.SureBugSuccessListener, GooglePlayHelper.SureBugFailListener, GooglePlayHelper.SubResultListener, GooglePlayHelper.GetGoogleProductListSuccessListener, GooglePlayHelper.GetGoogleProductListFailListener {

    /**
     * Starts empty rather than null, so the pay-click guard and the Play price merge can test its
     * size before any list arrives. Later it is replaced by whichever list an observer receives.
     */
    private List<BugVipProductMasterModel> mPayProductList = new ArrayList<>();

    /**
     * Holds the SKU details from the last successful detail lookup. gpBugGoods hands it to the
     * Play purchase flow, so it must be set before that call.
     */
    private SkuDetails mSkuDetails;


    /**
     * A new adapter is built every time a product list or Play price list arrives. Each rebuild
     * re-attaches the click listener that moves selectPosition.
     */
    private MasterKeyPremiumProductAdapter adapter;
    private RecyclerViewReal recycler_view;
    // 是否已重试过一次gp支付
    private boolean gpBugAgain = false;
    /**
     * Third-party id of the product chosen at the moment pay was clicked. Later callbacks report
     * with it and fetch details for it, so tapping another row mid-purchase does not change it.
     */
    private String select;
    /**
     * Becomes true after the first failed pay-result check, so the next failure opens the order
     * check dialog instead of retrying.
     */
    private boolean tryAgain = false;
    /**
     * Set only when onSubResult re-checks an earlier unchecked order. It keeps the pay-result
     * observer from sending failure reports for that re-check.
     */
    private boolean checkLastOrder = false;
    /**
     * Created at the end of initViews. Every ending of the purchase chain dismisses it.
     */
    private MasterLoadingRequestDialog masterKeyLoadingDialog;

    /**
     * VIP expiry from the pay result. It is saved through setVipTime and formatted for the
     * subscribe report.
     */
    private Long time;

    private String skuName;
    /**
     * Overwritten in setupView by the intent extra, which is null when the extra is absent. It is
     * passed to many reports.
     */
    private String referrer = "";
    /**
     * Filled only when onSubResult finds an acknowledged, auto-renewing purchase, and null
     * otherwise. Both go to GooglePlayHelper.gpBugGoods on each purchase attempt.
     */
    private String oldSku;
    private String oldPurchaseToken;
    /**
     * Purchase context kept from onGooglePlayBugSuccess or onSubResult. The pay-result request,
     * its retry and the dialog's try-again all reuse mPurchase, mCode and mType, so they must be
     * set before any getPayResultInfo call.
     */
    private Purchase mPurchase;
    private int mCode;
    private String mType;
    private HomePeachesViewModel homeViewModel;
    /**
     * Shown when a pay-result check fails after a retry has already been made. Its buttons either
     * leave the screen or run the check again.
     */
    private MasterOrderCheckDialog masterOrderCheckDialog;

    /**
     * Index into mPayProductList of the product to buy. It starts at 0 and moves to the
     * vipfor1year entry or to the row the user taps.
     */
    private int selectPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_premium;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Must be read before initViews, because initViews sends the page-view report with
        // referrer.
        referrer = getIntent().getStringExtra("referrer");

        // Also creates masterKeyLoadingDialog, which the try-again listener below relies on.
        initViews();
        // The one view model behind every observer in setupData, so it must exist before those
        // observers are registered.
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        // Runs after initViews, so the billing callbacks registered there are already in place
        // when existing purchases are queried.
        GooglePlayHelper.getQueryPurchases();


        masterOrderCheckDialog = new MasterOrderCheckDialog(this);
        // Closes the dialog and leaves the screen without touching the stored order id.
        masterOrderCheckDialog.setBackHomeListener(() -> {
            masterOrderCheckDialog.dismiss();
            finish();
        });
        // Re-sends the server check with the same purchase context and stored order id. The
        // loading dialog is shown only while the activity is not finishing.
        masterOrderCheckDialog.setTryAgainApiListener(() -> {
            masterOrderCheckDialog.dismiss();
            if (!isFinishing()) {
                masterKeyLoadingDialog.show(getResources().getString(R.string.master_key_loading));
            }
            homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        });

        buttonPressEffect();
    }


    /**
     * Registers five observers bound to this activity, one for each view-model result. The
     * purchase chain moves forward from inside them.
     */
    @Override
    protected void setupData() {
        // 本地产品列表
        homeViewModel.loadFastProductList().observe(this, mPayProductList -> {


            // There are three outcomes. A non-empty local list is shown directly. An empty list
            // while offline shows only the no-network tip and sends no request. An empty list
            // while online falls through to the server fetch in productData.
            if (mPayProductList != null && mPayProductList.size() != 0) {
                binding.btnPay.setVisibility(View.VISIBLE);
                binding.payEcyclerView.setVisibility(View.VISIBLE);
                binding.btnTryAgain.setVisibility(View.GONE);
                binding.tvErrorTip.setVisibility(View.GONE);

                // The lambda parameter shadows the field, so "this." is needed to store into the
                // field. The unqualified name refers to the list just received.
                this.mPayProductList = mPayProductList;
                // The default selection checks only the "vipfor1year" entry. For example, ids
                // [month, vipfor1year, week] give selectPosition 1. If no entry matches, nothing
                // is checked and selectPosition keeps its earlier value, which is 0 on the first
                // load.
                for (int i = 0; i < this.mPayProductList.size(); i++) {
                    if (this.mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                        this.mPayProductList.get(i).setCheck(true);
                        selectPosition = i;
                    } else {
                        this.mPayProductList.get(i).setCheck(false);
                    }
                }


                // Each non-empty discount overwrites the stored one, so the last one wins.
                // Discounts "", "20%", "30%" store "30%". If all are empty, the stored value is
                // left unchanged.
                for (int i = 0; i < this.mPayProductList.size(); i++) {
                    if (!TextUtils.isEmpty(this.mPayProductList.get(i).getDiscount())) {
                        MasterAppUserSettingsKey.INSTANCE.setDiscount(this.mPayProductList.get(i).getDiscount());
                    }
                }
                adapter = new MasterKeyPremiumProductAdapter(getApplicationContext(), this.mPayProductList);
                recycler_view.setAdapter(adapter);
                // A tap updates both the index the pay click reads and the row the adapter shows
                // as checked.
                adapter.setmClickListener((view, position) -> {
                    selectPosition = position;
                    adapter.select(position);
                });
                // 从谷歌获取产品实时价格
                GooglePlayHelper.getGoogleProductList(mPayProductList);
            } else if (!NetUtils.isNetworkConnected(getApplication())) {
                // Hides the list and both buttons, so the tip text is the only thing on screen.
                binding.btnPay.setVisibility(View.GONE);
                binding.payEcyclerView.setVisibility(View.GONE);
                binding.btnTryAgain.setVisibility(View.GONE);
                binding.tvErrorTip.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setText(getResources().getString(R.string.key_no_network_tip));
            } else {
                // 在线产品列表
                productData();
            }
        });

        // 获取产品列表
        homeViewModel.getGetPayProductData().observe(this, listResource -> {
            // Success needs both the flag and non-null data. A successful but empty list only
            // dismisses the loading dialog and leaves the views as they were.
            if (listResource.isSuccessful() && listResource.getData() != null) {
                masterKeyLoadingDialog.dismiss();
                if (listResource.getData().size() != 0) {
                    binding.btnPay.setVisibility(View.VISIBLE);
                    binding.payEcyclerView.setVisibility(View.VISIBLE);
                    binding.btnTryAgain.setVisibility(View.GONE);
                    binding.tvErrorTip.setVisibility(View.GONE);
                    // This is the same object as listResource.getData(), so the price split below
                    // also changes the list that is inserted into Room.
                    mPayProductList = listResource.getData();
                    // 拆分价格的符号、整数和小数部分
                    for (int i = 0; i < mPayProductList.size(); i++) {

                        if (!TextUtils.isEmpty(mPayProductList.get(i).getDiscount())) {
                            MasterAppUserSettingsKey.INSTANCE.setDiscount(mPayProductList.get(i).getDiscount());
                        }

                        // Worked example: "US$9.99" has its first digit at index 3, giving danwei
                        // "US$" and price "9.99". If the string starts with a digit (index 0) or
                        // has none (-1), danwei and price stay empty, so both cost price and point
                        // are stored as "".
                        String costPrice = mPayProductList.get(i).getCostPrice();

                        int index1 = findFirstIndexNumberOfStr(costPrice);
                        MasterKeyLogUtils.e("数字位置：" + index1);
                        String danwei = "";
                        String price = "";
                        if (index1 > 0) {
                            danwei = costPrice.substring(0, index1);
                            MasterKeyLogUtils.e("符号：" + danwei);
                            price = costPrice.substring(index1);
                            MasterKeyLogUtils.e("价钱：" + price);
                        }

                        String point = "";
                        // From "9.99", dindex is 1, giving point ".99" and price "9". A price with
                        // no "." such as "10" keeps price "10" and point "".
                        int dindex = price.indexOf(".");
                        MasterKeyLogUtils.e("价钱中.位置：" + dindex);
                        if (dindex > 0) {
                            point = price.substring(dindex, price.length());
                            MasterKeyLogUtils.e(".后价钱：" + point);
                            price = price.substring(0, dindex);
                            MasterKeyLogUtils.e(".前价钱：" + price);
                        }

                        mPayProductList.get(i).setDanwei(danwei);
                        mPayProductList.get(i).setCostPrice(price);
                        mPayProductList.get(i).setPoint(point);
                    }

                    // 服务器产品列表
                    Room.Companion.getDb().getServerDao().deleteAllProduct();
                    Room.Companion.getDb().getServerDao().insertProduct(listResource.getData());

                    // Uses the same default-selection rule as the local path.
                    for (int i = 0; i < mPayProductList.size(); i++) {
                        if (mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                            mPayProductList.get(i).setCheck(true);
                            selectPosition = i;
                        } else {
                            mPayProductList.get(i).setCheck(false);
                        }
                    }

                    adapter = new MasterKeyPremiumProductAdapter(getApplicationContext(), mPayProductList);
                    recycler_view.setAdapter(adapter);
                    adapter.setmClickListener((view, position) -> {
                        selectPosition = position;
                        adapter.select(position);
                    });
                }

            } else if (listResource.isError()) {

                // The error path hides the list and pay button and shows the try-again button,
                // whose click runs productData again.
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/s_MnF/H3n/PRSkc", "main_page", "product_list");
                masterKeyLoadingDialog.dismiss();
                binding.btnPay.setVisibility(View.GONE);
                binding.payEcyclerView.setVisibility(View.GONE);
                binding.btnTryAgain.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setText(getResources().getString(R.string.key_try_again));
            }
        });

        // 创建订单结果，成功后获取谷歌产品详情
        homeViewModel.getCreateApiOrderData().observe(this, mResultResource -> {

            // Stores the server order id before getProduct, so every later report, check and
            // cancel uses it.
            if (mResultResource.isSuccessful()) {
                if (mResultResource.getData() != null) {
                    MasterAppUserSettingsKey.INSTANCE.setApiorderid(mResultResource.getData().getOrderId());
                }

                // Reset here so each new purchase gets its own single Play retry in
                // onGooglePlayBugFailOrCancel.
                gpBugAgain = false;
                // The next step arrives in onGoogleGetDetailSuccess or onGoogleGetDetailFail.
                GooglePlayHelper.getProduct(select);
                ApiReportHelper.get().reportCreateApiOrder(select, "success", "product_list");
                FirebaseHelper.get().reportCreateApiOrder(select, "success");
                AppsflyerHelper.get().reportCreateApiOrder(select, "success");
            } else if (mResultResource.isError()) {

                // Re-enables the pay button that was disabled on click. The purchase chain stops
                // here.
                binding.btnPay.setEnabled(true);
                masterKeyLoadingDialog.dismiss();
                ToastUtils.show(getResources().getString(R.string.master_create_fail));
                ApiReportHelper.get().reportCreateApiOrder(select, "failed>" + mResultResource.getCode() + ">>" + mResultResource.getMessage(), "product_list");
                FirebaseHelper.get().reportCreateApiOrder(select, "failed>" + mResultResource.getCode() + ">>" + mResultResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(select, "failed>" + mResultResource.getCode() + ">>" + mResultResource.getMessage());
                ApiReportHelper.get().createOrderFail(referrer, mResultResource.getCode() + ">>" + mResultResource.getMessage());
                FirebaseHelper.get().reportCreateMasterApiOrderFailEvent(mResultResource.getCode() + ">>" + mResultResource.getMessage());
                AppsflyerHelper.get().reportEnterCreateOrderEvent(mResultResource.getCode() + ">>" + mResultResource.getMessage());
                ApiReportHelper.get().reportApiErrorFail(mResultResource.getCode() + ">>" + mResultResource.getMessage(), "api/CDVF/SDXC/ZSQ", "main_page", "product_list");
            }
        });

        // 谷歌支付回调 成功 核对订单
        homeViewModel.getGetPayResultData().observe(this, mResultResource -> {
            // A successful result with null data changes nothing in this branch.
            if (mResultResource.isSuccessful()) {
                if (mResultResource.getData() != null) {
                    binding.btnPay.setEnabled(true);
                    // Marking the order as saved stops onSubResult from re-checking the stored
                    // order id on a later visit.
                    MasterAppUserSettingsKey.INSTANCE.setSaveOrder(true);
                    // A zero status only reports. The page stays open and no VIP state or expiry
                    // is saved here; the order id is cleared after the reports below.
                    if (mResultResource.getData().getVipStatus() == 0) {
                        ApiReportHelper.get().reportNotifyEvent(referrer, "success", "code>>" + mResultResource.getCode() + ">>vip状态>>" + mResultResource.getData().getVipStatus() + ">>到期时间>>" + mResultResource.getData().getVipExpire(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    } else {
                        // A nonzero status saves VIP state and expiry, reports success, may open
                        // sign-in, and then closes the screen.
                        MasterAppUserSettingsKey.INSTANCE.setVipshowfaster(true);
                        time = mResultResource.getData().getVipExpire();
                        ToastUtils.show(getResources().getString(R.string.master_bug_vip_success));
                        masterKeyLoadingDialog.dismiss();
                        // 保存信息
                        MasterAppUserSettingsKey.INSTANCE.setVipState(1);
                        MasterAppUserSettingsKey.INSTANCE.setVipTime(time);

                        ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
                        FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

                        ApiReportHelper.get().reportPremiumEvent(referrer, "success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent(referrer, MasterAppUserSettingsKey.INSTANCE.getGoogid(), MasterAppUserSettingsKey.INSTANCE.getGpprice(), MasterAppUserSettingsKey.INSTANCE.getPricecode() + "", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumResultMasterEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumSuccessMasterEvent(MasterAppUserSettingsKey.INSTANCE.getGoogid(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPResultEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPSuccessEvent(MasterAppUserSettingsKey.INSTANCE.getGoogid(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(time));
                        // 未登录时跳转登录页
                        if (TextUtils.isEmpty(MasterAppUserSettingsKey.INSTANCE.getEmail())) {
                            startActivity(new Intent(getApplication(), ActivityMasterKeySignIn.class).putExtra("referrer", "visit_purchase_premium_page"));
                        }


                        // finish() does not return from this method, so the order id below is
                        // still cleared.
                        finish();
                    }
                    // Cleared for both statuses, so a later onSubResult finds no pending order.
                    MasterAppUserSettingsKey.INSTANCE.setApiorderid("");
                }
            } else if (mResultResource.isError()) {
                binding.btnPay.setEnabled(true);
                // Clearing the saved flag while the order id is still stored lets onSubResult
                // re-check this order later if an acknowledged, auto-renewing purchase is found.
                MasterAppUserSettingsKey.INSTANCE.setSaveOrder(false);

                // Worked trace: in a normal purchase the first failure sends no reports and
                // retries, then the second failure sends these reports and opens the dialog. In a
                // re-check from onSubResult, tryAgain is already true, so the first failure skips
                // the reports and goes straight to the dialog.
                if (tryAgain && !checkLastOrder) {
                    ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + mResultResource.getCode() + ">>" + mResultResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
                    FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + mResultResource.getCode() + ">>" + mResultResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + mResultResource.getCode() + ">>" + mResultResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

                    ApiReportHelper.get().reportPremiumEvent(referrer, "failed", mResultResource.getCode() + ">>" + mResultResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    ApiReportHelper.get().checkOrderFail(referrer, mResultResource.getCode() + ">>" + mResultResource.getMessage());
                    FirebaseHelper.get().reportPremiumResultMasterEvent("failed", mResultResource.getCode() + ">>" + mResultResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportCheckMasterOrderApiFail(mResultResource.getCode() + ">>" + mResultResource.getMessage());
                    AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", mResultResource.getCode() + ">>" + mResultResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(mResultResource.getCode() + ">>" + mResultResource.getMessage());
                }
                // tryAgain is not cleared anywhere in this class, so only the first failure on
                // this screen gets the automatic retry, and every later one goes to the dialog.
                if (!tryAgain) {
                    tryAgain = true;

                    // 核单失败时重试一次
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                } else {
                    // From the dialog, the user can run the check again with the same context or
                    // leave the screen.
                    masterKeyLoadingDialog.dismiss();
                    masterOrderCheckDialog.show("");
                    ApiReportHelper.get().reportApiErrorFail(mResultResource.getCode() + ">>" + mResultResource.getMessage(), "api/W5Bp/C_zYd/HQYw", "main_page", "product_list");
                }
            }
        });

        // 取消订单
        homeViewModel.getCancelOrderData().observe(this, mResultResource -> {
            // Success clears the stored order id so it is not re-checked later. Both branches end
            // the chain by dismissing loading and re-enabling pay.
            if (mResultResource.isSuccessful()) {
                MasterAppUserSettingsKey.INSTANCE.setApiorderid("");
                masterKeyLoadingDialog.dismiss();
                binding.btnPay.setEnabled(true);
            } else if (mResultResource.isError()) {
                masterKeyLoadingDialog.dismiss();
                binding.btnPay.setEnabled(true);
                ApiReportHelper.get().reportApiErrorFail(mResultResource.getCode() + ">>" + mResultResource.getMessage(), "/api/DFG/SDE/CKO", "main_page", "product_list");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the back icon, the pay button and the try-again button, all registered in
        // initViews.
        switch (v.getId()) {
            case R.id.img_pay_back:
                finish();
                break;
            // gp 支付
            case R.id.btn_pay:
                // With no products, the click returns before showing loading or creating an order.
                if (mPayProductList == null || mPayProductList.size() == 0) {
                    return;
                }
                masterKeyLoadingDialog.show(getResources().getString(R.string.master_key_loading));
                // Disabled so repeated taps cannot create a second order. Each failure ending and
                // the pay-result observer enable it again.
                binding.btnPay.setEnabled(false);
                // Captured now from the default or tapped selection, and used by all later steps
                // of this purchase.
                select = mPayProductList.get(selectPosition).getThirdPartyId();
                // The result arrives in the create-order observer in setupData.
                homeViewModel.createApiOrder();

                ApiReportHelper.get().reportClickPurchaseBtn(select, "product_list");
                FirebaseHelper.get().reportClickPurchaseBtn(select);
                AppsflyerHelper.get().reportClickPurchaseBtn(select);

                break;
            case R.id.btn_try_again:
                // Fetches the server list, which reaches the product-list observer.
                productData();
                break;
        }
    }


    /**
     * Sets up a single-column list (span count 1), sends the page-view reports, wires the clicks
     * and registers the billing callbacks. The loading dialog is created last.
     */
    private void initViews() {
        recycler_view = findViewById(R.id.pay_ecycler_view);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recycler_view.setLayoutManager(manager);

        findViewById(R.id.img_pay_back).setOnClickListener(this);
        ApiReportHelper.get().reportPremiumPageEvent(referrer);
        FirebaseHelper.get().reportShowPremiumMasterEvent("limit_free_server", "");
        AppsflyerHelper.get().reportBugVIPMasterPageEvent();
        binding.btnPay.setOnClickListener(this::onClick);
        binding.btnTryAgain.setOnClickListener(this::onClick);
        // These method references register this activity's callback methods on the billing client
        // held by VPNApplication.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this::onGoogleGetDetailSuccess);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayBugSuccessListener(this::onGooglePlayBugSuccess);
        VPNApplication.Companion.getBillingClient().setGooglePlayBugFailListener(this::onGooglePlayBugFailOrCancel);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this::onSureBugSuccess);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);
        VPNApplication.Companion.getBillingClient().setSubResultListener(this::onSubResult);
        VPNApplication.Companion.getBillingClient().setGetGoogleProductSuccessListener(this::onGoogleProductListSuccess);
        VPNApplication.Companion.getBillingClient().setGetGoogleProductListFailListener(this::onGoogleProductListFail);

        masterKeyLoadingDialog = new MasterLoadingRequestDialog(this);
    }


    // 获取到谷歌产品详情后发起支付
    @Override
    public void onGoogleGetDetailSuccess(SkuDetails skuDetails) {
        // Stores the details and sku name before gpBugGoods, because gpBugGoods reads mSkuDetails
        // and the failure handlers report with skuName.
        mSkuDetails = skuDetails;
        skuName = mSkuDetails.getSku();
        gpBugGoods();

        ApiReportHelper.get().reportProductDetailResult(skuName, "success", "product_list");
        FirebaseHelper.get().reportProductDetailResult(skuName, "success");
        AppsflyerHelper.get().reportProductDetailResult(skuName, "success");
        ApiReportHelper.get().clickPremium(referrer, skuDetails.getSku());
        FirebaseHelper.get().reportShowPremiumMasterEvent("limit_free_server", skuName);
        AppsflyerHelper.get().reportVIPMasterPageClickEvent(skuDetails.getSku());


    }

    @Override
    public void onGoogleGetDetailFail(int code, String errorMsg) {
        masterKeyLoadingDialog.dismiss();
        binding.btnPay.setEnabled(true);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(errorMsg);
        }

        ApiReportHelper.get().reportProductDetailResult(select, "failed>" + code, "product_list");
        FirebaseHelper.get().reportProductDetailResult(select, "failed>" + code);
        AppsflyerHelper.get().reportProductDetailResult(select, "failed>" + code);
    }

    /**
     * Shows loading only while the activity is not finishing, then requests the server list. The
     * result is handled by the getGetPayProductData observer.
     */
    private void productData() {
        if (!isFinishing()) {
            masterKeyLoadingDialog.show(getResources().getString(R.string.master_key_loading));
        }
        homeViewModel.getPayProductList();
    }


    /**
     * Launches the Play flow with the current SKU details plus the old sku and token, which are
     * null unless onSubResult set them. It is called on detail success and once more for a retry.
     */
    private void gpBugGoods() {
        GooglePlayHelper.gpBugGoods(mSkuDetails, this, oldSku, oldPurchaseToken);
    }

    @Override
    public void onGooglePlayBugSuccess(int code, Purchase purchase, String type) {
        // The purchase context is saved before sureBug, so onSureBugSuccess, the failure handler
        // and pay-result retries can all read it.
        mPurchase = purchase;
        mType = type;
        mCode = code;
        GooglePlayHelper.sureBug(mPurchase.getPurchaseToken());
        ApiReportHelper.get().reportPurchaseResult(select, "success", purchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
        FirebaseHelper.get().reportPurchaseResult(select, "success", purchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportPurchaseResult(select, "success", purchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
    }

    @Override
    public void onGooglePlayBugFailOrCancel(int code, String errorMsg) {
        // gpBugAgain being true means the retry itself failed. This block then cancels the server
        // order and reports the failure, whatever the code is.
        if (gpBugAgain) {
            binding.btnPay.setEnabled(true);
            masterKeyLoadingDialog.dismiss();
            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportPurchaseResult(select, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
            FirebaseHelper.get().reportPurchaseResult(select, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportPurchaseResult(select, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            ApiReportHelper.get().reportPremiumEvent(referrer, "failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            FirebaseHelper.get().reportPremiumResultMasterEvent("failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        }
        // 这些错误码时重试一次gp支付
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (!gpBugAgain) {
                gpBugAgain = true;
                ApiReportHelper.get().reportRetryEvent(referrer, "failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                gpBugGoods();
            }
        } else {
            // A failure code outside 2, 3, 5 and 6 on the first attempt ends the chain at once
            // with no retry.
            if (!gpBugAgain) {
                binding.btnPay.setEnabled(true);
                masterKeyLoadingDialog.dismiss();
                homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
                ApiReportHelper.get().reportPurchaseResult(select, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
                FirebaseHelper.get().reportPurchaseResult(select, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportPurchaseResult(select, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                ApiReportHelper.get().reportPremiumEvent(referrer, "failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                FirebaseHelper.get().reportPremiumResultMasterEvent("failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", code + ">>" + errorMsg, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            }
        }


    }

    @Override
    public void onSureBugSuccess(int code) {

        // Uses the purchase saved earlier by onGooglePlayBugSuccess or onSubResult. The check
        // result arrives in the pay-result observer.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, referrer, "product_list");
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());

        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
        FirebaseHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
    }

    @Override
    public void onSureBugFailListener(int code) {
        // Cancels the server order and passes the Play order id when the purchase has one, or an
        // empty string otherwise.
        binding.btnPay.setEnabled(true);
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {

            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, mPurchase.getOrderId());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());


        } else {
            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "product_list");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        }

    }

    @Override
    public void onSubResult(int code, List<Purchase> purchases, String type) {
        // Acts only on code 0 with a non-empty list, and only the first purchase is examined. A
        // purchase that is not auto-renewing is ignored.
        if (code == 0 && purchases.size() != 0) {
            MasterKeyLogUtils.e("GP账号下订单信息：" + purchases);

            // An unacknowledged, auto-renewing purchase goes straight to sureBug. On success, that
            // leads through onSureBugSuccess to the server check.
            if (!purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                mType = type;
                mCode = code;
                mPurchase = purchases.get(0);
                masterKeyLoadingDialog.show(getResources().getString(R.string.master_key_loading));
                GooglePlayHelper.sureBug(mPurchase.getPurchaseToken());
            } else if (purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                // Remembered so the next gpBugGoods call passes this purchase as the old sku and
                // token.
                oldSku = purchases.get(0).getSku();
                oldPurchaseToken = purchases.get(0).getPurchaseToken();
                // The order id is set on create success and cleared on check success or cancel
                // success. The saved flag becomes true only after a successful check. So this
                // condition means an order was created but never confirmed.
                if (!TextUtils.isEmpty(MasterAppUserSettingsKey.INSTANCE.getApiorderid()) && !MasterAppUserSettingsKey.INSTANCE.getSaveOrder()) {
                    // 上次订单未核对，重新核对
                    tryAgain = true;
                    // With both flags true, a failed re-check goes straight to the dialog and
                    // sends no verification reports.
                    checkLastOrder = true;
                    mType = type;
                    mCode = code;
                    mPurchase = purchases.get(0);
                    masterKeyLoadingDialog.show(getResources().getString(R.string.master_key_loading));
                    // 直接调用核单接口
                    homeViewModel.getPayResultInfo(mType, mCode, purchases.get(0), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                }
            }
        }
    }


    @Override
    public void onGoogleProductListSuccess(List<SkuDetails> skuDetails) {
        // For each Play SKU, finds list entries whose third-party id matches and overwrites their
        // price fields. Entries with no match keep their earlier values. An empty result changes
        // nothing and leaves the adapter alone.
        if (skuDetails.size() != 0) {
            for (int i = 0; i < skuDetails.size(); i++) {
                MasterKeyLogUtils.e("价钱>>" + i + ">>>" + skuDetails.get(i).toString());

                if (mPayProductList.size() != 0) {

                    for (int k = 0; k < mPayProductList.size(); k++) {
                        if (skuDetails.get(i).getSku().equals(mPayProductList.get(k).getThirdPartyId())) {
                            // The selection is reset only for matched entries, following the same
                            // vipfor1year rule as the loaders.
                            if (skuDetails.get(i).getSku().equals("vipfor1year")) {
                                mPayProductList.get(k).setCheck(true);
                                selectPosition = k;
                            } else {
                                mPayProductList.get(k).setCheck(false);
                            }

                            // Play gives prices in micros. For example, 59,990,000 micros /
                            // 1,000,000 is 59.99.
                            Double price = skuDetails.get(i).getPriceAmountMicros() / 1000000D;
                            MasterKeyLogUtils.e("价钱>>>" + price);
                            String offer = skuDetails.get(i).getPriceCurrencyCode();
                            String costPrice = String.valueOf(price);
                            costPrice = "" + costPrice;
                            String priceOne = "";

                            if (mPayProductList.get(k).getThirdPartyId().equals("vipfor1year")) {
                                double onePrice = 0;
                                // Uses long division before the final double step: 59,990,000 /
                                // 10000 = 5999, / 12 = 499 (the remainder is dropped), and / 100.0
                                // gives 4.99 per month.
                                onePrice = skuDetails.get(i).getPriceAmountMicros() / 10000L / 12L / 100.0D;
                                MasterKeyLogUtils.e("Double 价钱>>>" + onePrice + ">>>单位>>>" + offer);
                                priceOne = getString(R.string.master_vip_first) + " " + offer + " " + onePrice + " " + getString(R.string.master_vip_two);
                                mPayProductList.get(k).setRealMoney(priceOne);
                            }


                            String xiaoshu = "";
                            // "59.99" splits into "59" and ".99". A whole amount such as
                            // 60,000,000 micros becomes "60.0", which gives "60" and ".0".
                            int index = costPrice.indexOf(".");
                            MasterKeyLogUtils.e("价钱：" + costPrice + ">>>价钱中.位置：" + index);
                            if (index > 0) {
                                // 带小数的
                                xiaoshu = costPrice.substring(index, costPrice.length());
                                MasterKeyLogUtils.e(".后价钱：" + xiaoshu);
                                costPrice = costPrice.substring(0, index);
                                MasterKeyLogUtils.e(".前价钱：" + costPrice);
                            }

                            // The currency code replaces any unit symbol taken from the server
                            // price, so the unit shows as a code such as "USD".
                            mPayProductList.get(k).setDanwei(offer);
                            mPayProductList.get(k).setCostPrice(costPrice);
                            mPayProductList.get(k).setPoint(xiaoshu);
                        }
                    }
                }
            }
            // The adapter is rebuilt so the merged prices and reset selection appear on screen.
            adapter = new MasterKeyPremiumProductAdapter(getApplicationContext(), mPayProductList);
            recycler_view.setAdapter(adapter);
            adapter.setmClickListener((view, position) -> {
                selectPosition = position;
                adapter.select(position);
            });
        }
    }

    @Override
    public void onGoogleProductListFail() {

    }


    /**
     * Returns the index of the first ASCII digit, or -1 if there is none. For example, "HK$12"
     * gives 3. The pattern is compiled on every call.
     */
    private int findFirstIndexNumberOfStr(String str) {
        Pattern pattern = Pattern.compile("[0-9]");
        Matcher matcher = pattern.matcher(str);
        boolean result = matcher.find();
        if (result) {
            return matcher.start();
        }
        return -1;
    }


    // 按钮点击效果
    private void buttonPressEffect() {
        binding.btnPay.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.btnPay.setScaleX(0.98f);//水平方向缩放
                binding.btnPay.setScaleY(0.98f);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                binding.btnPay.setScaleX(1.00f);//水平方向缩放
                binding.btnPay.setScaleY(1.00f);
            }
            return false;
        });
    }
}
