package com.elbezo.keyvpnbase.appsflyerutil;

/**
 * Event and parameter keys for AppsFlyer. Interface fields are implicitly public static final, so
 * each String is a compile-time constant inlined into callers; after changing a value, recompile
 * every user. The value, not the field name, is the key, so a field can be renamed freely but
 * editing a value starts a new key.
 */
public interface AppsflyerEventName {
	//维度
	String NETWORK = "network";
	/**
	 * The key is id, not webid.
	 */
	String WEBID = "id";
	String VPNSTATUS = "vpn_status";
	String PACKSGE_NAME = "package_name";
	String APPVERSION = "app_version";
	String VPNLINKTIMES = "vpn_link_times";
	String ADID = "adid";
	String USERID = "user_id";
	String PRICE = "price";
	String CURENCY = "curency";
	String CONTYPE = "con_type";
	String DISTYPE = "dis_type";
	String DUR = "dur";
	String CONNECT_TIME = "connect_time";
	//页面展示
	String LAUNCHPAGE = "launch_page";
	String NAVPAGE = "nav_page";
	String PROTOCOL_PAGE = "protocol_page";
	String REGISTER_PAGE = "register_page";
	String SIGN_PAGE = "sign_page";
	String FLOWPOPPAGE = "flow_pop_page";
	String SETTING_PAGE = "setting_page";
	String FLOWPREMIUMPAGE = "flow_premium_page";
	String FIRSTGUIDEPAGE = "first_guide_page";
	String SECONDGUIDEPAGE = "second_guide_page";
	String MAIN_PAGE = "main_page";
	//事件点击
	String CONNECT_VPN = "connect_vpn";
	String DISCONNECTED_VPN = "disconnected_vpn";
	String LAUNCH_APP = "launch_app";
	String VIPUSERLAUNCHAPP = "vip_user_launch_app";
	String MAIN_SPEED_UP = "main_speed_up";
	String SHOW_TOAST_ON_OTHERAPP = "show_toast_on_otherapp";
	String CLICK_TOAST_ON_OTHERAPP = "click_toast_on_otherapp";
	String PUSH_CLICK = "click_local_push";
	String PUSH_SHOW = "show_local_push";
	/**
	 * PUSH_LOGIN has the same value as LOGIN, so both are recorded under one key.
	 */
	String PUSH_LOGIN = "login";
	String PUSH_REGIS = "regist";
	String PUSH_HOME = "home";
	String PUSH_TERMS = "terms";
	String PUSH_HELP = "help";
	String PUSH_POLICY = "policy";
	String PUSH_NODE = "node";
	String PUSH_PREMIUM = "premium";
	String PUSH_NAVIGATION = "navigation";
	String PUSH_SHOW_SIGN_ALERT = "show_sign_alert";
	String PUSH_SHOW_FLOW_PREMIUM = "show_flow_premium";
	String PUSH_SECOND_GUIDE = "second_guide";
	String PUSH_FIRST_GUIDE = "first_guide";
	//Premium
	String PREMIUM_GUIDE = "click_main_interface_premium_guide";
	String CLOSESECOND = "close_second_premium";
	String CLICKSECONDBTN = "click_second_premium_btn";
	String CLICKMAINFLOW = "click_main_flow";
	String CLOSEFLOWPREMIUM = "close_flow_premium";
	String CLICKFLOWPREMIUMBTN = "click_flow_premium_btn";
	String SHOWSECONDGUIDE = "show_second_premium_guide";
	String CLICKSECONDSIGNBTN = "click_second_premium_sign_btn";
	String SHOWFLOWPOP = "show_flow_pop";
	String CLICKRECEIVEFLOWBTN = "click_receive_flow_btn";
	/**
	 * Same value as PUSH_SHOW_FLOW_PREMIUM, so the two are recorded under one key.
	 */
	String SHOWFLOWPREMIUM = "show_flow_premium";

	String MAIN_BOTTOM_BTN = "main_bottom_premium";
	String MAIN_RIGHT_TOP_BTN = "main_right_top_premium";
	String CLICK_PREMIUM = "click_purchase_premium";
	String PREMIUM_PAGE = "visit_purchase_premium_page";
	String PURCHASE_PREMIUM = "purchase_premium";
	String GP_RETRY_BUG = "gp_retry_bug";
	String ORDERID = "order_id";
	String APIORDERID = "api_order_id";
	String PAY_NODE = "pay_node";
	String POSITION = "position";
	String PROTOCOL = "protocol";
	String PRODUCT_ID = "product_id";
	String PRODUCTION_LIST = "product_list";
	String SKU = "sku";
	String PURCHASE_RESULT = "purchase_result";

	String API_ORDER_VERIFICATION = "api_order_verification";
	/**
	 * Value is create_order_result, unlike the neighbouring names that end in fail.
	 */
	String CREATE_API_ORDER = "create_order_result";
	String ORDER_FAIL = "create_order_fail";
	String CHECK_ORDER_FAIL = "api_confirm_order_fail";
	String REPORT_API_DOMAIN_FAIL = "domain_fail";
	String NODE_ERROR_DIS = "node_error_dis";
	/**
	 * Field names and values differ here; the keys are login_novip_times_0 and
	 * register_novip_times_0.
	 */
	String LOGIN_DIS = "login_novip_times_0";
	String REGISTER_DIS = "register_novip_times_0";
	String SIGNOUT_DIS = "signout_dis";
	String LOGIN = "login";
	String REGISTER = "register";
	String SETTING = "setting";
	String NOTIFY_200_NOTVIP = "notify_200_notvip";
	String PRODUCT_DETAIL_RESULT = "product_detail_result";
	String PERMISSION = "permission";
	String FIREBASERESULT = "firebase_result";
	String FLOWRUNOUT = "flow_run_out";
	String FREE_TRIAL_TYPE = "free_trial_type";
	String LINK_TIMEOUT_30_DIS = "link_timeout_30_dis";
	String NODE_PORT = "node_port";
	String RESULT = "result";
	String NODE_IP = "node_IP";
	String NODE_COUNTRY = "node_country";
	String REASON = "reason";
	String REQUESTTIME = "request_times";
	String ACCEPTTIMES = "accept_times";
	//第三方统计
	String CON_SUCCESS = "con_succ";
	String CON_FAIL = "con_fail";
	String DUR_NAV_SITE = "dur_nav_site";
	String USER_CLICK_DIS = "user_click_dis";

	String CHECK_OUT_NODE_DIS = "check_out_node_dis";
	String GUIDESHOW = "show_splash_premium_guide";
	String FREE_TRIAL_REMAIN = "free_trial_remain";
	String GUIDECLICKPERMIUM = "click_splash_premium_purchase";
	String GUIDECOSEBTN = "close_splash_premium_guide";
	String GUIDECLICKSIGN = "click_splash_premium_signin";
	String GUIDECLICKSKIP = "click_splash_premium_skip";

	String GUIDEPAGE = "guide_page";
	String ENTER_HOME = "enter_home";


	String ALLOW_PERMISSION = "allow_permission";
	String SHOW_ALLOW_PERMISSION = "show_allow_permission";
	String CLICK_ALLOW_PERMISSION = "click_allow_permission";
	String CLICK_DONE_PERMISSION = "click_done_permission";

	String PURCHASE_PREMIUM_SUCCESS = "purchase_premium_success";
	String FREE_CLICK_AUTO_SWITCH = "free_click_auto_switch";
	String FREE_CLICK_PAY_NODE = "free_user_click_paid_server";
	String SHOW_SUCCESS_POP = "show_connect_success_pop_up";
	String CLICK_SUCCESS_POP = "click_connect_success_pop_up";
	String SHOW_FAILED_POP = "show_free_user_connect_failed_pop_up";
	String CLICK_FAILED_POP = "click_free_user_connect_failed_pop_up";
	String START_PAGE = "start_page";

	String SURE_PURCHASE_RESULT = "sure_purchase_result";

	/**
	 * Of these three, only REPORT_API_ERROR_FAIL maps to an error key; REPORT_API_ERROR_SUCCESS is
	 * api_success.
	 */
	String REPORT_API_ERROR = "api_statistics_fail";
	String REPORT_API_ERROR_SUCCESS = "api_success";
	String REPORT_API_ERROR_FAIL = "api_error";
	String CONST_TIME = "const_time";
	String SERVER_PROCESS_TIME = "server_process_time";
	/**
	 * This is not REQUESTTIME: that constant is request_times, with a trailing s, and is a
	 * different key.
	 */
	String REQUEST_TIME = "request_time";
	String RESPONSE_TIME = "response_time";
	String APINAME = "api_name";

	/**
	 * Same value as SETTING, so the two cannot be told apart in reports. SIDE_BAR below is a
	 * separate key, side_bar.
	 */
	String SIDEBAR = "setting";
	String CLICK_NAV_DISCONNECT = "click_nav_disconnect";
	String CLICK_NAV_CONNECT = "click_nav_connect";
	String CLICK_NAV_SITE = "click_nav_site";
	String SWITCH_PROTOCOL = "switch_protocol";
	String SWITCH_AUTO_CONNECT = "switch_auto_connect";
	String CLICK_PURCHASE_BTN = "click_purchase_btn";

	/**
	 * Value is google_order_pay, which does not follow the field name.
	 */
	String REPORT_GOOGLE_ORDERID = "google_order_pay";

	String SHOW_NAV_SOURCE = "show_nav_source";
	String SHOW_NAV_TOTAL = "show_nav_total";

	String SERVER_LIST_BOTTOM = "serverlist_bottom";
	String SERVER_LIST = "server_list";
	String CLICK_CHANGE_SERVER = "click_change_server_location";
	String SOURCE = "source";
	String USER_TYPE = "user_type";

	String SIDE_BAR = "side_bar";

}
