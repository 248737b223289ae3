/*
 * Builds user-behaviour analytics events and hands each one to
 * MasterAppUserSettingsKey.setDataList. A single lazily created instance, obtained through get(),
 * keeps the application Context that init() supplies. Each reporting method fills a JSONObject
 * from its own arguments and from shared state: network state from NetUtils, the version name,
 * user id and VIP state from MasterAppUserSettingsKey, and VPN activity from MastrVPNKeyManager.
 * It then wraps that payload with a page value, a second string, an event name and the current
 * time in a ReportUserBehaviorEventBody, assigns it to reportData and passes it on. Methods that
 * read network state use the stored Context, so init() has to run before them.
 */
package com.elbezo.keyvpnbase.appsflyerutil;

import android.content.Context;

import com.elbezo.keyvpnbase.MastrVPNKeyManager;
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey;
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody;
import com.elbezo.keyvpnbase.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiReportHelper {
    /**
     * Holds only the most recent event: every reporting method overwrites it and then passes it
     * straight to setDataList in the next statement, so no value from an earlier call is ever
     * reused.
     */
    private ReportUserBehaviorEventBody reportData;
    /**
     * Set only by init(). Every method that calls NetUtils.getNetworkState passes this field, so
     * before init() runs those methods hand it null. Methods that never read network state, such
     * as the guide, flow, nav and permission events, do not depend on it.
     */
    private Context context;
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check in get() also
     * sees the fully constructed object rather than a partly initialised one.
     */
    private static volatile ApiReportHelper instance;

    /**
     * Private, so get() is the only way to obtain an instance and all callers share the one
     * reportData and context.
     */
    private ApiReportHelper() {
    }

    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the lock
     * is taken only while it is still null.
     */
    public static ApiReportHelper get() {
        if (instance == null) {
            synchronized (ApiReportHelper.class) {
                // Re-checked inside the lock because two threads can both pass the outer test.
                // Without this check the second thread would replace the instance the first one
                // created and lose any context already set on it.
                if (instance == null) {
                    instance = new ApiReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Expected to be called once, early, with any Context. Calling it again simply replaces the
     * stored context; passing null throws a NullPointerException on the next line.
     */
    public void init(Context context){
        // Keeps the application context rather than the caller's, so a long-lived singleton does
        // not hold on to an activity or service that has been destroyed.
        this.context= context.getApplicationContext();
    }

    /**
     * Startup event. Its payload holds only the three common fields (network, app_version,
     * vpn_status), with an empty second argument.
     */
    public void launchApp(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The key order used across this class follows insertion order. Consumers should rely
            // on the key names, not on their position.
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            // vpn_status is derived at the moment of reporting, not passed in: "on" when
            // isVPNActive() is true and "off" otherwise. The same two-way branch recurs in most
            // methods below.
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            // A failed put is only printed. Execution carries on, so the event below is still
            // built and sent with whatever keys were added before the failure.
            e.printStackTrace();
        }
        // Positional arguments: a page value ("sign_page"), an empty second string, the event
        // name, the time in milliseconds and the serialised payload.
        reportData = new ReportUserBehaviorEventBody("sign_page", "", "launch_app", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The result string is stored unchanged under "result"; this method never checks it against a
     * set of allowed values.
     */
    public void selectProtocal(String result){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",result);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Recorded on "protocol_page", the same page used by switchAutoCon; only the event name
        // tells the two apart.
        reportData = new ReportUserBehaviorEventBody("protocol_page", "", "switch_protocol", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);

    }

    /**
     * Reports with page "main_page" and no argument-specific data; the payload holds only the
     * three common fields.
     */
    public void freeClickPremiumNode(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page", "", "free_user_click_paid_server", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Unlike most methods here, the page (first constructor argument) comes from the caller's
     * pageName. position goes into the payload, and free_trial_type is always the fixed string
     * "limit_free_server".
     */
    public void premiumGuidClick(String position,String pageName){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position",position);
            jsonObject.put("free_trial_type", "limit_free_server");
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(pageName, "", "click_main_interface_premium_guide", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Builds the richest connection payload in the class. result is fixed to "failed", and the
     * caller's reason and node details are copied as given. url is the only value passed as the
     * event's second argument.
     */
    public void conVpnFail(String reason,
                           String protocol,
                           String nodeName,
                           String port,
                           String nodeIp,
                           String url,
                           String constTime,
                           String requestTime,
                           String connectTime,
                           String responseTime,
                           long serverProcessTime,
                           int vpnLinkTimes)  {
        JSONObject jsonObject = new JSONObject();
        try {
            // Constant here; conVpnSuccess writes "success" under the same key, so consumers can
            // split the two events by this field as well as by the event name.
            jsonObject.put("result","failed");
            jsonObject.put("reason",reason);
            jsonObject.put("protocol",protocol);
            // The nodeName parameter is stored under "node_country", so the caller's value is
            // interpreted downstream as a country label.
            jsonObject.put("node_country",nodeName);
            jsonObject.put("node_port",port);
            jsonObject.put("node_IP",nodeIp);
            jsonObject.put("network",NetUtils.getNetworkState(context));
            // con_type is read from settings at report time, not passed by the caller, so it
            // reflects whatever value was last stored there.
            jsonObject.put("con_type",MasterAppUserSettingsKey.INSTANCE.getUsercontype());
            jsonObject.put("const_time",constTime);//给国家服务器请求连接耗时
            jsonObject.put("request_time",requestTime);//请求接口耗时
            jsonObject.put("connect_time",connectTime);//本地vpn连接耗时
            jsonObject.put("response_time",responseTime);//har请求耗时
            // server_process_time and vpn_link_times go into the JSON as numbers, while the four
            // timing values above remain strings exactly as the caller formatted them.
            jsonObject.put("server_process_time",serverProcessTime);//网址下载下来总共消耗多少毫秒
            jsonObject.put("vpn_link_times",vpnLinkTimes);
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            // Only a VIP state of exactly 1 yields "premium". For example, 0, 2 or -1 all report
            // "free".
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The url parameter appears only here, as the second argument, and not inside the payload.
        reportData = new ReportUserBehaviorEventBody("main_page", url, "con_fail", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Mirrors conVpnFail but takes no reason or url. result is "success" and reason is written as
     * an empty string, so both events share the same key set.
     */
    public void conVpnSuccess(String protocol,
                              String nodeName,
                              String port,
                              String nodeIp,
                              String constTime,
                              String requestTime,
                              String connectTime,
                              String responseTime,
                              long serverProcessTime,
                              int vpnLinkTimes){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result","success");
            // An empty reason is written explicitly, so the key is present in the payload even on
            // success.
            jsonObject.put("reason","");
            jsonObject.put("protocol",protocol);
            jsonObject.put("node_country",nodeName);
            jsonObject.put("node_port",port);
            jsonObject.put("node_IP",nodeIp);
            jsonObject.put("network",NetUtils.getNetworkState(context));
            jsonObject.put("con_type",MasterAppUserSettingsKey.INSTANCE.getUsercontype());
            jsonObject.put("const_time",constTime);//给国家服务器请求连接耗时
            jsonObject.put("request_time",requestTime);//请求接口耗时
            jsonObject.put("connect_time",connectTime);//本地vpn连接耗时
            jsonObject.put("response_time",responseTime);//har请求耗时
            jsonObject.put("server_process_time",serverProcessTime);//网址下载下来总共消耗多少毫秒
            jsonObject.put("vpn_link_times",vpnLinkTimes);
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // nodeIp is used twice: once inside the payload as node_IP and once as the event's second
        // argument.
        reportData = new ReportUserBehaviorEventBody("main_page", nodeIp, "con_succ", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Takes no arguments: the disconnect type, protocol, node name, port and address all come from
     * values stored in MasterAppUserSettingsKey. Whatever those settings hold at call time is what
     * gets reported.
     */
    public void disVpnCon() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result","success");
            jsonObject.put("reason","");
            jsonObject.put("dis_type",MasterAppUserSettingsKey.INSTANCE.getDisvpntype());
            // "protocol" is filled from getServerType() and "node_country" from getServerName(),
            // so both labels depend on how those settings were last written.
            jsonObject.put("protocol",MasterAppUserSettingsKey.INSTANCE.getServerType());
            jsonObject.put("node_country",MasterAppUserSettingsKey.INSTANCE.getServerName());
            jsonObject.put("node_port",MasterAppUserSettingsKey.INSTANCE.getNodePort());
            jsonObject.put("node_IP",MasterAppUserSettingsKey.INSTANCE.getNodeaddress());
            jsonObject.put("network",NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            // Connected duration in whole seconds, using long division that truncates. For
            // example, a stored success time of 1,000,000 ms and a current time of 1,125,700 ms
            // give 125,700 / 1000 = 125.
            jsonObject.put("con_time",(System.currentTimeMillis()- MasterAppUserSettingsKey.INSTANCE.getConvpnsuccesstime())/1000);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reported with page "main_page" and an empty second argument, whatever disconnect type
        // was recorded.
        reportData = new ReportUserBehaviorEventBody("main_page", "", "disconnected_vpn", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The referrer travels only as the event's second argument; the payload holds the common
     * fields plus the fixed trial type.
     */
    public void reportPremiumPageEvent(String referrer){
        JSONObject object = new JSONObject();
        try {
            // free_trial_type is the same fixed string that premiumGuidClick and clickPremium
            // write.
            object.put("free_trial_type", "limit_free_server");
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Page is fixed to "product_list", the same page used by the other purchase-flow events
        // (reportPremiumEvent, reportPremiumSuccessEvent, clickPremium and the retry and notify
        // reports).
        reportData = new ReportUserBehaviorEventBody("product_list", referrer, "visit_purchase_premium_page", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The referrer becomes the event's second argument and reason goes into the payload. The page
     * and the event name are the same literal, "create_order_fail".
     */
    public void createOrderFail( String referrer ,String reason){
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("create_order_fail", referrer, "create_order_fail", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The referrer becomes the event's second argument, while proid is what lands under the
     * "sku" key in the payload.
     */
    public void reportPremiumEvent(String referrer,String result,String reason,String proid,String orderId,String apiOrderId){
        // order_id and api_order_id are copied as given, so a null from the caller leaves that key
        // out rather than writing an empty value.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", proid);
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrderId);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", referrer, "purchase_premium", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Payload for a completed purchase. proid is stored under "product_id" here, whereas the other
     * purchase events use the key "sku".
     */
    public void reportPremiumSuccessEvent(String referrer,String proid,String price,String currency,String orderId,String apiOrder){
        JSONObject object = new JSONObject();
        try {
            object.put("product_id", proid);
            object.put("price", price);
            object.put("currency", currency);
            // "value" repeats the price string. The second put of "currency" uses the same key and
            // the same argument, and put replaces an existing mapping, so the payload holds a
            // single currency entry.
            object.put("value", price);
            object.put("currency", currency);
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrder);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with page "product_list", the caller's referrer and the event name
        // "purchase_premium_success".
        reportData = new ReportUserBehaviorEventBody("product_list", referrer, "purchase_premium_success", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Shaped like createOrderFail: referrer as the second argument, reason in the payload, and
     * "api_confirm_order_fail" used as both the page and the event name.
     */
    public void checkOrderFail(String referrer,String reason){
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("api_confirm_order_fail", referrer, "api_confirm_order_fail", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }


    /**
     * The referrer becomes the event's second argument, while the sku goes in the payload.
     */
    public void clickPremium(String referrer,String sku){
        JSONObject object = new JSONObject();
        try {
            // Always "limit_free_server", matching reportPremiumPageEvent so the two events can be
            // joined on this field.
            object.put("free_trial_type","limit_free_server");
            object.put("sku",sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", referrer, "click_purchase_premium", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Same payload shape as selectProtocal, just the caller's result plus the common fields, and
     * the same "protocol_page".
     */
    public void switchAutoCon(String result){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",result);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("protocol_page", "", "switch_auto_connect", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The account string is passed as the event's second argument instead of being stored in the
     * payload; result and reason go into the payload unchanged.
     */
    public void registerResult(String account,String result,String reason){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",result);
            jsonObject.put("reason",reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("register_page", account, "register", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Identical in shape to registerResult, but the page is "sign_page" and the event is "login".
     */
    public void loginResult(String account,String result,String reason){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",result);
            jsonObject.put("reason",reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("sign_page", account, "login", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * vpn_status is the caller's, which it gives with the speeds it read from the screen.
     */
    public void reportChangeServer(String vpnStatus,
                                   String downloadSpeed,
                                   String uploadSpeed,
                                   String serverId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Written straight from the argument with no "on"/"off" normalisation, so the value is
            // whatever the caller passes.
            jsonObject.put("vpn_status",vpnStatus);
            jsonObject.put("download_speed",downloadSpeed);
            jsonObject.put("upload_speed",uploadSpeed);
            jsonObject.put("server_id",serverId);
            // No user_type is added, and the VPN state is not queried here, since vpn_status was
            // already supplied by the caller.
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page", "", "click_change_server_location", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Both the page and the second argument are the literal "main_page", and reason is the only
     * argument-specific field.
     */
    public void reportApiError(String reason){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason",reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page", "main_page", "api_statistics_fail", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The event name is chosen entirely by the caller, so this one method can emit many different
     * event types with the same fixed "main_page" pair and the common payload.
     */
    public void successPop(String eventName){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page", "main_page", eventName, System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);

    }

    /**
     * The page and account come from the caller and go into the first two constructor arguments.
     * It emits "api_error", the same event name as reportApiFailHaveTimes, which adds
     * request_times.
     */
    public void reportApiErrorFail(String reason,String api,String account,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason",reason);
            jsonObject.put("api_name",api);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,account, "api_error", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * nowTimes is stored as request_times and sum as accept_times, both as JSON numbers. For
     * example, success on the 2nd of 3 allowed attempts gives request_times 2 and accept_times 3.
     */
    public void reportApiSuccess(String api,String account,String page ,int nowTimes,int sum){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name",api);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            jsonObject.put("request_times",nowTimes);
            jsonObject.put("accept_times",sum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,account, "api_success", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The same "api_error" event as reportApiErrorFail plus request_times, the attempt count at
     * which the failure happened.
     */
    public void reportApiFailHaveTimes(String reason,String api,String account,String page ,int nowTimes){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason",reason);
            jsonObject.put("api_name",api);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            jsonObject.put("request_times",nowTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,account, "api_error", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The payload has reason, api_name, network and app_version but no vpn_status, because the VPN
     * state is never queried in this method.
     */
    public void reportDomainFail(String reason,String api){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason",reason);
            jsonObject.put("api_name",api);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page","", "domain_fail", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Stores "show_local_push" in settings before reporting. pusHClick does not touch that
     * setting.
     */
    public void pushShow(){
        MasterAppUserSettingsKey.INSTANCE.setPushshow("show_local_push");
        // The four-argument constructor is used, so this event carries no JSON payload at all.
        reportData = new ReportUserBehaviorEventBody("main_page","", "show_local_push", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Payload-free click event on "main_page"; it neither reads nor changes the push setting
     * written by pushShow.
     */
    public void pusHClick(){
        reportData = new ReportUserBehaviorEventBody("main_page","", "click_local_push", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The payload holds only value and sku, with no network, version or VPN fields. The caller
     * supplies both the page and the account for the first two arguments.
     */
    public void reportApiGgSuccess(String value,String sku,String account,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value",value);
            jsonObject.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,account, "google_order_pay", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Records vpn_status and the caller's package name only. The page and the second argument are
     * empty strings, and network state is not read.
     */
    public void reportShowOtherApp(String otherApp){
        JSONObject jsonObject = new JSONObject();
        try {
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            jsonObject.put("package_name",otherApp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("","", "show_toast_on_otherapp", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Same payload as reportShowOtherApp, which differs only in the event name,
     * "click_toast_on_otherapp".
     */
    public void reportOtherAppClick(String otherApp){
        JSONObject jsonObject = new JSONObject();
        try {
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            }else{
                jsonObject.put("vpn_status","off");
            }
            jsonObject.put("package_name",otherApp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("","", "click_toast_on_otherapp", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Pairs the permission name with user_type, which is "premium" only when the VIP state equals
     * 1.
     */
    public void reportShowPermission(String name){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission",name);
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("","", "show_allow_permission", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The result is stored unchanged next to the permission name, with no user_type or device
     * state.
     */
    public void reportPermissionResult(String name,String result){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission",name);
            jsonObject.put("result",result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("","", "allow_permission", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Only the permission name is sent, under empty page and second arguments.
     */
    public void reportPermissionBtn(String name){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("","", "click_allow_permission", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The payload contains user_type alone, derived from the VIP state with the same ==1 rule.
     */
    public void reportPermissionDoneBtn(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("","", "click_done_permission", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Builds the same keys as reportPremiumEvent from the same six parameters and differs only in
     * the event name "gp_retry_bug".
     */
    public void reportRetryEvent(String referrer,String result,String reason,String proid,String orderId,String apiOrderId){
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", proid);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrderId);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", referrer, "gp_retry_bug", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Another copy of the reportPremiumEvent payload, this time under the event name
     * "notify_200_notvip" with page "product_list".
     */
    public void reportNotifyEvent(String referrer,String result,String reason,String proid,String orderId,String apiOrderId){
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", proid);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrderId);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", referrer, "notify_200_notvip", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The type and reason are copied from the caller. Network and vpn_status are added, but
     * app_version is not.
     */
    public void firebaseResult(String result,String type,String reason){
        JSONObject object = new JSONObject();
        try {
            object.put("result",result);
            object.put("reason",reason);
            object.put("type",type);
            object.put("network", NetUtils.getNetworkState(context));
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "firebase_result", System.currentTimeMillis(), object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Payload-free event on "guide_page"; together with the other guide_page methods below it
     * shares the page value and differs only in the event name.
     */
    public void reportEventShowGuidePage() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "show_splash_premium_guide", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventGuidePageSign() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "click_splash_premium_signin", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Sends the stored user id in the payload. It does not read network state, so it also works
     * before init().
     */
    public void reportVipLaunch() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("launch_page", "", "vip_user_launch_app", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Flow events carry no payload. They are split across "flow_pop_page", "main_page" and
     * "flow_premium_page" and are distinguished by the event name alone.
     */
    public void reportEventShowFlowPop(){
        reportData = new ReportUserBehaviorEventBody("flow_pop_page", "", "show_flow_pop", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickReceiveBtn(){
        // The event name "click_receive_flow_btn" is also used by reportClickSignFlow. The page
        // ("flow_pop_page" here, "sign_page" there) and the payload tell them apart.
        reportData = new ReportUserBehaviorEventBody("flow_pop_page", "", "click_receive_flow_btn", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickMainFlow(){
        reportData = new ReportUserBehaviorEventBody("main_page", "", "click_main_flow", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventShowFlowPremium(){
        // The show, close and click events for "flow_premium_page" share that page and differ only
        // in the event name.
        reportData = new ReportUserBehaviorEventBody("flow_premium_page", "", "show_flow_premium", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventCloseFlowPremium(){
        reportData = new ReportUserBehaviorEventBody("flow_premium_page", "", "close_flow_premium", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickFlowPremium(){
        reportData = new ReportUserBehaviorEventBody("flow_premium_page", "", "click_flow_premium_btn", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventFlowRunOut(){
        reportData = new ReportUserBehaviorEventBody("main_page", "", "flow_run_out", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The caller's name is stored under the key "page" inside the payload, while the event's own
     * page argument stays "guide_page".
     */
    public void reportEventGuidePagePremium(String name) {
        JSONObject object = new JSONObject();
        try {
            object.put("page",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "click_splash_premium_purchase", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventGuidePageSkip() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "click_splash_premium_skip", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The second guide screen uses the page "second_guide_page" for its show, premium, sign and
     * close events, all without a payload.
     */
    public void reportEventShowSecondGuidePage() {
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "show_second_premium_guide", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickSecondGuidePremiumBtn() {
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "click_second_premium_btn", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickSecondGuideSignBtn() {
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "click_second_premium_sign_btn", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }
    public void reportEventClickSecondGuideCloseBtn() {
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "close_second_premium", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The page comes from the caller and the second argument is left empty. user_id is read from
     * settings and sku is appended last.
     */
    public void reportClickPurchaseBtn(String sku,String page){
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
            object.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,"", "click_purchase_btn", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Same fields as reportClickPurchaseBtn plus result. The event name "create_order_result"
     * separates it from the failure-only createOrderFail.
     */
    public void reportCreateApiOrder(String sku, String result, String page){
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
            object.put("result",result);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
            object.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,"", "create_order_result", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Structurally the same as reportCreateApiOrder; only the event name "product_detail_result"
     * differs.
     */
    public void reportProductDetailResult(String sku,String result, String page){
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
            object.put("result",result);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
            object.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,"", "product_detail_result", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Adds order_id and api_order_id to the purchase-flow fields, so this event can be joined with
     * the verification events that follow.
     */
    public void reportPurchaseResult(String sku, String result, String orderId,String apiOrderId, String page){
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
            object.put("result",result);
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrderId);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
            object.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,"", "purchase_result", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Same payload as reportPurchaseResult under the event name "sure_purchase_result"; the caller
     * decides which stage is being reported.
     */
    public void reportSurePurchaseResult(String sku, String result, String orderId,String apiOrderId, String page){
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
            object.put("result",result);
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrderId);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
            object.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,"", "sure_purchase_result", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The apiOrder parameter goes under "api_order_id", and the key set matches the two
     * purchase-result reports above.
     */
    public void reportApiOrderVerification(String sku, String result, String orderId, String apiOrder, String page){
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version",MasterAppUserSettingsKey.INSTANCE.getVersionName());
            object.put("user_id",MasterAppUserSettingsKey.INSTANCE.getUserId());
            object.put("result",result);
            object.put("order_id",orderId);
            object.put("api_order_id",apiOrder);
            if(MastrVPNKeyManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status","on");
            }else{
                object.put("vpn_status","off");
            }
            object.put("sku",sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page,"", "api_order_verification", System.currentTimeMillis(),object.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Payload-free close event for "guide_page", completing its set of show, click and close
     * events.
     */
    public void reportEventGuidePageClose() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "close_splash_premium_guide", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The source name is stored twice, as the second argument and under "source" in the payload.
     * The method then also sends the total event.
     */
    public void reportShowNavSource(String name){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page",name, "show_nav_source", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
        // Runs after the source event has been handed off, so each call produces two events in
        // this order, and reportData ends up holding the total event.
        reportShowNavTotal();
    }

    /**
     * Also public on its own, so calling it directly counts a display without any source event.
     */
    public void reportShowNavTotal(){
        reportData = new ReportUserBehaviorEventBody("nav_page",  "", "show_nav_total", System.currentTimeMillis());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The site name is stored under "id" next to user_type; the ==1 rule decides "premium" versus
     * "free".
     */
    public void reportClickNavSite(String name){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",name);
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "click_nav_site", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * The Long is passed as an object, so a null time leaves out the "dur" key, and any other
     * value is stored as a JSON number.
     */
    public void reportDurNavSite(String name,Long time){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",name);
            jsonObject.put("dur",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "dur_nav_site", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }


    /**
     * Connect and disconnect clicks on "nav_page" carry only user_type and differ only in the
     * event name.
     */
    public void reportClickNavConnect(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "click_nav_connect", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    public void reportClickNavDisconnect(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (MasterAppUserSettingsKey.INSTANCE.getVipState()==1){
                jsonObject.put("user_type","premium");
            }else {
                jsonObject.put("user_type","free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "click_nav_disconnect", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);
    }

    /**
     * Uses the event name "click_receive_flow_btn", shared with reportEventClickReceiveBtn, but on
     * "sign_page" with result, reason and const_time. A null time leaves out the const_time key.
     */
    public void reportClickSignFlow(String result,String reason,Long time ){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result",result);
            jsonObject.put("reason",reason);
            jsonObject.put("const_time",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("sign_page", "", "click_receive_flow_btn", System.currentTimeMillis(), jsonObject.toString());
        MasterAppUserSettingsKey.INSTANCE.setDataList(reportData);

    }

}
