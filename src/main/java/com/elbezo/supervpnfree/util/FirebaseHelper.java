/*
 * Turns app actions into analytics events: VPN connect and disconnect, purchase steps, guide
 * pages, flow pop-ups, navigation sites and the sidebar. Each report method packs its arguments,
 * often with values read from the MasterAppUserSettingsKey singleton, into a Bundle and passes it
 * to reportEvent, which sends it through FirebaseAnalytics and logs it. The helper is a lazily
 * created singleton, and init must run with a Context before anything is sent; until then
 * reportEvent drops every event silently. Some methods also forward data elsewhere: pop-up events
 * go to ApiReportHelper, and sidebar events store a ReportUserBehaviorEventBody through
 * setDataList.
 */
package com.elbezo.supervpnfree.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elbezo.keyvpnbase.MastrVPNKeyManager;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper;
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody;
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils;
import com.elbezo.keyvpnbase.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseHelper {

    /**
     * Volatile makes the double-checked locking in get() publish a fully built instance to other
     * threads.
     */
    private static volatile FirebaseHelper instance = null;
    private ReportUserBehaviorEventBody reportData;
    /**
     * Set only by init; it is null until then, which reportEvent uses as its "not ready" check.
     */
    private Context context;

    private FirebaseHelper() {

    }

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each creating one.
     */
    public static FirebaseHelper get() {
        if (instance == null) {
            synchronized (FirebaseHelper.class) {
                if (instance == null) {
                    instance = new FirebaseHelper();
                }
            }
        }
        return instance;
    }

    private FirebaseAnalytics analytics;

    public void init(Context context) {
        // The application context is kept so this process-wide singleton does not hold on to an
        // Activity or Service passed in.
        this.context = context.getApplicationContext();
        analytics = getAnalytics();
    }


    /**
     * Creates the analytics instance on first use, so it also works if the field is still null. It
     * needs context to be set, so it must not run before init.
     */
    private FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }




    /**
     * 上报VPN连接事件
     *
     * @param type              连接结果
     * @param connectFailedType 失败原因
     * @param connectTimeSpan   连接耗时
     * @param requestTime       请求时间
     * @param connectTime       连接时间
     * @param vipState          1 会员用户，其他为免费用户
     */
    public void reportMasterVPNConnectKeyEvent(String type, String connectFailedType, String connectTimeSpan, String requestTime,
                                               String connectTime, int vipState) {
        Bundle params = new Bundle();
        params.putString("result", type);
        params.putString("reason", connectFailedType);
        params.putString("const_time", connectTimeSpan);
        params.putString("request_time", requestTime);
        params.putString("connect_time", connectTime);
        // The server type is concatenated into text because every value in this event is sent as a
        // string.
        params.putString("protocol", "" + MasterAppUserSettingsKey.INSTANCE.getServerType());
        params.putString("node_port", MasterAppUserSettingsKey.INSTANCE.getNodePort());
        params.putString("node_IP", MasterAppUserSettingsKey.INSTANCE.getNodeaddress());
        params.putString("node_country", MasterAppUserSettingsKey.INSTANCE.getServerName());
        params.putString("network", NetUtils.getNetworkState(context));
        params.putString("con_type", MasterAppUserSettingsKey.INSTANCE.getUsercontype());
        // Only 1 counts as premium; 0, negative or any other value is reported as free.
        if (vipState == 1) {
            params.putString("user_type", "premium");
        } else {
            params.putString("user_type", "free");
        }
        get().reportEvent("connect_vpn", params);
    }

    public void reportMasterVPNDisKeyConEvent(String type, String connectFailedType, int vipState) {
        Bundle params = new Bundle();
        params.putString("result", type);
        params.putString("reason", connectFailedType);
        params.putString("dis_type", MasterAppUserSettingsKey.INSTANCE.getDisvpntype());
        // Unlike the connect event, the server type goes out here as an int parameter.
        params.putInt("protocol", MasterAppUserSettingsKey.INSTANCE.getServerType());
        params.putString("node_country", MasterAppUserSettingsKey.INSTANCE.getServerName());
        params.putString("node_port", MasterAppUserSettingsKey.INSTANCE.getNodePort());
        params.putString("node_IP", MasterAppUserSettingsKey.INSTANCE.getNodeaddress());
        if (vipState == 1) {
            params.putString("user_type", "premium");
        } else {
            params.putString("user_type", "free");
        }
        get().reportEvent("disconnected_vpn", params);
    }

    public void reportMasterGuideKeyEvent(String position, String freeTrialType) {
        Bundle params = new Bundle();
        params.putString("position", position);
        params.putString("free_trial_type", freeTrialType);
        get().reportEvent("click_main_interface_premium_guide", params);
    }

    public void reportShowPopMasterEvent(String freeTrialType, int type) {
        Bundle params = new Bundle();
        params.putString("free_trial_type", freeTrialType);

        // The JSON object is filled but not sent by this method; only the Bundle and the event
        // name reach the two reporters below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("free_trial_type", freeTrialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Types 0 to 3 each pick one event name, which goes both to analytics and to
        // ApiReportHelper.successPop. Any other type sends nothing.
        if (type == 0) {
            get().reportEvent("show_connect_success_pop_up", params);
            ApiReportHelper.get().successPop("show_connect_success_pop_up");
        } else if (type == 1) {
            get().reportEvent("click_connect_success_pop_up", params);
            ApiReportHelper.get().successPop("click_connect_success_pop_up");
        } else if (type == 2) {
            get().reportEvent("show_free_user_connect_failed_pop_up", params);
            ApiReportHelper.get().successPop("show_free_user_connect_failed_pop_up");
        } else if (type == 3) {
            get().reportEvent("click_free_user_connect_failed_pop_up", params);
            ApiReportHelper.get().successPop("click_free_user_connect_failed_pop_up");
        }
    }

    public void reportShowPremiumMasterEvent(String freeTrialType, String id) {
        Bundle params = new Bundle();
        params.putString("free_trial_type", freeTrialType);
        // TextUtils.isEmpty is true for both null and "", so either value reports a page visit
        // without a sku. Any other id reports a click on that sku.
        if (TextUtils.isEmpty(id)) {
            get().reportEvent("visit_purchase_premium_page", params);
        } else {
            params.putString("sku", id);
            get().reportEvent("click_purchase_premium", params);
        }
    }

    public void reportPremiumResultMasterEvent(String type, String connectFailedType,
                                               String sku, String orderId, String apiOrderId) {
        Bundle params = new Bundle();
        params.putString("result", type);
        params.putString("reason", connectFailedType);
        params.putString("sku", sku);
        params.putString("order_id", orderId);
        params.putString("api_order_id", apiOrderId);
        get().reportEvent("purchase_premium", params);
    }

    /**
     * 购买成功回调
     *
     * @param id         商品id
     * @param orderId    订单id
     * @param apiOrderId API服务器的订单id
     */
    public void reportPremiumSuccessMasterEvent(String id, String orderId, String apiOrderId) {
        Bundle params = new Bundle();
        params.putString("product_id", id);
        // The same stored price fills both price and value, and the currency comes from the stored
        // price code, not from the arguments.
        params.putString("price", MasterAppUserSettingsKey.INSTANCE.getGpprice());
        params.putString("currency", MasterAppUserSettingsKey.INSTANCE.getPricecode());
        params.putString("value", MasterAppUserSettingsKey.INSTANCE.getGpprice());
        params.putString("currency", MasterAppUserSettingsKey.INSTANCE.getPricecode());
        params.putString("order_id", orderId);
        params.putString("api_order_id", apiOrderId);
        get().reportEvent("purchase_premium_success", params);
    }

    public void reportMasterRegisterKeyEvent(String type, String connectFailedType, int loginType) {
        Bundle params = new Bundle();
        params.putString("result", type);
        params.putString("reason", connectFailedType);
        // Only 0 reports a registration; every other loginType, including negative values, is
        // reported as a login.
        if (loginType == 0) {
            get().reportEvent("register", params);
        } else {
            get().reportEvent("login", params);
        }
    }

    //滑块菜单
    public void reportSidebarMasterEvent(String option) {
        Bundle params = new Bundle();
        params.putString("option", option);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("option", option);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        get().reportEvent("setting", params);

        // The stored body carries fixed labels, the current time in milliseconds and the option as
        // JSON; for example, option "share" gives {"option":"share"}. The field is overwritten on
        // each call.
        reportData = new ReportUserBehaviorEventBody
                ("side_bar", "main_page", "setting", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /*切换服务器*/
    public void reportChangeServerMasterEvent(String type, String downloadSpeed, String uploadSpeed, String serverId) {
        Bundle params = new Bundle();
        params.putString("vpn_status", type);
        params.putString("download_speed", downloadSpeed);
        params.putString("upload_speed", uploadSpeed);
        params.putString("server_id", serverId);
        get().reportEvent("click_change_server_location", params);
    }

    /*自动连接的*/
    public void reportSwitchAutoEvent(String type) {
        Bundle params = new Bundle();
        params.putString("result", type);
        get().reportEvent("switch_auto_connect", params);
    }

    /*协议切换的*/
    public void reportSwitchMasterProtocolEvent(String type) {
        Bundle params = new Bundle();
        params.putString("result", type);
        get().reportEvent("switch_protocol", params);
    }

    /*创建订单失败*/
    public void reportCreateMasterApiOrderFailEvent(String reason) {
        Bundle params = new Bundle();
        params.putString("reason", reason);
        params.putString("network", NetUtils.getNetworkState(context));
        get().reportEvent("create_order_fail", params);
    }

    /*订单确认失败*/
    public void reportCheckMasterOrderApiFail(String reason) {
        Bundle params = new Bundle();
        params.putString("reason", reason);
        params.putString("network", NetUtils.getNetworkState(context));
        get().reportEvent("api_confirm_order_fail", params);
    }

    /*ApI失败*/
    public void reportApiMasterFail(String reason, String name) {
        Bundle params = new Bundle();
        params.putString("reason", reason);
        params.putString("api_name", name);
        params.putString("network", NetUtils.getNetworkState(context));
        params.putString("app_version", MasterAppUserSettingsKey.INSTANCE.getVersionName());
        // The VPN state is read at report time, so it reflects whether the tunnel is up when the
        // error is logged.
        params.putBoolean("vpn_status", MastrVPNKeyManager.INSTANCE.isVPNActive());
        get().reportEvent("api_error", params);
    }

    /**
     * The central sender that all other report methods use. A null params becomes an empty Bundle,
     * so the name-only overload works.
     */
    public void reportEvent(String key, Bundle params) {
        // Without init there is no context, so the event is dropped without error.
        if (context == null) {
            return;
        }
        if (params == null) {
            params = new Bundle();
        }
        getAnalytics().logEvent(key, params);
        // The log line prints the event name and the Bundle contents after sending.
        MasterKeyLogUtils.e("reportVPNDisConEvent==" + key + "====" + params.toString());
    }

    /**
     * 引导页出现时上报
     */

    public void reportEventShowGuidePage() {
        // Sends a name-only event through the overload below, which ends up as an empty Bundle.
        reportEvent("show_splash_premium_guide");
    }

    public void reportEventGuidePagePremium(String page) {
        Bundle params = new Bundle();
        params.putString("page", page);
        reportEvent("click_splash_premium_purchase", params);
    }

    public void reportEventGuidePageSkip() {
        reportEvent("click_splash_premium_skip");
    }

    public void reportEventGuidePageSign() {
        reportEvent("click_splash_premium_signin");
    }

    /**
     * 打开app调用
     */
    public void reportLaunchEvent() {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("adid", MasterAppUserSettingsKey.INSTANCE.getAdid());
        // Unlike the connect events, the user type comes from the stored VIP state rather than
        // from an argument.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            params.putString("user_type", "premium");
        } else {
            params.putString("user_type", "free");
        }
        // The trial type is fixed text here; the remaining free count is concatenated into a
        // string.
        params.putString("free_trial_type", "limit_free_server");
        params.putString("free_trial_remain", "" + MasterAppUserSettingsKey.INSTANCE.getFreeTimes());
        reportEvent("launch_app", params);
    }

    /**
     * 高级用户打开app时统计。
     */
    public void reportVipLaunchEvent() {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("adid", MasterAppUserSettingsKey.INSTANCE.getAdid());
        reportEvent("vip_user_launch_app", params);
    }

    /**
     * 流量相关上报
     */
    public void reportEventShowFlowPop() {
        reportEvent("show_flow_pop");
    }

    public void reportEventClickReceiveBtn() {
        reportEvent("click_receive_flow_btn");
    }

    public void reportEventClickMainFlow() {
        reportEvent("click_main_flow");
    }

    public void reportEventShowFlowPremium() {
        reportEvent("show_flow_premium");
    }

    public void reportEventCloseFlowPremium() {
        reportEvent("close_flow_premium");
    }

    public void reportEventClickFlowPremium() {
        reportEvent("click_flow_premium_btn");
    }

    public void reportEventFlowRunOut() {
        reportEvent("flow_run_out");
    }

    /**
     * 只带事件名的手动打点
     *
     * @param eventName
     */
    public void reportEvent(String eventName) {
        // Passes null on purpose; reportEvent replaces it with an empty Bundle.
        reportEvent(eventName, null);
    }

    /**
     * 第二引导页相关上报
     */

    public void reportEventShowSecondGuidePage() {
        reportEvent("show_second_premium_guide");
    }

    public void reportEventClickSecondGuidePremiumBtn() {
        reportEvent("click_second_premium_btn");
    }

    public void reportEventClickSecondGuideSignBtn() {
        reportEvent("click_second_premium_sign_btn");
    }

    public void reportEventClickSecondGuideCloseBtn() {
        reportEvent("close_second_premium");
    }

    /**
     * 点击PurchaseBtn
     */
    public void reportClickPurchaseBtn(String sku) {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("adid", MasterAppUserSettingsKey.INSTANCE.getAdid());
        params.putString("sku", sku);
        reportEvent("click_purchase_btn", params);
    }

    /**
     * 拉起购买订单结果
     */
    public void reportCreateApiOrder(String sku, String result) {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("result", result);
        params.putString("sku", sku);
        reportEvent("create_order_result", params);
    }

    /**
     * 拉起订单详情结果
     */
    public void reportProductDetailResult(String sku, String result) {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("result", result);
        params.putString("sku", sku);
        reportEvent("product_detail_result", params);
    }

    /**
     * 点击google支付购买结果
     */
    public void reportPurchaseResult(String sku, String result, String orderId, String apiOrderId) {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("result", result);
        params.putString("order_id", orderId);
        params.putString("api_order_id", apiOrderId);
        params.putString("sku", sku);
        reportEvent("purchase_result", params);
    }

    /**
     * 确定购买结果
     */

    public void reportSurePurchaseResult(String sku, String result, String orderId, String apiOrderId) {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("result", result);
        params.putString("order_id", orderId);
        params.putString("api_order_id", apiOrderId);
        params.putString("sku", sku);
        reportEvent("sure_purchase_result", params);
    }

    /**
     * 向API服务器确认订单
     */
    public void reportApiOrderVerification(String sku, String result, String orderId, String apiOrderId) {
        Bundle params = new Bundle();
        params.putString("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        params.putString("result", result);
        params.putString("order_id", orderId);
        params.putString("api_order_id", apiOrderId);
        params.putString("sku", sku);
        reportEvent("api_order_verification", params);
    }

    /**
     * 关闭引导页页面调用。
     */

    public void reportEventGuidePageClose() {
        reportEvent("close_splash_premium_guide");
    }

    /**
     * 导航站点相关上报
     */

    public void reportShowNavSource(String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        reportEvent("show_nav_source", params);
        // Each source display also sends the total event, so one call produces two analytics
        // events.
        reportShowNavTotal();
    }

    public void reportShowNavTotal() {
        reportEvent("show_nav_total");
    }

    public void reportClickNavSite(String id) {
        Bundle params = new Bundle();
        params.putString("id", id);
        // Same rule as elsewhere: stored VIP state 1 is premium and anything else is free.
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            params.putString("user_type", "premium");
        } else {
            params.putString("user_type", "free");
        }
        reportEvent("click_nav_site", params);
    }

    /*停留时长*/
    public void reportDurNavSite(String id, Long dur) {
        Bundle params = new Bundle();
        params.putString("id", id);
        // dur is unboxed here, so a null value throws NullPointerException.
        params.putLong("dur", dur);
        reportEvent("dur_nav_site", params);
    }

    public void reportClickNavConnect() {
        Bundle params = new Bundle();
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            params.putString("user_type", "premium");
        } else {
            params.putString("user_type", "free");
        }
        reportEvent("click_nav_connect", params);
    }

    public void reportClickNavDisconnect() {
        Bundle params = new Bundle();
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            params.putString("user_type", "premium");
        } else {
            params.putString("user_type", "free");
        }
        reportEvent("click_nav_disconnect", params);
    }
}
