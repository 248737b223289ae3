/*
 * Shows the purchasable products on a list page and runs a paid purchase from button press to VIP
 * grant. The product list comes from a cached source first; if that is empty it is fetched from
 * the server, stored in Room and shown. Pressing the upgrade button creates a server order, then
 * fetches Google Play details for the selected product, launches the purchase, runs a confirmation
 * step with the purchase token, and asks the server to verify it. Each step's result comes back
 * through a billing-client callback or a LiveData observer, which starts the next step. The steps
 * share the selected index, the purchase fields and two one-shot retry flags.
 */
package com.elbezo.supervpnfree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.appsflyerutil.AppsflyerHelper;
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel;
import com.elbezo.keyvpnbase.room.Room;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;
import com.elbezo.keyvpnbase.viewmodel.HomePeachesViewModel;
import com.elbezo.keyvpnbase.views.RecyclerViewReal;
import com.elbezo.supervpnfree.R;
import com.elbezo.supervpnfree.VPNApplication;
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyBugFlowBinding;
import com.elbezo.supervpnfree.ui.adapter.MasterKeyPremiumProductAdapter;
import com.elbezo.supervpnfree.ui.base.BaseActivity;
import com.elbezo.supervpnfree.ui.dialog.LoadingDialog;
import com.elbezo.supervpnfree.util.FirebaseHelper;
import com.elbezo.supervpnfree.util.GooglePlayHelper;
import com.elbezo.keyvpnbase.utils.NetUtils;
import com.elbezo.supervpnfree.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityMasterBugFlowPage extends BaseActivity<ActivityMasterkeyBugFlowBinding>
        implements View.OnClickListener, GooglePlayHelper.GetGoogleProductDetailSuccess,
        GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener,
        GooglePlayHelper.GooglePlayBugFailListener, GooglePlayHelper.SureBugSuccessListener,
        GooglePlayHelper.SureBugFailListener, GooglePlayHelper.GetGoogleProductListSuccessListener {

    private RecyclerViewReal recycler_view;
    private LoadingDialog loadingDialog;
    /**
     * Index into mPayProductList of the checked product. List builds set it to the "vipfor1year"
     * entry and item clicks change it; the order-creation observer reads it to pick the Play
     * product id. It stays 0 if no list has that entry.
     */
    private int selectPosition;
    /**
     * Replaced as a whole by each observer that delivers a list. The adapter is rebuilt over the
     * new list, so it never keeps pointing at an old one.
     */
    private List<BugVipProductMasterModel> mPayProductList = new ArrayList<>();
    private MasterKeyPremiumProductAdapter adapter;
    private HomePeachesViewModel homeViewModel;
    /**
     * Expiry returned by a successful verification, saved as the VIP time and formatted for the
     * subscribe report.
     */
    private Long timeVip;
    /**
     * mType is the string from the purchase-success callback and is passed on to verification.
     * selectGPID is only set once a server order has been created, so before the first order it is
     * null.
     */
    private String mType, selectGPID;
    /**
     * The mod value from the purchase-success callback, passed unchanged to each verification
     * request.
     */
    private int mCode;
    /**
     * Set only in onGooglePlayBugSuccess. The confirmation-success callback and the verification
     * observer call methods on it without a null check, so they depend on a purchase success
     * having come first.
     */
    private Purchase mPurchase;
    /**
     * Becomes true after the first failure with a retryable code and is never reset on this page.
     * Every later purchase failure then takes the final path without a retry.
     */
    private boolean gpBugAgain = false;
    /**
     * Kept from the details callback so that a retry can relaunch the purchase with the same
     * product details.
     */
    private SkuDetails mSkuDetails;
    /**
     * Play product id from the details callback. It is used in reports and cancel-order calls
     * after the purchase has been launched.
     */
    private String skuName;
    /**
     * Allows exactly one repeat of the verification request after a server error. The second error
     * ends the flow.
     */
    private boolean apiJiaoYanTryAgain = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_masterkey_bug_flow;
    }

    /**
     * Binds the click handlers and registers this activity for every result callback on the
     * application's billing client. Registration has to happen before any purchase step, because
     * each step only moves on through these callbacks.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.masterBugFlowClose.setOnClickListener(this);
        binding.masterUpgradeTrafficBtn.setOnClickListener(this);
        recycler_view = findViewById(R.id.master_flow_recycler_view);
        //创建并设置View的布局管理器
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));

        // The details-success callback launches the purchase, and the details-fail callback ends
        // the attempt.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        // 谷歌购买 成功or失败 回调
        VPNApplication.Companion.getBillingClient().setGooglePlayBugSuccessListener(this::onGooglePlayBugSuccess);
        VPNApplication.Companion.getBillingClient().setGooglePlayBugFailListener(this::onGooglePlayBugFailOrCancel);
        // 谷歌购买二次确认 成功or失败 回调
        VPNApplication.Companion.getBillingClient().setSureBugListener(this);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);

        // Receives the Play prices requested at the end of the cached-list path, and rebuilds the
        // list with them.
        VPNApplication.Companion.getBillingClient().setGetGoogleProductSuccessListener(this::onGoogleProductListSuccess);

        // The view model runs all server calls: product list, order creation, verification and
        // cancellation. Their results come back through the observers set up in setupData.
        homeViewModel = ViewModelProviders.of(this).get(HomePeachesViewModel.class);
        loadingDialog = new LoadingDialog(this);

        //上报流量购买页展示事件
        ApiReportHelper.get().reportEventShowFlowPremium();
        FirebaseHelper.get().reportEventShowFlowPremium();
        AppsflyerHelper.get().reportEventShowFlowPremium();
    }

    /**
     * The total-flow text is reread each time the page comes to the front, so it reflects changes
     * made on other pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.flowTotal.setText(MasterAppUserSettingsKey.INSTANCE.getUserTotalFlow());
    }

    @Override
    protected void setupData() {

        // Cached-list path. An empty or null result shows the loading dialog and asks the server
        // for the list, and that answer arrives in the next observer. A non-empty result is shown
        // at once and then priced from Google Play.
        homeViewModel.loadFastProductList().observe(this, payProductModels -> {
            if (payProductModels == null || payProductModels.size() == 0) {
                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                homeViewModel.getPayProductList();
            } else {
                mPayProductList = payProductModels;

                // Only an entry whose third-party id is "vipfor1year" is checked; every other
                // entry is unchecked. If no entry matches, selectPosition keeps its earlier value.
                for (int i = 0; i < mPayProductList.size(); i++) {
                    if (mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                        //默认选中vip1年
                        mPayProductList.get(i).setCheck(true);
                        selectPosition = i;
                    } else {
                        mPayProductList.get(i).setCheck(false);
                    }
                }
                // Each non-empty discount overwrites the stored one, so the last one wins. For
                // discounts "", "20%", "30%" the stored value is "30%".
                for (int i = 0; i < mPayProductList.size(); i++) {
                    if (!TextUtils.isEmpty(mPayProductList.get(i).getDiscount())) {
                        MasterAppUserSettingsKey.INSTANCE.setDiscount(mPayProductList.get(i).getDiscount());
                    }
                }

                adapter = new MasterKeyPremiumProductAdapter(getApplicationContext(), mPayProductList);
                recycler_view.setAdapter(adapter);

                // Tapping a row moves both the selection index and the adapter's highlight. The
                // purchase flow reads only the index.
                adapter.setmClickListener((itemView, i) -> {
                    selectPosition = i;
                    adapter.select(selectPosition);

                });
                // 加载 Google Play 价格
                GooglePlayHelper.getGoogleProductList(mPayProductList);
            }
        });
        // Network-list path. The loading dialog closes only on success with data or on error, so a
        // success without data leaves it open.
        homeViewModel.getGetPayProductData().observe(this, resource -> {
            if (resource.isSuccessful() && resource.getData() != null) {
                // 接收数据之后才关闭
                loadingDialog.dismiss();
                if (resource.getData().size() != 0) {
                    mPayProductList = resource.getData();
                    for (int i = 0; i < mPayProductList.size(); i++) {
                        if (!TextUtils.isEmpty(mPayProductList.get(i).getDiscount())) {
                            MasterAppUserSettingsKey.INSTANCE.setDiscount(mPayProductList.get(i).getDiscount());
                        }
                        // Splits the server price into a prefix and a number, then splits the
                        // number at the first dot. If the index found is 1 for "$12.99", the
                        // prefix is "$", the number is "12.99", the dot is at 2, so point is ".99"
                        // and the cost price is "12".
                        String danwei = "";
                        String cost = mPayProductList.get(i).getCostPrice();
                        String point = "";
                        String costPrice = "";
                        int firstIndex = NetUtils.findFirstIndexNumberOfStr(cost);
                        MasterKeyLogUtils.e("数字位置：" + firstIndex);
                        // An index of 0 or less, such as for a price that starts with a digit,
                        // skips the split. The cost price and point are then both stored as empty
                        // strings.
                        if (firstIndex > 0) {
                            danwei = cost.substring(0, firstIndex);
                            MasterKeyLogUtils.e("符号：" + danwei);
                            costPrice = cost.substring(firstIndex);
                            MasterKeyLogUtils.e("价钱：" + costPrice);
                        }
                        int indexOf = costPrice.indexOf(".");
                        MasterKeyLogUtils.e("价钱中.位置：" + indexOf);
                        // A number with no dot keeps its whole value and gets an empty point.
                        if (indexOf > 0) {
                            point = costPrice.substring(indexOf, costPrice.length());
                            MasterKeyLogUtils.e(".后价钱：" + point);
                            costPrice = costPrice.substring(0, indexOf);
                            MasterKeyLogUtils.e(".前价钱：" + costPrice);
                        }
                        mPayProductList.get(i).setDanwei(danwei);
                        mPayProductList.get(i).setCostPrice(costPrice);
                        mPayProductList.get(i).setPoint(point);
                    }
                    // The cached product rows are replaced by the fetched list, which already
                    // carries the split price fields. Unlike the cached path, this path does not
                    // request Play prices.
                    Room.Companion.getDb().getServerDao().deleteAllProduct();
                    Room.Companion.getDb().getServerDao().insertProduct(resource.getData());
                    for (int i = 0; i < mPayProductList.size(); i++) {
                        if (mPayProductList.get(i).getThirdPartyId()
                                .equals("vipfor1year")) {
                            //默认选中vip1年
                            mPayProductList.get(i).setCheck(true);
                            selectPosition = i;
                        } else {
                            mPayProductList.get(i).setCheck(false);
                        }
                    }

                    adapter = new MasterKeyPremiumProductAdapter(getApplicationContext(), mPayProductList);
                    recycler_view.setAdapter(adapter);
                    adapter.setmClickListener((itemView, i) -> {
                        selectPosition = i;
                        adapter.select(selectPosition);
                    });
                }
            } else if (resource.isError()) {
                // The error is reported and the dialog closed; the list on screen stays as it was.
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/s_MnF/H3n/PRSkc", "main_page", "product_list");
                loadingDialog.dismiss();
            }
        });

        //创建API订单回调
        homeViewModel.getCreateApiOrderData().observe(this, orderCreateModelResource -> {
            // Order-creation result. On success with data it stores the server order id and takes
            // the Play id from the product selected at that moment. It then requests Play details,
            // which continue in onGoogleGetDetailSuccess or onGoogleGetDetailFail.
            if (orderCreateModelResource.isSuccessful()) {
                if (orderCreateModelResource.getData() != null) {
                    MasterAppUserSettingsKey.INSTANCE.setApiorderid(orderCreateModelResource.getData().getOrderId());
                    selectGPID = mPayProductList.get(selectPosition).getThirdPartyId();
                    ApiReportHelper.get().reportCreateApiOrder(selectGPID, "success", "flow_premium_page");
                    FirebaseHelper.get().reportCreateApiOrder(selectGPID, "success");
                    AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "success");
                    // 创建API订单成功后获取 Google Play 商品详情
                    GooglePlayHelper.getProduct(selectGPID);
                }
            } else if (orderCreateModelResource.isError()) {
                // selectGPID is not updated on this path, so the failure reports carry the id from
                // an earlier order, or null.
                Toast.makeText(getApplication(), getResources().getString(R.string.master_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "failed>" + orderCreateModelResource.getCode() + ">>" + orderCreateModelResource.getMessage(), "flow_premium_page");
                FirebaseHelper.get().reportCreateApiOrder(selectGPID, "failed>" + orderCreateModelResource.getCode() + ">>" + orderCreateModelResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "failed>" + orderCreateModelResource.getCode() + ">>" + orderCreateModelResource.getMessage());
            }
        });
        //验证API订单
        homeViewModel.getGetPayResultData().observe(this, payResultModelResource -> {
            // Verification result. Any successful reply with data saves the order flag and clears
            // the stored Play order id. Only a non-zero VIP status grants VIP and leaves the page.
            if (payResultModelResource.isSuccessful()) {
                if (payResultModelResource.getData() != null) {
                    // These are cleared and flagged on any successful reply with data, before the
                    // VIP status is checked; the order id is cleared after the reports read it.
                    MasterAppUserSettingsKey.INSTANCE.setSaveOrder(true);
                    MasterAppUserSettingsKey.INSTANCE.setGpSubResult("");

                    // A VIP status of 0 only sends a notify report. The loading dialog stays open
                    // and the page stays where it is.
                    if (payResultModelResource.getData().getVipStatus() == 0) {
                        ApiReportHelper.get().reportNotifyEvent("flow_premium_page", "success", "code>>" + payResultModelResource.getCode() + ">>vip状态>>" + payResultModelResource.getData().getVipStatus() + ">>到期时间>>" + payResultModelResource.getData().getVipExpire(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    } else {
                        // Any non-zero status counts as granted. The expiry is kept for the
                        // reports and for the saved VIP time.
                        timeVip = payResultModelResource.getData().getVipExpire();

                        ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
                        FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumResultMasterEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        FirebaseHelper.get().reportPremiumSuccessMasterEvent(mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

                        AppsflyerHelper.get().reportMasterBugVIPResultEvent("success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportMasterBugVIPSuccessEvent(mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));

                        ApiReportHelper.get().reportPremiumEvent("flow_premium_page", "success", "", mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                        // The price and currency code read here were saved by
                        // onGoogleGetDetailSuccess for this purchase.
                        ApiReportHelper.get().reportPremiumSuccessEvent("flow_premium_page", mPurchase.getSku(), MasterAppUserSettingsKey.INSTANCE.getGpprice() + "",
                                MasterAppUserSettingsKey.INSTANCE.getPricecode(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

                        Toast.makeText(getApplication(), getResources().getString(R.string.master_bug_vip_success), Toast.LENGTH_LONG).show();
                        // VIP state and time are saved before moving to the main page and
                        // finishing this one.
                        MasterAppUserSettingsKey.INSTANCE.setVipState(1);
                        MasterAppUserSettingsKey.INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                        finish();
                    }
                    // Cleared after both branches' reports have read it, so the next order starts
                    // without an id.
                    MasterAppUserSettingsKey.INSTANCE.setApiorderid("");
                }
            } else if (payResultModelResource.isError()) {
                // Any verification error marks the order as not saved, whether or not a retry
                // follows.
                MasterAppUserSettingsKey.INSTANCE.setSaveOrder(false);

                // Failure reports go out only on the second error. The first error is retried
                // silently by the block below.
                if (apiJiaoYanTryAgain) {
                    ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
                    FirebaseHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSku(), "failed>" + payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportPremiumResultMasterEvent("failed", payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    FirebaseHelper.get().reportCheckMasterOrderApiFail(payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage());

                    AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage());

                    ApiReportHelper.get().reportPremiumEvent("flow_premium_page", "failed", payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), mPurchase.getSku(), mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                    ApiReportHelper.get().checkOrderFail("flow_premium_page", payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage());
                    ApiReportHelper.get().reportApiErrorFail(payResultModelResource.getCode() + ">>" + payResultModelResource.getMessage(), "api/pay/google/notify", "flow_premium_page", "product_list");
                }

                // First error: the flag is set and verification is sent again with the same
                // purchase and order id. Second error: the user sees the failure toast and is
                // taken to the main page.
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                    finish();
                }
            }
        });
        //取消创建API订单回调
        homeViewModel.getCancelOrderData().observe(this, orderCreateModelResource -> {
            // Cancel-order result. Both outcomes close the loading dialog, and only an error is
            // reported.
            if (orderCreateModelResource.isSuccessful()) {
                loadingDialog.dismiss();
            }
            if (orderCreateModelResource.isError()) {
                loadingDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(orderCreateModelResource.getCode() + ">>" + orderCreateModelResource.getMessage(), "api/pay/order/abolish", "flow_premium_page", "product_list");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close reports and finishes. The upgrade button shows the dialog and creates a server
        // order; the product is taken from selectPosition only when the order reply arrives.
        switch (v.getId()) {
            case R.id.master_bug_flow_close:
                ApiReportHelper.get().reportEventCloseFlowPremium();
                FirebaseHelper.get().reportEventCloseFlowPremium();
                AppsflyerHelper.get().reportEventCloseFlowPremium();
                finish();
                break;
            case R.id.master_upgrade_traffic_btn:
                loadingDialog.show(getResources().getString(R.string.master_key_loading));
                ApiReportHelper.get().reportEventClickFlowPremium();
                FirebaseHelper.get().reportEventClickFlowPremium();
                AppsflyerHelper.get().reportEventClickFlowPremium();
                // selectGPID is still the id from the previous order here, or null on the first
                // press.
                ApiReportHelper.get().reportClickPurchaseBtn(selectGPID, "flow_premium_page");
                FirebaseHelper.get().reportClickPurchaseBtn(selectGPID);
                AppsflyerHelper.get().reportClickPurchaseBtn(selectGPID);

                homeViewModel.createApiOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the currency code and a whole-unit price for the later success report, then launches
     * the purchase. Integer division drops the fraction: 12,990,000 micros is stored as "12".
     */
    @Override
    public void onGoogleGetDetailSuccess(SkuDetails skuDetails) {
        //存储选中项目的价格
        MasterAppUserSettingsKey.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
        long unitMontary = (skuDetails.getPriceAmountMicros() / 1000000);
        MasterAppUserSettingsKey.INSTANCE.setGpprice(unitMontary + "");

        mSkuDetails = skuDetails;
        skuName = skuDetails.getSku();

        ApiReportHelper.get().reportProductDetailResult(skuName, "success", "flow_premium_page");
        FirebaseHelper.get().reportProductDetailResult(skuName, "success");
        AppsflyerHelper.get().reportProductDetailResult(skuName, "success");

        // The purchase result comes back in onGooglePlayBugSuccess or onGooglePlayBugFailOrCancel.
        GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
    }

    /**
     * Ends the attempt by closing the dialog and showing Play's message when there is one. The
     * server order created for it is not cancelled here.
     */
    @Override
    public void onGoogleGetDetailFail(int code, String s) {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(getApplication(), s, Toast.LENGTH_LONG).show();
        }

        ApiReportHelper.get().reportProductDetailResult(selectGPID, "failed>" + code, "flow_premium_page");
        FirebaseHelper.get().reportProductDetailResult(selectGPID, "failed>" + code);
        AppsflyerHelper.get().reportProductDetailResult(selectGPID, "failed>" + code);
    }

    /**
     * After the confirmation step succeeds, verification is requested with the fields saved by
     * onGooglePlayBugSuccess.
     */
    @Override
    public void onSureBugSuccess(int mod) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "flow_premium_page", "product_list");
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
        FirebaseHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, MasterAppUserSettingsKey.INSTANCE.getApiorderid());
    }

    /**
     * Confirmation failed, so the server order is cancelled. The Play order id is passed along
     * when the purchase has a non-empty one, and an empty string otherwise.
     */
    @Override
    public void onSureBugFailListener(int mod) {
        //谷歌购买确认失败，取消API订单
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + mod, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + mod, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + mod, mPurchase.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());

            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, mPurchase.getOrderId());
        } else {
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + mod, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
            FirebaseHelper.get().reportSurePurchaseResult(skuName, "failed>" + mod, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + mod, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());

            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
        }
    }

    /**
     * The purchase and its values must be saved before sureBug, because the confirmation callbacks
     * and the verification observer read them. The Play order id is also saved in settings until a
     * verification reply with data clears it.
     */
    @Override
    public void onGooglePlayBugSuccess(int mod, Purchase entity, String mpstr) {
        mPurchase = entity;
        mType = mpstr;
        mCode = mod;
        MasterAppUserSettingsKey.INSTANCE.setGpSubResult(entity.getOrderId());

        GooglePlayHelper.sureBug(entity.getPurchaseToken());

        ApiReportHelper.get().reportPurchaseResult(selectGPID, "success", entity.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
        FirebaseHelper.get().reportPurchaseResult(selectGPID, "success", entity.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
        AppsflyerHelper.get().reportPurchaseResult(selectGPID, "success", entity.getOrderId(), MasterAppUserSettingsKey.INSTANCE.getApiorderid());
    }

    /**
     * After a retry has already happened, any failure ends the attempt: the order is cancelled,
     * results are reported, and for codes other than 1 the user sees a toast and is sent to the
     * main page. Before a retry, codes 2, 3, 5 and 6 relaunch the purchase once and other codes
     * end the attempt in the same way. For example, code 3 triggers a retry, and a second code 3
     * then cancels the order and leaves the page.
     */
    @Override
    public void onGooglePlayBugFailOrCancel(int code, String s) {
        if (gpBugAgain) {
            loadingDialog.dismiss();

            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportPurchaseResult(selectGPID, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
            FirebaseHelper.get().reportPurchaseResult(selectGPID, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportPurchaseResult(selectGPID, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());

            FirebaseHelper.get().reportPremiumResultMasterEvent("failed", code + "", skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", "code：" + code + "  " + s, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            ApiReportHelper.get().reportPremiumEvent("flow_premium_page", "failed", "code：" + code + "  " + s, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());

            // Code 1 skips the toast and navigation, so the page stays open with the dialog
            // closed.
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                finish();
            }
        }

        // With gpBugAgain already true, these codes do nothing more here, since the block above
        // has already ended the attempt.
        if (code == 2
                || code == 3
                || code == 5
                || code == 6) {
            //重试一次购买
            if (!gpBugAgain) {
                ApiReportHelper.get().reportRetryEvent("flow_premium_page", "failed", "code：" + code + "  " + s, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else if (!gpBugAgain) {
            loadingDialog.dismiss();

            homeViewModel.cancelOrder(MasterAppUserSettingsKey.INSTANCE.getApiorderid(), skuName, "");
            ApiReportHelper.get().reportPurchaseResult(selectGPID, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid(), "flow_premium_page");
            FirebaseHelper.get().reportPurchaseResult(selectGPID, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportPurchaseResult(selectGPID, "failed>" + code, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            FirebaseHelper.get().reportPremiumResultMasterEvent("failed", code + "", skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            AppsflyerHelper.get().reportMasterBugVIPResultEvent("failed", "code：" + code + "  " + s, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());
            ApiReportHelper.get().reportPremiumEvent("flow_premium_page", "failed", "code：" + code + "  " + s, skuName, "", MasterAppUserSettingsKey.INSTANCE.getApiorderid());

            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.master_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), ActivityMasterKeyMainPage.class));
                finish();
            }
        }
    }

    /**
     * Matches each Play product to list entries by product id and rewrites their check flag,
     * currency and split price. Entries without a match keep their earlier values. An empty Play
     * list changes nothing and leaves the adapter as it is.
     */
    @Override
    public void onGoogleProductListSuccess(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList.size() != 0) {
            for (int j = 0; j < skuDetailsList.size(); j++) {
                MasterKeyLogUtils.e("价钱>>" + j + ">>>" + skuDetailsList.get(j).toString());
                if (mPayProductList.size() != 0) {
                    for (int i = 0; i < mPayProductList.size(); i++) {
                        if (skuDetailsList.get(j).getSku().equals(mPayProductList.get(i).getThirdPartyId())) {
                            if (skuDetailsList.get(j).getSku().equals("vipfor1year")) {
                                //默认选中vip1年
                                mPayProductList.get(i).setCheck(true);
                                selectPosition = i;
                            } else {
                                mPayProductList.get(i).setCheck(false);
                            }
                            // The price in micros is turned into a decimal: 12,990,000 micros
                            // gives 12.99, which splits into "12" and ".99". A whole amount such
                            // as 5,000,000 prints as "5.0", which splits into "5" and ".0".
                            Double money = skuDetailsList.get(j).getPriceAmountMicros() / 1000000d;
                            MasterKeyLogUtils.e("价钱>>>" + money);
                            String danwei = skuDetailsList.get(j).getPriceCurrencyCode();
                            String costPrice = money + "";
                            String point = "";
                            costPrice = "" + costPrice;
                            //vip1年显示按月平均的价格
                            if (mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                                // The integer divisions cut the price to whole cents before the
                                // last division. For 59,990,000 micros, 5999 / 12 = 499, and 499 /
                                // 100.0 = 4.99.
                                Double first = skuDetailsList.get(j).getPriceAmountMicros() / 10000L / 12L / 100.0; //年价/12个月
                                MasterKeyLogUtils.e("Double 价钱>>>" + first + ">>>单位>>>" + danwei);
                                String realMoney = getString(R.string.master_vip_first)
                                        + " " + danwei //货币单位
                                        + " " + first
                                        + " " + getString(R.string.master_vip_two);

                                mPayProductList.get(i).setRealMoney(realMoney);
                            }

                            int firstIndex = costPrice.indexOf(".");
                            MasterKeyLogUtils.e("价钱：" + costPrice + ">>>价钱中.位置：" + firstIndex);
                            if (firstIndex > 0) {
                                point = costPrice.substring(firstIndex, costPrice.length());
                                MasterKeyLogUtils.e(".后价钱：" + point);
                                costPrice = costPrice.substring(0, firstIndex);
                                MasterKeyLogUtils.e(".前价钱：" + costPrice);
                            }
                            mPayProductList.get(i).setDanwei(danwei);
                            mPayProductList.get(i).setCostPrice(costPrice);
                            mPayProductList.get(i).setPoint(point);
                        }
                    }
                }
            }

            // The adapter is rebuilt so that the new prices and check flags are shown, and the
            // click listener is attached again to the new adapter.
            adapter = new MasterKeyPremiumProductAdapter(getApplicationContext(), mPayProductList);
            recycler_view.setAdapter(adapter);

            adapter.setmClickListener((view, position) -> {
                selectPosition = position;
                adapter.select(selectPosition);
            });
        }
    }

}
