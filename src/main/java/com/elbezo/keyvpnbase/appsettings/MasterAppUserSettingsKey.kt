/*
 * Persists app, session and device values as key–value pairs in two named stores reached through
 * MMKVHelper, one named by DATA_USER and one by DATA_DEVICE, and exposes each value as a getX/setX
 * function pair. Every getter reads the store on each call and passes a default for when nothing
 * was saved: fixed text or numbers for most keys, and for timestamps either 0 or the current
 * clock. Setters taking a nullable Int or Long skip the write on null, so the earlier value stays.
 * Behavior events are held both in the in-memory datalist field and as a Gson-serialized JSON
 * string, and setDataList appends through a load, add and save cycle. Kotlin properties at the end
 * wrap many of the pairs so callers can use property syntax.
 */
package com.elbezo.keyvpnbase.appsettings

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.utils.MasterKeyLogUtils
import com.elbezo.keyvpnbase.utils.VPNConfig

/**
 * A Kotlin object is a single shared instance, so every caller in the process sees the same
 * datalist field and reads and writes the same two stores through the same key constants.
 */
object MasterAppUserSettingsKey {

    //  数据用户
    private const val DATA_USER = "data_user"

    /**
     * In-memory copy of behavior events, starting as an empty mutable list. setDataList replaces
     * it wholesale with whatever getDataList loads, and deleteDataList empties it. The explicit
     * JVM names are needed because the default accessors would compile to getDatalist/setDatalist,
     * which clash with the hand-written functions of those names further down.
     */
    @get:JvmName("datalist") @set:JvmName("datalist")
    var datalist: MutableList<ReportUserBehaviorEventBody>? = mutableListOf()

    private const val  FLOWSIGNSTATE = "flowsignstate"

    fun setSignFlowState(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(FLOWSIGNSTATE, value) }

    /**
     * Reads false until setSignFlowState has stored a value for this key.
     */
    fun getSignFlowState() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FLOWSIGNSTATE, false)

    private const val  FLOWCLICKTIME = "flowclicktime"
    /**
     * A null argument writes nothing, so the last stored time survives. The same guard recurs on
     * every nullable Int and Long setter below, so none of them can clear a value by passing null.
     */
    fun setFlowClickTime(value: Long?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(FLOWCLICKTIME, value)
        }
    }
    /**
     * When unset, returns the current clock rather than 0, so an elapsed-time check made before
     * any write sees about zero. For example, now minus getFlowClickTime() is 0 ms on a fresh
     * install, not the whole epoch.
     */
    fun getFlowClickTime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(FLOWCLICKTIME, System.currentTimeMillis())


    /**
     * The webId string itself is the key, with no prefix, so it shares the DATA_USER key space
     * with the fixed constants in this object. A webId equal to one of them, such as "newuser",
     * would read and write that same entry. Ids never set read false.
     */
    fun getIsClick(webId: String): Boolean? = MMKVHelper.getInstance().get(DATA_USER).getBoolean(webId, false)

    /**
     * Writes under the same raw webId key that getIsClick reads.
     */
    fun setIsClick(webId: String, isClick: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(webId, isClick) }


    /******************push start*********************/


    private const val AD_TYPE = "ad_type"
    /**
     * The push setters hand the value, null included, straight to putString with no guard. Their
     * getters fall back to an empty string when nothing was stored.
     */
    fun setPushAdType(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(AD_TYPE, value) }
    fun getPushAdType() = MMKVHelper.getInstance().get(DATA_USER).getString(AD_TYPE, "")

    private const val ORIGIN = "origin"
    fun setPushOrigin(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(ORIGIN, value) }
    fun getPushOrigin() = MMKVHelper.getInstance().get(DATA_USER).getString(ORIGIN, "")

    private const val PUSH_ACTION = "push_action"
    fun setPushAction(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(PUSH_ACTION, value) }
    fun getPushAction() = MMKVHelper.getInstance().get(DATA_USER).getString(PUSH_ACTION, "")


    private const val MASTER_FCM_TOKEN = "fcm_token"
    /**
     * The token is kept in DATA_USER like the other push fields and reads back as an empty string
     * until it is first set.
     */
    fun setMasterFcmToken(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(MASTER_FCM_TOKEN, value) }
    fun getMasterFcmToken() = MMKVHelper.getInstance().get(DATA_USER).getString(MASTER_FCM_TOKEN, "")


    private const val MASTER_PUSH_ACTION = "master_push_action"
    fun setMasterPushAction(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(MASTER_PUSH_ACTION, value) }
    fun getMasterPushAction() = MMKVHelper.getInstance().get(DATA_USER).getString(MASTER_PUSH_ACTION, "")
    /******************push end*********************/

    /******************流量 start*********************/
//    用户流量总数
    private const val USER_TOTAL_FLOW = "user_total_flow"
    /**
     * Stores flow as text, not as a number, and has no null guard, unlike the Int flow setters
     * below. The getter falls back to "150MB" when unset, so callers parse a string that carries
     * its own unit.
     */
    fun setUserTotalFlow(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(USER_TOTAL_FLOW, value)
    }
    //@return 默认150 MB
    fun getUserTotalFlow()= MMKVHelper.getInstance().get(DATA_USER).getString(USER_TOTAL_FLOW, "150MB")


//    用户剩余流量
    private const val USER_REMAIN_FLOW = "user_remain_flow"
    /**
     * Remaining flow is an Int; a null argument leaves the stored count as it was, and an unset
     * key reads as 0.
     */
    fun setUserRemainFlow(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(USER_REMAIN_FLOW, value)
        }
    }
    fun getUserRemainFlow(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_REMAIN_FLOW, 0)

    //    用户领取状态
    private const val USER_RECEIVE_FLOW_STATE = "user_receive_flow_state"
    /**
     * Receive state is stored as an Int and reads 0 until set; what each number stands for is
     * decided by its callers.
     */
    fun setUserReceiveState(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(USER_RECEIVE_FLOW_STATE, value)
        }
    }
    fun getUserReceiveState(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_RECEIVE_FLOW_STATE, 0)

    private const val USER_FLOW = "user_flow"
    fun setUserFlow(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(USER_FLOW, value)
        }
    }
    fun getUserFlow(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_FLOW, 0)

    /******************流量 end*********************/


    private const val FIRSTCONVONSUCCESSTIME = "first_convpn_success_time"
    /**
     * Same null guard as the other Long setters; the getter below defaults to the current time
     * when nothing is stored.
     */
    fun setFirstConvpnSuccessTime(value: Long?) {
        if (value != null) {
            MMKVHelper.getInstance().get(DATA_USER).putLong(FIRSTCONVONSUCCESSTIME, value)
        }
    }
    fun getFirstConvpnSuccessTime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(FIRSTCONVONSUCCESSTIME, System.currentTimeMillis())



    private const val FIRSTCONVONSUCCESS = "first_convpn_success"
    fun setFirstConvpnSuccess(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(FIRSTCONVONSUCCESS, value) }
    fun getFirstConvpnSuccess() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRSTCONVONSUCCESS, false)
    /**
     * The key text, digits included, is what sits in the store, so changing this string makes
     * counts saved earlier unreadable.
     */
    private const val SHOWGUIDECOUNT_24 = "showguidecount_24"
    fun setShowguidepagecount(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(SHOWGUIDECOUNT_24, value)
        }
    }
    /**
     * Reads 0 when the guide has never been counted.
     */
    fun getShowguidepagecount(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(SHOWGUIDECOUNT_24,0)
    /**
     * The first-guide time and flag go to the DATA_DEVICE store, not DATA_USER. DATA_DEVICE is
     * declared further down, which compiles because const vals are compile-time constants inlined
     * at each use.
     */
    private const val FIRSGUIDETIME = "24_first_guide_time"
    fun setFirstEnterGuideTime(value: Long) { MMKVHelper.getInstance().get(DATA_DEVICE).putLong(FIRSGUIDETIME, value) }
    /**
     * An unset first-guide time reads as the current clock, so a "hours since first guide" check
     * computes about 0 before the first write.
     */
    fun getFirstEnterGuideTime() = MMKVHelper.getInstance().get(DATA_DEVICE).getLong(FIRSGUIDETIME, System.currentTimeMillis())

    private const val FIRSGUIDE = "first_guide"
    fun setFirstEnterGuide(value: Boolean) { MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(FIRSGUIDE, value) }
    /**
     * The only Boolean getter here that defaults to true, so a store with nothing saved reads as a
     * first entry until setFirstEnterGuide(false) is called.
     */
    fun getFirstEnterGuide() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FIRSGUIDE, true)

    private const val APP_START_AUTO = "app_start_auto"
    /**
     * Key "app_start_auto" lives in DATA_DEVICE and is separate from the "autocoldstart" key in
     * DATA_USER behind setAppAutoColdStart, despite the similar names.
     */
    fun setAppColdStartAuto(value: Boolean) { MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(APP_START_AUTO, value) }
    fun getAppColdStartAuto() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(APP_START_AUTO, false)

    private const val FIRSTLAUNCH = "first_launch"
    /**
     * This "first_launch" flag is in DATA_DEVICE, and the "firstlaunchapp" flag further down is a
     * different key in DATA_USER; setting one does not change the other.
     */
    fun setFirstLaunch(value: Boolean) { MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(FIRSTLAUNCH, value) }
    fun getFirstLaunch() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FIRSTLAUNCH, false)

    private const val GPSUBRESULT = "subResult"
    fun setGpSubResult(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(GPSUBRESULT, value) }
    /**
     * The !! makes the return type a non-null String, and the "" default covers the unset case.
     */
    fun getGpSubResult() = MMKVHelper.getInstance().get(DATA_USER).getString(GPSUBRESULT, "")!!

    private const val ENTERGUIDETIME = "enterguidetime"
    fun setEnterGuideTime(value: Long?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(ENTERGUIDETIME, value)
        }
    }
    /**
     * Defaults to the current clock when nothing is stored, like the other guide and home
     * timestamps.
     */
    fun getEnterGuideTime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(ENTERGUIDETIME, System.currentTimeMillis())

    private const val DISCOUNT_YEAR = "discount_year"
    fun setDiscount(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(DISCOUNT_YEAR, value) }
    /**
     * Falls back to the fixed text "save38%" until a value is stored.
     */
    fun getDiscount() = MMKVHelper.getInstance().get(DATA_USER).getString(DISCOUNT_YEAR, "save38%")

    private const val OPENHOMETIME = "openhometime"
    fun setOpenhometime(value: Long?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(OPENHOMETIME, value)
        }
    }
    /**
     * Unset reads as the current time, so elapsed time since opening home starts near 0.
     */
    fun getOpenhometime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(OPENHOMETIME, System.currentTimeMillis())

    private const val VIPSHOWFASTER = "vipshowfaster"
    fun setVipshowfaster(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(VIPSHOWFASTER, value) }

    fun getVipshowfaster() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(VIPSHOWFASTER, false)

    private const val SELECTSERVERID = "selectserverid"
    fun setSelectserverid(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(SELECTSERVERID, value)
        }
    }
    /**
     * Returns -100 when nothing has been stored; a null argument to the setter above leaves the
     * saved id in place.
     */
    fun getSelectserverid(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(SELECTSERVERID, -100)


    /**
     * The stored key text is "otherapppaname"; keep it as is, or earlier saved names stop being
     * found.
     */
    private const val OTHERAPPPACKAGENAME = "otherapppaname"
    fun setOtherapppackagename(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(OTHERAPPPACKAGENAME, value) }
    fun getOtherapppackagename() = MMKVHelper.getInstance().get(DATA_USER).getString(OTHERAPPPACKAGENAME, "")

    private const val OTHERAPPTYPE = "otherapptype"

    fun setOtherapptype(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(OTHERAPPTYPE, value) }
    fun getOtherapptype() = MMKVHelper.getInstance().get(DATA_USER).getString(OTHERAPPTYPE, "")

    /**
     * The otherApp string itself is the key, with no prefix. An unset entry reads as the current
     * time.
     */
    fun getOtherAppShowTime(otherApp: String): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(otherApp, System.currentTimeMillis())

    fun setOtherAppShowTime(otherApp: String, time: Long) {
        MMKVHelper.getInstance().get(DATA_USER).putLong(otherApp, time)
    }


    /**
     * Also keyed directly by the otherApp string; entries never written read false.
     */
    fun getOtherOnce(otherApp: String): Boolean? = MMKVHelper.getInstance().get(DATA_USER).getBoolean(otherApp, false)

    fun setOtherOnce(otherApp: String, otherBoolean: Boolean) {
        MMKVHelper.getInstance().get(DATA_USER).putBoolean(otherApp, otherBoolean)
    }


    private const val FIRSTLAUNCHAPP = "firstlaunchapp"
    /**
     * DATA_USER flag distinct from the DATA_DEVICE "first_launch" flag above; reads false until
     * set.
     */
    fun setFirstlaunchapp(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(FIRSTLAUNCHAPP, value) }
    fun getFirstlaunchapp() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRSTLAUNCHAPP, false)


    private const val PERMISSIONTIME = "permissiontime"
    fun setPermisshowtime(value: Long?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(PERMISSIONTIME, value)
        }
    }
    /**
     * An unset permission time reads as the current clock, while the count below starts at 0.
     */
    fun getPermisshowtime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(PERMISSIONTIME, System.currentTimeMillis())

    private const val PERMISSIONCOUNT = "permissioncount"
    fun setPermiscount(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(PERMISSIONCOUNT, value)
        }
    }
    /**
     * A null argument to setPermiscount leaves this count unchanged; an unset key reads 0.
     */
    fun getPermiscount(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(PERMISSIONCOUNT, 0)

    private const val NEWUSER = "newuser"
    fun setNewuser(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(NEWUSER,  value) }
    /**
     * Reads false until set, so an empty store does not count as a new user here.
     */
    fun getNewuser() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(NEWUSER, false)

    private const val APIPUSHCLICK = "apipushclick"
    fun setApipushclick(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(APIPUSHCLICK, value) }
    fun getApipushclick() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(APIPUSHCLICK, false)



    private const val GOOGID = "googid"
    fun setGoogid(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(GOOGID, value) }
    fun getGoogid() = MMKVHelper.getInstance().get(DATA_USER).getString(GOOGID, "")


    private const val PUSHSHOW = "pushshow"
    fun setPushshow(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(PUSHSHOW, value) }
    fun getPushshow() = MMKVHelper.getInstance().get(DATA_USER).getString(PUSHSHOW, "")


    private const val PUSHCLICK = "pushclick"
    fun setPushclick(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(PUSHCLICK, value) }
    fun getPushclick() = MMKVHelper.getInstance().get(DATA_USER).getString(PUSHCLICK, "")




    private const val NOTIFITITLE = "notificationTitle"
    fun setNotificationTitle(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(NOTIFITITLE, value) }
    /**
     * Falls back to a built-in title, written with a Unicode escape pair, when no title has been
     * stored.
     */
    fun getNotificationTitle() = MMKVHelper.getInstance().get(DATA_USER).getString(NOTIFITITLE, "#Notice\ud83d\ude43")

    private const val NOTIFICONTENT = "notificationContent"
    fun setNotificationContent(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(NOTIFICONTENT, value) }
    /**
     * Falls back to a fixed English sentence when no content has been stored.
     */
    fun getNotificationContent() = MMKVHelper.getInstance().get(DATA_USER).getString(NOTIFICONTENT, "Your privacy needs to be protected!")


    private const val DOMAINNAME = "domainName"
    fun setDomainname(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(DOMAINNAME, value) }
    /**
     * The default includes a scheme, while the domain_ip default below is a bare host, so callers
     * joining paths must treat the two values differently.
     */
    fun getDomainname() = MMKVHelper.getInstance().get(DATA_USER).getString(DOMAINNAME, "https://api.example")

    private const val DOMAINNAMEIP = "domainname_ip"
    fun setDomain_ip(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(DOMAINNAMEIP, value) }
    fun getDomain_ip() = MMKVHelper.getInstance().get(DATA_USER).getString(DOMAINNAMEIP, "api.example")


    private const val SWITCHTOIP = "switchToIp"
    /**
     * Flag stored in DATA_USER and false until set; it is kept apart from the stored addresses it
     * sits next to.
     */
    fun setSwitchtoip(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(SWITCHTOIP, value) }

    fun getSwitchtoip() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(SWITCHTOIP, false)

    private const val IPADDRESS = "ipaddress"
    fun setIpaddress(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(IPADDRESS, value) }

    /**
     * getIpaddress and getIpaddressbak share the same default, so until either is written both
     * return identical text.
     */
    fun getIpaddress() = MMKVHelper.getInstance().get(DATA_USER).getString(IPADDRESS, "203.0.113.10")

    private const val IPADDRESSBAK = "ipaddressbak"
    fun setIpaddressbak(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(IPADDRESSBAK, value) }

    fun getIpaddressbak() = MMKVHelper.getInstance().get(DATA_USER).getString(IPADDRESSBAK, "203.0.113.10")

    private const val OPENCONTYPE = "opencontype"
    fun setOpencontype(value: Int?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(OPENCONTYPE, value)
        }
    }
    /**
     * Defaults to 1, not 0, when nothing is stored.
     */
    fun getOpencontype(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(OPENCONTYPE, 1)

    private const val CONVPNNAME = "convpnname"
    fun setConvpnname(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(CONVPNNAME, value) }
    fun getConvpnname() = MMKVHelper.getInstance().get(DATA_USER).getString(CONVPNNAME, "")

    /**
     * The stored key is "convpntypet", final letter included; changing it orphans saved values.
     */
    private const val CONVPNTYPE = "convpntypet"
    fun setConvpntype(value: Int?) {
        if (value != null){
            MMKVHelper.getInstance().get(DATA_USER).putInt(CONVPNTYPE,value)
        }
    }
    /**
     * Returns -1 when no type has been stored.
     */
    fun getConvpntype(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(CONVPNTYPE, -1)

    private const val CONVPNPORT = "convpnport"
    fun setConvpnport(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(CONVPNPORT, value) }
    fun getConvpnport() = MMKVHelper.getInstance().get(DATA_USER).getString(CONVPNPORT, "")

    private const val CONVPNADDRESS = "convpnaddress"
    /**
     * Unlike the other connection fields, the address lives in the DATA_DEVICE store. The getter's
     * !! gives a non-null String and "" covers the unset case.
     */
    fun setConvpnadress(value: String) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(CONVPNADDRESS, value) }
    fun getConvpnadress() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(CONVPNADDRESS, "")!!

    private const val REPORT_TIME = "report_time"
    fun setReporttime(value: Long?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(REPORT_TIME, value)
        }
    }
    /**
     * The report, success, request, server, node and start-connection times all default to 0, not
     * to now. For example, now minus 0 is the full epoch count in milliseconds, so any "enough
     * time has passed" check against an unset value passes at once.
     */
    fun getReporttime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(REPORT_TIME, 0)


    private const val CONVPNSUCCESSTIME = "convpnsuccesstime"
    fun setConvpnsuccesstime(value: Long?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(CONVPNSUCCESSTIME, value)
        }
    }
    /**
     * Defaults to 0 like the other connection timestamps in this group.
     */
    fun getConvpnsuccesstime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(CONVPNSUCCESSTIME, 0)

    private const val USERCONTYPE = "usercontype"
    fun setUsercontype(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(USERCONTYPE, value) }
    /**
     * Non-null through !!, with "" when unset; the setter takes a non-null String.
     */
    fun getUsercontype() = MMKVHelper.getInstance().get(DATA_USER).getString(USERCONTYPE, "")!!

    private const val REQUESTTIME = "requesttime"
    fun setRequesttime(value: Long?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(REQUESTTIME, value)
        }
    }
    /**
     * Defaults to 0 when no request time has been stored.
     */
    fun getRequesttime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(REQUESTTIME, 0)

    private const val SERVERTIME = "servertime"
    fun setServertime(value: Long?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(SERVERTIME, value)
        }
    }
    /**
     * Defaults to 0 when no server time has been stored.
     */
    fun getServertime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(SERVERTIME, 0)

    private const val CON_VPN_FAIL_REASON = "con_vpn_fail_reason"
    fun setConvpnfailreason(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(CON_VPN_FAIL_REASON, value) }
    /**
     * Returns "" until a failure reason is stored; the setter accepts only non-null text.
     */
    fun getConvpnfailreason() = MMKVHelper.getInstance().get(DATA_USER).getString(CON_VPN_FAIL_REASON, "")!!

    private const val GETNODETIME = "getnodetime"
    fun setGetnodetime(value: Long?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(GETNODETIME, value)
        }
    }
    /**
     * Defaults to 0 when no node time has been stored.
     */
    fun getGetnodetime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(GETNODETIME, 0)
    private const val STARTCONTIME = "startcontime"
    fun setStartcontime(value: Long?) {
        if(value!= null){
            MMKVHelper.getInstance().get(DATA_USER).putLong(STARTCONTIME, value)
        }
    }
    /**
     * Defaults to 0 when no start time has been stored.
     */
    fun getStartcontime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(STARTCONTIME, 0)


    private const val SAVE_ORDER = "saveorder"
    /**
     * Order-saved flag kept in DATA_DEVICE; reads false until set.
     */
    fun setSaveOrder(value: Boolean) { MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(SAVE_ORDER, value) }
    fun getSaveOrder() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(SAVE_ORDER, false)


    private const val API_ORDER_ID = "api_order_id"
    fun setApiorderid(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(API_ORDER_ID, value) }
    /**
     * Non-null via !!, "" when no order id has been stored.
     */
    fun getApiorderid() = MMKVHelper.getInstance().get(DATA_USER).getString(API_ORDER_ID, "")!!


    private const val USERID = "userid"
    fun setUserId(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(USERID, value) }
    /**
     * Returns "" rather than null when no user id is stored, so emptiness, not null, signals
     * absence.
     */
    fun getUserId() = MMKVHelper.getInstance().get(DATA_USER).getString(USERID, "")!!


    private const val APPCOLDSTART = "coldstart"
    fun setAppcoldstart(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(APPCOLDSTART, value) }
    /**
     * DATA_USER "coldstart" flag, separate from both auto-start flags in this object.
     */
    fun getAppcoldstart() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(APPCOLDSTART, false)


    private const val APPAUTOCOLDSTART = "autocoldstart"
    fun setAppAutoColdStart(value: Boolean) { MMKVHelper.getInstance().get(DATA_USER).putBoolean(APPAUTOCOLDSTART, value) }
    fun getAppAutoColdStart() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(APPAUTOCOLDSTART, false)

    private const val WAI_ADDRESS = "wai_address"
    fun setWaiaddress(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(WAI_ADDRESS, value) }
    fun getWaiaddress() = MMKVHelper.getInstance().get(DATA_USER).getString(WAI_ADDRESS, "")!!

    private const val NODEADDRESS = "nodeaddress"
    fun setNodeaddress(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(NODEADDRESS, value) }
    fun getNodeaddress() = MMKVHelper.getInstance().get(DATA_USER).getString(NODEADDRESS, "")!!

    /**
     * The stored key text is "swtich_auto", spelled as shown; the value lives in DATA_DEVICE.
     */
    private const val SWITCH_AUTO = "swtich_auto"
    fun setSwtichauto(value: Boolean) { MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(SWITCH_AUTO, value) }
    fun getSwtichauto() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(SWITCH_AUTO, false)

    private const val DISVPNTYPE = "disVpnType"
    /**
     * DATA_DEVICE value, non-null through !!, "" when unset.
     */
    fun setDisvpntype(value: String) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(DISVPNTYPE, value) }
    fun getDisvpntype() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(DISVPNTYPE, "")!!

    private const val PRICECURRENCYCODE = "price_currency_code"
    /**
     * The currency code is kept in DATA_DEVICE while the matching price below is kept in
     * DATA_USER, so the two live in different stores.
     */
    fun setPricecode(value: String) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(PRICECURRENCYCODE, value) }
    fun getPricecode() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(PRICECURRENCYCODE, "")!!

    private const val GPPRICE = "gpprice"
    fun setGpprice(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(GPPRICE, value) }

    /**
     * Non-null through !!, "" when no price has been stored.
     */
    fun getGpprice() = MMKVHelper.getInstance().get(DATA_USER).getString(GPPRICE, "")!!


    private const val EASTEEGG = "easteregg"
    fun setEasteregg(value: Boolean) { MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(EASTEEGG, value) }
    fun getEasteregg() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(EASTEEGG, false)

    private const val IKEV2PSK = "ikev2psk"
    /**
     * Kept in DATA_DEVICE as the string given; reads "" until set.
     */
    fun setPsk(value: String) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(IKEV2PSK, value) }
    fun getPsk() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(IKEV2PSK, "")!!

    private const val ADID = "adid"
    fun setAdid(value: String) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(ADID, value) }
    /**
     * DATA_DEVICE value, "" when unset.
     */
    fun getAdid() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(ADID, "")!!


    //  数据设备
    private const val DATA_DEVICE = "data_device"


    //  TOKEN
    private const val ACCESS_TOKEN = "access_token"
    fun setAccessToken(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(ACCESS_TOKEN, value) }

    /**
     * Returns "" when no token is stored; the setter passes null through unguarded.
     */
    fun getAccessToken() = MMKVHelper.getInstance().get(DATA_USER).getString(ACCESS_TOKEN, "")


    //  剩余免费试用次数
    private const val FREE_TIMES = "free_trial_cnt"
    /**
     * No braces, but the if still guards only the single put, so null writes nothing.
     */
    fun setFreeTimes(value: Int?) {
        if (value != null)
            MMKVHelper.getInstance().get(DATA_USER).putInt(FREE_TIMES, value)
    }

    /**
     * Reads 0 when no free count has been stored.
     */
    fun getFreeTimes(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(FREE_TIMES, 0)


    //  用户会员状态
    private const val VIP_STATE = "vip_state"
    fun setVipState(value: Int?) {
        if (value != null)
            MMKVHelper.getInstance().get(DATA_USER).putInt(VIP_STATE, value)
    }

    /**
     * Reads 0 when no state has been stored; a null argument to setVipState keeps the old state.
     */
    fun getVipState(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(VIP_STATE, 0)


    //  用户会员到期时间
    private const val VIP_TIME = "vip_time"
    fun setVipTime(value: Long?) {
        if (value != null)
            MMKVHelper.getInstance().get(DATA_USER).putLong(VIP_TIME, value)
    }

    /**
     * An unset expiry reads as the current time, so a remaining time computed as getVipTime()
     * minus now comes out about 0 rather than negative.
     */
    fun getVipTime(): Long? = MMKVHelper.getInstance().get(DATA_USER).getLong(VIP_TIME, System.currentTimeMillis())


    //  服务器下载速度
    private const val SERVER_DOWNLOAD = "server_download"
    fun setDownload(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_DOWNLOAD, value) }

    /**
     * Speeds are stored as text and default to "0", so callers parse them before doing arithmetic.
     */
    fun getDownload() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_DOWNLOAD, "0")


    //  服务器上传速度
    private const val SERVER_UPLOAD = "server_upload"
    fun setUpload(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_UPLOAD, value) }

    /**
     * Same text format and "0" default as the download value.
     */
    fun getUpload() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_UPLOAD, "0")


    //  国家
    private const val COUNTRY = "country"
    fun setCountry(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(COUNTRY, value) }

    /**
     * Country falls back to "", while the city getter below falls back to null.
     */
    fun getCountry() = MMKVHelper.getInstance().get(DATA_USER).getString(COUNTRY, "")


    //  城市
    private const val CURRENT_CITY = "current_city"
    fun setCurrentCity(value: String?) { MMKVHelper.getInstance().get(DATA_USER).putString(CURRENT_CITY, value) }

    /**
     * Null default, so callers must handle a missing city.
     */
    fun getCurrentCity() = MMKVHelper.getInstance().get(DATA_USER).getString(CURRENT_CITY, null)


    //  存储准备链接节点
    private const val LINK_PING = "befor_link_ping"
    /**
     * The key is built by appending the country to LINK_PING; for example, country "DE" reads the
     * key "befor_link_pingDE". Each country thus gets its own entry, null when none was stored.
     */
    fun getBeforLinkPing(country: String) = MMKVHelper.getInstance().get(DATA_USER).getString(LINK_PING + country, null)

    /**
     * Writes the number as text under the same composed key that getBeforLinkPing reads.
     */
    fun setBeforLinkPing(country: String, number: String) { MMKVHelper.getInstance().get(DATA_USER).putString(LINK_PING + country, number) }


    //    应用名称
    private const val APP_NAME = "app_name"
    fun setAppName(value: String?) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(APP_NAME, value) }

    /**
     * The device-info getters from here on read DATA_DEVICE and default to null, not "".
     */
    fun getAppName() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(APP_NAME, null)


    //    版本号
    private const val VERSION_NAME = "version_name"
    fun setVersionName(value: String?) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(VERSION_NAME, value) }

    fun getVersionName() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(VERSION_NAME, null)


    //    版本
    private const val VERSION_CODE = "version_code"
    /**
     * Takes a non-null Long, so unlike the nullable setters there is no skip path.
     */
    fun setVersionCode(value: Long) { MMKVHelper.getInstance().get(DATA_DEVICE).putLong(VERSION_CODE, value) }

    /**
     * Reads 0 when no version code has been stored.
     */
    fun getVersionCode() = MMKVHelper.getInstance().get(DATA_DEVICE).getLong(VERSION_CODE, 0)


    //    网络
    private const val NETWORK = "network"
    fun setNetwork(value: String?) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(NETWORK, value) }

    fun getNetwork() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(NETWORK, null)


    //    品牌
    private const val BRAND = "brand"
    fun setBrand(value: String?) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(BRAND, value) }

    fun getBrand() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(BRAND, null)


    //    系统名
    private const val OS_NAME = "os_name"
    fun setOsName(value: String?) { MMKVHelper.getInstance().get(DATA_DEVICE).putString(OS_NAME, value) }

    fun getOsName() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(OS_NAME, null)


    //    服务器类型
    private const val SERVER_TYPE = "server_type"
    fun setServerType(value: Int?) {
        if (value != null)
            MMKVHelper.getInstance().get(DATA_USER).putInt(SERVER_TYPE, value)
    }
    /**
     * Reads -1 when no server type has been stored.
     */
    fun getServerType(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(SERVER_TYPE, -1)

    //    是否免费
    private const val SERVER_FREE_TYPE = "server_free_type"
    fun setServerFreeType(value: Int?) {
        if (value != null)
            MMKVHelper.getInstance().get(DATA_USER).putInt(SERVER_FREE_TYPE, value)
    }

    /**
     * Reads 0 when nothing has been stored.
     */
    fun getServerFreeType(): Int? = MMKVHelper.getInstance().get(DATA_USER).getInt(SERVER_FREE_TYPE, 0)

    private const val FIRST_OPEN  = "first_open"
    /**
     * The only Boolean setter here that takes a nullable value, and a null writes nothing.
     */
    fun setFirstOpen(value: Boolean?) {
        if (value != null)
            MMKVHelper.getInstance().get(DATA_USER).putBoolean(FIRST_OPEN, value)
    }
    fun getFirstOpen(): Boolean? = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRST_OPEN, false)

    /**
     * The stored key text is "poo", as shown, and it holds the port as a string.
     */
    private const val NODE_PORT  = "poo"
    fun setNodePort(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(NODE_PORT, value)
    }
    /**
     * Falls back to the fixed text "1194" when no port has been stored.
     */
    fun getNodePort() = MMKVHelper.getInstance().get(DATA_USER).getString(NODE_PORT, "1194")
    private const val HOST  = "host"
    fun setHost(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(HOST, value)
    }
    /**
     * Returns "" when no host has been stored.
     */
    fun getHost() = MMKVHelper.getInstance().get(DATA_USER).getString(HOST, "")

    /**
     * Reads nothing from the stores; it returns the language code of the configuration's primary
     * locale, for example "en".
     */
    fun getCurrentLanguage(context: Context): String? {
        return context.resources.configuration.locale.language
    }
    private const val SERVER_EMAIL = "email"
    fun setEmail(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_EMAIL, value)
    }


    /**
     * The account text fields from here on default to null, so absence shows as null, not "".
     */
    fun getEmail() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_EMAIL, null)

    private const val NICK  = "nick"
    fun setNick(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(NICK, value)
    }


    fun getNick() = MMKVHelper.getInstance().get(DATA_USER).getString(NICK, null)


    private const val PW  = "pw"
    fun setPw(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(PW, value)
    }


    /**
     * Returns null until a value has been stored under "pw".
     */
    fun getPw() = MMKVHelper.getInstance().get(DATA_USER).getString(PW, null)


    private const val SERVER_NAME  = "server_name"
    fun setServerName(value: String?) {
        MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_NAME, value)
    }


    /**
     * Null when no server name has been stored.
     */
    fun getServerName() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_NAME, null)


    //设备
    private const val DEVICE_MODEL  = "device_model"
    fun setDeviceModel(value: String?) {
        MMKVHelper.getInstance().get(DATA_DEVICE).putString(DEVICE_MODEL, value)
    }
    /**
     * DATA_DEVICE value, null when unset.
     */
    fun getDeviceModel() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(DEVICE_MODEL, null)

    //设备网关
    private const val DEVICE_GATEWAY  = "devicegateway"
    fun setDeviceGateway(value: String?) {
        MMKVHelper.getInstance().get(DATA_DEVICE).putString(DEVICE_GATEWAY, value)
    }
    /**
     * DATA_DEVICE value, null when unset.
     */
    fun getDeviceGateway() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(DEVICE_GATEWAY, null)

    //系统版本
    private const val SYSTEM_VERSION  = "systemversion"
    fun setSystemVersion(value: String?) {
        MMKVHelper.getInstance().get(DATA_DEVICE).putString(SYSTEM_VERSION, value)
    }
    /**
     * DATA_DEVICE value, null when unset.
     */
    fun getSystemVersion() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(SYSTEM_VERSION, null)



    /****************************收集用户行为相关接口，以json格式存储********************************************/
    private const val API_REPORT_DATA = "api_report_data"
    /**
     * 获取list集合
     */
    fun getDatalist(): MutableList<ReportUserBehaviorEventBody>? {
        // Returns the in-memory field as it stands, without touching the store, so it can differ
        // from the persisted list, or be null after setDatalist(null).
        return datalist
    }

    fun setDatalist(datalist: MutableList<ReportUserBehaviorEventBody>?) {
        // Replaces only the in-memory list; nothing is persisted, and the next setDataList call
        // overwrites it with the stored list.
        this.datalist = datalist
    }

    /**
     * Appends one event to the persisted JSON list. The name differs from setDatalist only by the
     * capital L, but this function writes to the store.
     */
    fun setDataList(reportData: ReportUserBehaviorEventBody?) {

        // Reloads from the store and replaces the in-memory list, so any list given only to
        // setDatalist is dropped. Each call re-parses the whole saved JSON. Nothing here
        // serializes concurrent callers, so callers are expected not to run it from several
        // threads at once.
        datalist = getDataList()
        MasterKeyLogUtils.d("AppSetting===" + datalist?.size)
        // The !! throws NullPointerException for a null event before any write, so the stored list
        // is left unchanged in that case.
        datalist?.add(reportData!!)
        if (datalist != null && datalist!!.size > 0) {
            // Serializes the whole list every time. For example, 2 stored events plus this one
            // give a 3-element JSON array that is written over the old string.
            val json = Gson().toJson(datalist)
            MMKVHelper.getInstance().get(DATA_USER).putString(API_REPORT_DATA, json)
        }
    }

    /**
     * Builds a fresh list on each call, so changes to the result are not saved until setDataList
     * writes the list back.
     */
    fun getDataList(): MutableList<ReportUserBehaviorEventBody> {
        var datalist: MutableList<ReportUserBehaviorEventBody> = arrayListOf()
        // A null default lets a missing key take the empty-list path.
        val json = MMKVHelper.getInstance().get(DATA_USER).getString(API_REPORT_DATA, null)
        if (json != null  ) {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // ReportUserBehaviorEventBody elements and not maps. Malformed JSON makes Gson throw,
            // and nothing here catches it.
            datalist = Gson()
                .fromJson(json, object : TypeToken<MutableList<ReportUserBehaviorEventBody>?>() {}.type)
        }

        return datalist
    }


    /**
     * Clears both copies, the persisted string and the in-memory list. clear() empties the list
     * object in place, so a caller still holding the reference from getDatalist sees it emptied
     * too.
     */
    fun deleteDataList() {
        MMKVHelper.getInstance().get(DATA_USER).putString(API_REPORT_DATA, null)
        datalist?.clear()
        // Logs 0 after clearing, or null if the field had been set to null.
        MasterKeyLogUtils.d("AppSetting===" + datalist?.size)
    }

    /********************last successful link**************************************** */
    private const val CONVPNSUCC = "convpnsucc"
    /**
     * Same null guard as the other Int setters; this object defines no reader for this key.
     */
    fun setConvpnsucc(value: Int?) {
        if (value != null) {
            MMKVHelper.getInstance().get(DATA_USER).putInt(CONVPNSUCC, value)
        }
    }

    /**
     * The app_node_id of the server being connected, the one selected in VPNConfig.
     */
    fun getNodeid(): Int? = VPNConfig.selectServer

    private const val LINKID = "linkid"
    /**
     * Writes a non-null String under "linkid"; there is no null guard because the parameter cannot
     * be null.
     */
    fun setLinkId(value: String) { MMKVHelper.getInstance().get(DATA_USER).putString(LINKID, value) }

    private const val FAILURETIME = "failuretime"
    /**
     * Takes a non-null Long, so every call writes.
     */
    fun setFailureTime(value: Long) { MMKVHelper.getInstance().get(DATA_USER).putLong(FAILURETIME, value) }

    private const val CONVPNFAILRETRY = "convpnfailretry"
    /**
     * Non-null Int, stored as given with no range check.
     */
    fun setConvpnfailretry(value: Int) { MMKVHelper.getInstance().get(DATA_USER).putInt(CONVPNFAILRETRY, value) }

    /********************END**************************************** */

    /**
     * Property access for Kotlin callers, over the getX/setX pairs above, which Java and Kotlin
     * callers keep calling. The accessors get JVM names of their own so they don't clash with
     * those functions.
     */
    @get:JvmName("accessToken") @set:JvmName("accessToken") var accessToken get() = getAccessToken(); set(value) = setAccessToken(value)
    /**
     * Each property access goes to the store again, so nothing is cached here, and the property
     * type comes from the getter it wraps.
     */
    @get:JvmName("adid") @set:JvmName("adid") var adid get() = getAdid(); set(value) = setAdid(value)
    @get:JvmName("apiorderid") @set:JvmName("apiorderid") var apiorderid get() = getApiorderid(); set(value) = setApiorderid(value)
    @get:JvmName("apipushclick") @set:JvmName("apipushclick") var apipushclick get() = getApipushclick(); set(value) = setApipushclick(value)
    @get:JvmName("appAutoColdStart") @set:JvmName("appAutoColdStart") var appAutoColdStart get() = getAppAutoColdStart(); set(value) = setAppAutoColdStart(value)
    @get:JvmName("appName") @set:JvmName("appName") var appName get() = getAppName(); set(value) = setAppName(value)
    @get:JvmName("appcoldstart") @set:JvmName("appcoldstart") var appcoldstart get() = getAppcoldstart(); set(value) = setAppcoldstart(value)
    @get:JvmName("brand") @set:JvmName("brand") var brand get() = getBrand(); set(value) = setBrand(value)
    /**
     * Backed by the DATA_DEVICE store like its getter and setter, unlike the neighboring
     * connection properties.
     */
    @get:JvmName("convpnadress") @set:JvmName("convpnadress") var convpnadress get() = getConvpnadress(); set(value) = setConvpnadress(value)
    @get:JvmName("convpnfailreason") @set:JvmName("convpnfailreason") var convpnfailreason get() = getConvpnfailreason(); set(value) = setConvpnfailreason(value)
    @get:JvmName("convpnport") @set:JvmName("convpnport") var convpnport get() = getConvpnport(); set(value) = setConvpnport(value)
    @get:JvmName("convpnsuccesstime") @set:JvmName("convpnsuccesstime") var convpnsuccesstime get() = getConvpnsuccesstime(); set(value) = setConvpnsuccesstime(value)
    @get:JvmName("convpntype") @set:JvmName("convpntype") var convpntype get() = getConvpntype(); set(value) = setConvpntype(value)
    @get:JvmName("country") @set:JvmName("country") var country get() = getCountry(); set(value) = setCountry(value)
    @get:JvmName("deviceGateway") @set:JvmName("deviceGateway") var deviceGateway get() = getDeviceGateway(); set(value) = setDeviceGateway(value)
    @get:JvmName("deviceModel") @set:JvmName("deviceModel") var deviceModel get() = getDeviceModel(); set(value) = setDeviceModel(value)
    @get:JvmName("disvpntype") @set:JvmName("disvpntype") var disvpntype get() = getDisvpntype(); set(value) = setDisvpntype(value)
    @get:JvmName("domain_ip") @set:JvmName("domain_ip") var domain_ip get() = getDomain_ip(); set(value) = setDomain_ip(value)
    @get:JvmName("download") @set:JvmName("download") var download get() = getDownload(); set(value) = setDownload(value)
    @get:JvmName("easteregg") @set:JvmName("easteregg") var easteregg get() = getEasteregg(); set(value) = setEasteregg(value)
    @get:JvmName("email") @set:JvmName("email") var email get() = getEmail(); set(value) = setEmail(value)
    @get:JvmName("enterGuideTime") @set:JvmName("enterGuideTime") var enterGuideTime get() = getEnterGuideTime(); set(value) = setEnterGuideTime(value)
    @get:JvmName("firstConvpnSuccess") @set:JvmName("firstConvpnSuccess") var firstConvpnSuccess get() = getFirstConvpnSuccess(); set(value) = setFirstConvpnSuccess(value)
    @get:JvmName("firstConvpnSuccessTime") @set:JvmName("firstConvpnSuccessTime") var firstConvpnSuccessTime get() = getFirstConvpnSuccessTime(); set(value) = setFirstConvpnSuccessTime(value)
    @get:JvmName("firstEnterGuide") @set:JvmName("firstEnterGuide") var firstEnterGuide get() = getFirstEnterGuide(); set(value) = setFirstEnterGuide(value)
    @get:JvmName("firstEnterGuideTime") @set:JvmName("firstEnterGuideTime") var firstEnterGuideTime get() = getFirstEnterGuideTime(); set(value) = setFirstEnterGuideTime(value)
    @get:JvmName("firstLaunch") @set:JvmName("firstLaunch") var firstLaunch get() = getFirstLaunch(); set(value) = setFirstLaunch(value)
    /**
     * The type is Int? from the getter, so assigning null compiles but the setter's guard makes it
     * write nothing.
     */
    @get:JvmName("freeTimes") @set:JvmName("freeTimes") var freeTimes get() = getFreeTimes(); set(value) = setFreeTimes(value)
    @get:JvmName("getnodetime") @set:JvmName("getnodetime") var getnodetime get() = getGetnodetime(); set(value) = setGetnodetime(value)
    /**
     * Reads as a non-null String because the getter uses !!, while writes accept null because
     * setGpSubResult takes String?.
     */
    @get:JvmName("gpSubResult") @set:JvmName("gpSubResult") var gpSubResult get() = getGpSubResult(); set(value) = setGpSubResult(value)
    @get:JvmName("ipaddress") @set:JvmName("ipaddress") var ipaddress get() = getIpaddress(); set(value) = setIpaddress(value)
    @get:JvmName("masterPushAction") @set:JvmName("masterPushAction") var masterPushAction get() = getMasterPushAction(); set(value) = setMasterPushAction(value)
    @get:JvmName("newuser") @set:JvmName("newuser") var newuser get() = getNewuser(); set(value) = setNewuser(value)
    @get:JvmName("nick") @set:JvmName("nick") var nick get() = getNick(); set(value) = setNick(value)
    @get:JvmName("nodeaddress") @set:JvmName("nodeaddress") var nodeaddress get() = getNodeaddress(); set(value) = setNodeaddress(value)
    @get:JvmName("opencontype") @set:JvmName("opencontype") var opencontype get() = getOpencontype(); set(value) = setOpencontype(value)
    @get:JvmName("openhometime") @set:JvmName("openhometime") var openhometime get() = getOpenhometime(); set(value) = setOpenhometime(value)
    @get:JvmName("osName") @set:JvmName("osName") var osName get() = getOsName(); set(value) = setOsName(value)
    @get:JvmName("otherapppackagename") @set:JvmName("otherapppackagename") var otherapppackagename get() = getOtherapppackagename(); set(value) = setOtherapppackagename(value)
    @get:JvmName("otherapptype") @set:JvmName("otherapptype") var otherapptype get() = getOtherapptype(); set(value) = setOtherapptype(value)
    @get:JvmName("permiscount") @set:JvmName("permiscount") var permiscount get() = getPermiscount(); set(value) = setPermiscount(value)
    @get:JvmName("permisshowtime") @set:JvmName("permisshowtime") var permisshowtime get() = getPermisshowtime(); set(value) = setPermisshowtime(value)
    /**
     * An unset port reads as "1194" here, as in getNodePort.
     */
    @get:JvmName("nodePort") @set:JvmName("nodePort") var nodePort get() = getNodePort(); set(value) = setNodePort(value)
    /**
     * Backed by the DATA_DEVICE key "ikev2psk" through getPsk and setPsk.
     */
    @get:JvmName("psk") @set:JvmName("psk") var psk get() = getPsk(); set(value) = setPsk(value)
    @get:JvmName("pushAction") @set:JvmName("pushAction") var pushAction get() = getPushAction(); set(value) = setPushAction(value)
    @get:JvmName("pushAdType") @set:JvmName("pushAdType") var pushAdType get() = getPushAdType(); set(value) = setPushAdType(value)
    @get:JvmName("pushOrigin") @set:JvmName("pushOrigin") var pushOrigin get() = getPushOrigin(); set(value) = setPushOrigin(value)
    @get:JvmName("pushclick") @set:JvmName("pushclick") var pushclick get() = getPushclick(); set(value) = setPushclick(value)
    @get:JvmName("pushshow") @set:JvmName("pushshow") var pushshow get() = getPushshow(); set(value) = setPushshow(value)
    @get:JvmName("pw") @set:JvmName("pw") var pw get() = getPw(); set(value) = setPw(value)
    @get:JvmName("reporttime") @set:JvmName("reporttime") var reporttime get() = getReporttime(); set(value) = setReporttime(value)
    @get:JvmName("requesttime") @set:JvmName("requesttime") var requesttime get() = getRequesttime(); set(value) = setRequesttime(value)
    /**
     * DATA_DEVICE flag, false until set.
     */
    @get:JvmName("saveOrder") @set:JvmName("saveOrder") var saveOrder get() = getSaveOrder(); set(value) = setSaveOrder(value)
    @get:JvmName("serverName") @set:JvmName("serverName") var serverName get() = getServerName(); set(value) = setServerName(value)
    @get:JvmName("serverType") @set:JvmName("serverType") var serverType get() = getServerType(); set(value) = setServerType(value)
    @get:JvmName("servertime") @set:JvmName("servertime") var servertime get() = getServertime(); set(value) = setServertime(value)
    @get:JvmName("showguidepagecount") @set:JvmName("showguidepagecount") var showguidepagecount get() = getShowguidepagecount(); set(value) = setShowguidepagecount(value)
    @get:JvmName("signFlowState") @set:JvmName("signFlowState") var signFlowState get() = getSignFlowState(); set(value) = setSignFlowState(value)
    @get:JvmName("startcontime") @set:JvmName("startcontime") var startcontime get() = getStartcontime(); set(value) = setStartcontime(value)
    @get:JvmName("switchtoip") @set:JvmName("switchtoip") var switchtoip get() = getSwitchtoip(); set(value) = setSwitchtoip(value)
    @get:JvmName("swtichauto") @set:JvmName("swtichauto") var swtichauto get() = getSwtichauto(); set(value) = setSwtichauto(value)
    @get:JvmName("systemVersion") @set:JvmName("systemVersion") var systemVersion get() = getSystemVersion(); set(value) = setSystemVersion(value)
    @get:JvmName("upload") @set:JvmName("upload") var upload get() = getUpload(); set(value) = setUpload(value)
    @get:JvmName("userFlow") @set:JvmName("userFlow") var userFlow get() = getUserFlow(); set(value) = setUserFlow(value)
    @get:JvmName("userId") @set:JvmName("userId") var userId get() = getUserId(); set(value) = setUserId(value)
    @get:JvmName("userReceiveState") @set:JvmName("userReceiveState") var userReceiveState get() = getUserReceiveState(); set(value) = setUserReceiveState(value)
    /**
     * Reading an unset value gives 0; assigning null leaves the stored value as it was.
     */
    @get:JvmName("userRemainFlow") @set:JvmName("userRemainFlow") var userRemainFlow get() = getUserRemainFlow(); set(value) = setUserRemainFlow(value)
    @get:JvmName("userTotalFlow") @set:JvmName("userTotalFlow") var userTotalFlow get() = getUserTotalFlow(); set(value) = setUserTotalFlow(value)
    @get:JvmName("usercontype") @set:JvmName("usercontype") var usercontype get() = getUsercontype(); set(value) = setUsercontype(value)
    @get:JvmName("versionCode") @set:JvmName("versionCode") var versionCode get() = getVersionCode(); set(value) = setVersionCode(value)
    @get:JvmName("versionName") @set:JvmName("versionName") var versionName get() = getVersionName(); set(value) = setVersionName(value)
    @get:JvmName("vipState") @set:JvmName("vipState") var vipState get() = getVipState(); set(value) = setVipState(value)
    /**
     * An unset value reads as the current time, as in getVipTime.
     */
    @get:JvmName("vipTime") @set:JvmName("vipTime") var vipTime get() = getVipTime(); set(value) = setVipTime(value)
    @get:JvmName("vipshowfaster") @set:JvmName("vipshowfaster") var vipshowfaster get() = getVipshowfaster(); set(value) = setVipshowfaster(value)
    /**
     * Non-null String, "" when unset, stored in DATA_USER.
     */
    @get:JvmName("waiaddress") @set:JvmName("waiaddress") var waiaddress get() = getWaiaddress(); set(value) = setWaiaddress(value)
}
