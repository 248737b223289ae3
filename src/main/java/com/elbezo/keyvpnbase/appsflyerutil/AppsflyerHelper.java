/*
 * Sends named analytics events with key/value details through the AppsFlyer SDK, from one
 * process-wide instance. init must run with a Context before any report; until then reportEvent
 * returns at once and the event is dropped, not queued. Each report method builds a fresh HashMap,
 * partly from its arguments and partly from MasterAppUserSettingsKey.INSTANCE or NetUtils read at
 * call time, and passes it to reportEvent(key, details). That method hands it to logEvent with a
 * listener that only writes to the log. Events without details go through reportEvent(String),
 * which reaches the same method with null details.
 */
package com.elbezo.keyvpnbase.appsflyerutil;

import android.content.Context;

import com.android.support.Logger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;
import com.elbezo.keyvpnbase.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerHelper {

    /**
     * Application context stored by init; while it is null every report is skipped.
     */
    private Context context;
    /**
     * Cached SDK handle, filled lazily by getAnalytics.
     */
    private AppsFlyerLib analytics;

    /**
     * volatile makes the double-checked locking in get() correct, so a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private volatile static AppsflyerHelper instance;

    private AppsflyerHelper() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second, inside the
     * lock, stops two racing threads from each creating one.
     */
    public static AppsflyerHelper get() {
        if (instance == null) {
            synchronized (AppsflyerHelper.class) {
                if (instance == null) {
                    instance = new AppsflyerHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not hold on to a shorter-lived context; calling again replaces it, and a null argument
     * throws NullPointerException.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.analytics = getAnalytics();
    }

    /**
     * Fetches the SDK singleton on first use and caches it, so reportEvent still gets a handle
     * even if the field was never set.
     */
    private AppsFlyerLib getAnalytics() {
        if (this.analytics == null) {
            this.analytics = AppsFlyerLib.getInstance();
        }
        return analytics;
    }

    /**
     * Central sender that every other report method ends in; a null details map is replaced by an
     * empty one, so the SDK always receives a map.
     */
    public void reportEvent(String key, Map<String, Object> details) {
        if (this.context == null) {
            return;
        }
        if (details == null) {
            details = new HashMap<>();
        }
        // details is reassigned above, so it is not effectively final and cannot be captured by
        // the anonymous listener; this final copy can.
        final Map<String, Object> finalMap = details;
        getAnalytics().logEvent(context, key,details, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                // Logs the key followed by the map's toString, e.g.
                // "AppsFlyerLib==onSuccess:login{result=ok, reason=none}".
                Logger.e("AppsFlyerLib==onSuccess:"+key+finalMap);

            }

            @Override
            public void onError(int code, String message) {
                // The error code and message are not logged; only this fixed text appears.
                Logger.e("AppsFlyerLib onError");
            }
        });
    }

    /**
     * Besides the timing arguments, node details come from the stored settings at call time; the
     * server type is appended to "", so protocol is sent as a String, while the disconnect event
     * puts the raw value.
     */
    public void reportVPNMasterConnectEvent(String result, String reason, String const_time, String request_time, String connect_time, int vipstatus){
        Map<String,Object> connect_map = new HashMap<>();
        connect_map.put("result",result);
        connect_map.put("reason", reason);
        connect_map.put("const_time", const_time);
        connect_map.put("request_time", request_time);
        connect_map.put("connect_time", connect_time);
        connect_map.put("protocol", MasterAppUserSettingsKey.INSTANCE.getServerType()+"");
        connect_map.put("node_country", MasterAppUserSettingsKey.INSTANCE.getServerName());
        connect_map.put("node_port", MasterAppUserSettingsKey.INSTANCE.getNodePort());
        connect_map.put("node_IP", MasterAppUserSettingsKey.INSTANCE.getNodeaddress());
        connect_map.put("network", NetUtils.getNetworkState(context));
        // Only vipstatus 1 gives "premium"; 0 and any other value give "free".
        if (vipstatus == 1){
            connect_map.put("user_type", "premium");
        }else {
            connect_map.put("user_type", "free");
        }
        reportEvent("connect_vpn",connect_map);
    }

    public void reportVPNMasterDisConnectEvent(String result, String reason, int vipstatus, MasterNewServerModel currentVpn){
        Map<String,Object> connect_map = new HashMap<>();
        connect_map.put("result",result);
        connect_map.put("reason", reason);
        // dis_type is read from settings, so it reflects whatever disconnect type was last stored
        // before this call.
        connect_map.put("dis_type", MasterAppUserSettingsKey.INSTANCE.getDisvpntype());
        connect_map.put("protocol", MasterAppUserSettingsKey.INSTANCE.getServerType());
        connect_map.put("node_country", MasterAppUserSettingsKey.INSTANCE.getServerName());
        connect_map.put("node_port", MasterAppUserSettingsKey.INSTANCE.getNodePort());
        connect_map.put("node_IP", MasterAppUserSettingsKey.INSTANCE.getNodeaddress());
        if (vipstatus == 1){
            connect_map.put("user_type", "premium");
        }else {
            connect_map.put("user_type", "free");
        }
        reportEvent("disconnected_vpn",connect_map);
    }

    /**
     * free_trial_type is always the fixed value "limit_free_server"; only position varies.
     */
    public void reportBugMasterVIPEvent(String position){
        Map<String,Object> premium_map = new HashMap<>();
        premium_map.put("position",position);
        premium_map.put("free_trial_type", "limit_free_server");
        reportEvent("click_main_interface_premium_guide",premium_map);
    }

    public void reportBugVIPMasterPageEvent(){
        Map<String,Object> premium_map = new HashMap<>();
        premium_map.put("free_trial_type", "limit_free_server");
        reportEvent("visit_purchase_premium_page",premium_map);
    }

    public void reportVIPMasterPageClickEvent(String sku){
        Map<String,Object> premium_map = new HashMap<>();
        premium_map.put("free_trial_type", "limit_free_server");
        premium_map.put("sku", sku);
        reportEvent("click_purchase_premium",premium_map);
    }

    public void reportMasterBugVIPResultEvent(String result, String reason, String sku, String order_id,String api_order_id){
        Map<String,Object> purchase_map = new HashMap<>();
        purchase_map.put("result",result);
        purchase_map.put("reason", reason);
        purchase_map.put("sku", sku);
        purchase_map.put("order_id", order_id);
        purchase_map.put("api_order_id", api_order_id);
        reportEvent("purchase_premium",purchase_map);
    }

    /**
     * Price and currency are not arguments but the values last saved in settings, so they must be
     * stored before this call to be correct.
     */
    public void reportMasterBugVIPSuccessEvent(String product_id, String order_id,String api_order_id){
        Map<String,Object> bugVipMap = new HashMap<>();
        bugVipMap.put("product_id",product_id);
        bugVipMap.put("price", MasterAppUserSettingsKey.INSTANCE.getGpprice());
        bugVipMap.put("curency", MasterAppUserSettingsKey.INSTANCE.getPricecode());
        bugVipMap.put("order_id", order_id);
        bugVipMap.put("api_order_id", api_order_id);
        reportEvent("purchase_premium_success",bugVipMap);
    }

    public void reportEmailRegisterEvent(String result, String reason){
        Map<String,Object> emailMap = new HashMap<>();
        emailMap.put("result",result);
        emailMap.put("reason", reason);
        reportEvent("register",emailMap);
    }

    public void reportEmailLoginEvent(String result, String reason){
        Map<String,Object> emailMap = new HashMap<>();
        emailMap.put("result",result);
        emailMap.put("reason", reason);
        reportEvent("login",emailMap);
    }


    /**
     * new_subscription is sent as Boolean true, the coupon fields as empty strings and
     * subscription_method as a fixed text; revenue and currency come from settings as in the
     * success event above.
     */
    public void reportAfSubscribeEvent(String expiration_date){
        Map<String,Object> bugVipMap = new HashMap<>();
        bugVipMap.put("new_subscription",true);
        bugVipMap.put("af_coupon_code","");
        bugVipMap.put("coupon_code_value","");
        bugVipMap.put("af_revenue", MasterAppUserSettingsKey.INSTANCE.getGpprice());
        bugVipMap.put("af_currency", MasterAppUserSettingsKey.INSTANCE.getPricecode());
        bugVipMap.put("subscription_method","Google Play");
        bugVipMap.put("expiration_date", expiration_date);
        reportEvent("af_subscribe",bugVipMap);
    }

    /**
     * The event is always named create_order_fail.
     */
    public void reportEnterCreateOrderEvent(String reason){
        Map<String,Object> orderMap = new HashMap<>();
        orderMap.put("reason", reason);
        // Network state is read at report time through the stored context.
        orderMap.put("network", NetUtils.getNetworkState(context));
        reportEvent("create_order_fail",orderMap);
    }

    /**
     * Sends only the result string under "result"; reportSwitchEvent below has the same shape
     * under a different event name.
     */
    public void reportEnterAutoEvent(String result){
        Map<String,Object> autoMap = new HashMap<>();
        autoMap.put("result", result);
        reportEvent("switch_auto_connect",autoMap);
    }

    public void reportSwitchEvent(String result){
        Map<String,Object> autoMap = new HashMap<>();
        autoMap.put("result", result);
        reportEvent("switch_protocol",autoMap);
    }

    public  void reportEventShowGuidePage(){
        reportEvent("show_splash_premium_guide");
    }


    public void reportEventGuidePagePremium(String page){
        Map<String,Object> guidePremiumMap = new HashMap<>();
        guidePremiumMap.put("page", page);
        reportEvent("click_splash_premium_purchase",guidePremiumMap);
    }

    public void reportEventGuidePageSkip(){
        reportEvent("click_splash_premium_skip");
    }

    public void reportEventGuidePageSign(){
        reportEvent("click_splash_premium_signin");
    }

    public void reportEventShowFlowPop(){
        reportEvent("show_flow_pop");
    }

    public void reportEventClickReceiveBtn(){
        reportEvent("click_receive_flow_btn");
    }

    public void reportEventClickMainFlow(){
        reportEvent("click_main_flow");
    }

    public void reportEventShowFlowPremium(){
        reportEvent("show_flow_premium");
    }

    public void reportEventCloseFlowPremium(){
        reportEvent("close_flow_premium");
    }

    public void reportEventClickFlowPremium(){
        reportEvent("click_flow_premium_btn");
    }

    public void reportEventFlowRunOut(){
        reportEvent("flow_run_out");
    }

    /**
     * Goes through get(), which returns this same instance, with null details, so the event is
     * sent with an empty map.
     */
    public void reportEvent(String event) {
        AppsflyerHelper.get().reportEvent(event, null);
    }

    public void reportEventShowSecondGuidePage() {
        reportEvent("show_second_premium_guide");
    }

    public void reportEventClickSecondGuidePremiumBtn(){
        reportEvent("click_second_premium_btn");
    }

    public void reportEventClickSecondGuideSignBtn(){
        reportEvent("click_second_premium_sign_btn");
    }

    public void reportEventClickSecondGuideCloseBtn(){
        reportEvent("close_second_premium");
    }

    /**
     * user_id is read from settings when the event is built, so it is whatever user is stored at
     * that moment.
     */
    public void reportClickPurchaseBtn( String sku) {
        Map<String, Object> details = new HashMap<>();
        details.put("sku", sku);
        details.put("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        reportEvent("click_purchase_btn",details);
    }

    public void reportCreateApiOrder(String sku, String result){
        Map<String,Object> details = new HashMap<>();
        details.put("sku", sku);
        details.put("result", result);
        details.put("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        reportEvent("create_order_result",details);
    }

    public void reportProductDetailResult(String sku, String result){
        Map<String,Object> details = new HashMap<>();
        details.put("sku", sku);
        details.put("result", result);
        details.put("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        reportEvent("product_detail_result",details);
    }

    /**
     * Same parameters as the sure-purchase and verification events below; only the event name
     * differs.
     */
    public void reportPurchaseResult(String sku, String result, String order_id, String api_order_id){
        Map<String,Object> details = new HashMap<>();
        details.put("sku", sku);
        details.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
        details.put("result", result);
        details.put("order_id", order_id);
        details.put("api_order_id", api_order_id);

        reportEvent("purchase_result",details);
    }

    public void reportSurePurchaseResult(String sku, String result, String order_id, String api_order_id){
        Map<String,Object> details = new HashMap<>();
        details.put("sku", sku);
        details.put("result", result);
        details.put("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        details.put("order_id", order_id);
        details.put("api_order_id", api_order_id);
        reportEvent("sure_purchase_result",details);
    }

    public void reportApiOrderVerification(String sku, String result, String order_id, String api_order_id){
        Map<String,Object> details = new HashMap<>();
        details.put("sku", sku);
        details.put("result", result);
        details.put("user_id", MasterAppUserSettingsKey.INSTANCE.getUserId());
        details.put("order_id", order_id);
        details.put("api_order_id", api_order_id);
        reportEvent("api_order_verification",details);
    }

    public void reportEventGuidePageClose(){
        reportEvent("close_splash_premium_guide");
    }

    /**
     * Each call sends two events, the source-specific one and then show_nav_total, so the total
     * counts every source call; calling reportShowNavTotal alone adds only to the total.
     */
    public void reportShowNavSource(String source) {
        Map<String, Object> details = new HashMap<>();
        details.put("source", source);
        reportEvent("show_nav_source", details);
        reportShowNavTotal();
    }

    public void reportShowNavTotal() {
        reportEvent("show_nav_total");
    }

    /**
     * user_type comes from the stored VIP state, not from an argument as in the connect and
     * disconnect events; only state 1 counts as premium.
     */
    public void reportClickNavSite(String id) {
        Map<String, Object> details = new HashMap<>();
        details.put("id", id);
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            details.put("user_type", "premium");
        } else {
            details.put("user_type", "free");
        }

        reportEvent("click_nav_site", details);
    }

    /**
     * dur is a boxed Long; a null value is put into the HashMap as is.
     */
    public void reportDurNavSite(String id, Long dur) {
        Map<String, Object> details = new HashMap<>();
        details.put("id", id);
        details.put("dur", dur);
        reportEvent("dur_nav_site", details);
    }

    /**
     * The map holds only user_type, derived from the stored VIP state as in reportClickNavSite.
     */
    public void reportClickNavConnect() {
        Map<String, Object> details = new HashMap<>();
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            details.put("user_type", "premium");
        } else {
            details.put("user_type", "free");
        }
        reportEvent("click_nav_connect", details);
    }

    public void reportClickNavDisconnect() {
        Map<String, Object> details = new HashMap<>();
        if (MasterAppUserSettingsKey.INSTANCE.getVipState() == 1) {
            details.put("user_type", "premium");
        } else {
            details.put("user_type", "free");
        }
        reportEvent("click_nav_disconnect", details);
    }
}
