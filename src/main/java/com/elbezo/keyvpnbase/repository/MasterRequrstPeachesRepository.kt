/*
 * Provides one shared object whose methods each turn a server call into a LiveData of
 * MasterResource. Every method builds a new anonymous RemoteOnlyStrategy and overrides
 * fetchFromRemote. The override builds a launcher from the method's arguments, wraps the
 * strategy's follower in a MasterRequestKeyDataWatcher, and passes both to the MasterNetKeyManager
 * instance; the method then returns the strategy's asLiveData() result. The methods differ only in
 * the launcher, the result type, and whether they call request, request5Retry or requestSignRetry.
 * The class keeps no state between calls, and no method checks whether another was called first.
 */
package com.elbezo.keyvpnbase.repository

import androidx.lifecycle.LiveData
import com.elbezo.keyvpnbase.entitymodel.Address
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.entitymodel.BugVipMasterModel
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel
import com.elbezo.keyvpnbase.entitymodel.EmailMasterRegisterKeyModel
import com.elbezo.keyvpnbase.entitymodel.FlowDetailListModel
import com.elbezo.keyvpnbase.entitymodel.FlowDetailModel
import com.elbezo.keyvpnbase.entitymodel.MasterCreateApiOrderModel
import com.elbezo.keyvpnbase.entitymodel.MasterFreeUserTimesModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationItemDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel
import com.elbezo.keyvpnbase.entitymodel.MasterUserKeyModel
import com.elbezo.keyvpnbase.entitymodel.OperationModelData
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.entitymodel.TouristLoginModel
import com.elbezo.keyvpnbase.launcher.AddressMasterInfoKeyLauncher
import com.elbezo.keyvpnbase.launcher.BugVipResultMasterLauncher
import com.elbezo.keyvpnbase.launcher.CreateApiOrderLauncher
import com.elbezo.keyvpnbase.launcher.EmailLoginMasterKeyLauncher
import com.elbezo.keyvpnbase.launcher.FcmTokenLauncher
import com.elbezo.keyvpnbase.launcher.FlowDetailLauncher
import com.elbezo.keyvpnbase.launcher.FlowReceiveLauncher
import com.elbezo.keyvpnbase.launcher.FlowRemainLauncher
import com.elbezo.keyvpnbase.launcher.KeyLogOutMasterLauncher
import com.elbezo.keyvpnbase.launcher.KeyRegisterMasterLauncher
import com.elbezo.keyvpnbase.launcher.MasterBugVipKeyLauncher
import com.elbezo.keyvpnbase.launcher.MasterDisconnectVPNLauncher
import com.elbezo.keyvpnbase.launcher.MasterHomeKeyMainLauncher
import com.elbezo.keyvpnbase.launcher.MasterNodeCountryLauncher
import com.elbezo.keyvpnbase.launcher.MasterTimesKeyLauncher
import com.elbezo.keyvpnbase.launcher.MasterUserKeyLauncher
import com.elbezo.keyvpnbase.launcher.NavigationNodeListLauncher
import com.elbezo.keyvpnbase.launcher.ReportUserBehaviorLauncher
import com.elbezo.keyvpnbase.launcher.WevpnCancelOrderLauncher
import com.elbezo.keyvpnbase.launcher.WevpnConnectServerNodeLauncher
import com.elbezo.keyvpnbase.launcher.WevpnSelectProtocalLauncher
import com.elbezo.keyvpnbase.launcher.WevpnSelectProtocalListLauncher
import com.elbezo.keyvpnbase.launcher.WevpnServiceCountryLauncher
import com.elbezo.keyvpnbase.launcher.WevpnWgConVpnSuccessLauncher
import com.elbezo.keyvpnbase.nethttputil.MasterKeyFollower
import com.elbezo.keyvpnbase.nethttputil.MasterRequestKeyDataWatcher
import com.elbezo.keyvpnbase.nethttputil.MasterResource
import com.elbezo.keyvpnbase.nethttputil.RemoteOnlyStrategy
import com.elbezo.keyvpnbase.nethttputil.net.MasterNetKeyManager
import com.dormetia.base.model.FlowRemainModel

/**
 * The private constructor leaves the companion's instant as the only way to get an object of this
 * class.
 */
class MasterRequrstPeachesRepository private constructor(){

    companion object {
        /**
         * The lazy block runs on the first read of instant, under a lock because of SYNCHRONIZED,
         * so threads racing on that first read still share one object. Every later read returns
         * that object without running the block again.
         */
        val instant: MasterRequrstPeachesRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MasterRequrstPeachesRepository()
        }
    }

    /**
     * appsflyeruid may be null and goes to MasterHomeKeyMainLauncher unchanged, after adid. Six
     * methods here use request5Retry instead of request: this one, getPayWe007UserProductList,
     * emailWe007Register, emailWe007Login, userWe007Info and getCountryServiceList.
     */
    fun getWe007UserTokenInfo(adid:String, appsflyeruid:String?): LiveData<MasterResource<TouristLoginModel>> {
        return object : RemoteOnlyStrategy<TouristLoginModel>() {
            /**
             * The follower is never used directly; only the watcher wrapping it reaches
             * MasterNetKeyManager, so results reach the follower through that watcher. Every other
             * method repeats this wiring.
             */
            override fun fetchFromRemote(follower: MasterKeyFollower<TouristLoginModel>) {
                MasterNetKeyManager.getInstance().request5Retry(MasterHomeKeyMainLauncher(adid,appsflyeruid), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }


    /**
     * The launcher takes no arguments and goes through plain request. Each call still creates a
     * fresh strategy and LiveData, so two calls issue two separate requests.
     */
    fun getFreeWe007UserTimes():LiveData<MasterResource<MasterFreeUserTimesModel>>{
        return object :RemoteOnlyStrategy<MasterFreeUserTimesModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MasterFreeUserTimesModel>) {
                MasterNetKeyManager.getInstance().request(MasterTimesKeyLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The result type is a single Address object, not a list.
     */
    fun getWe007UserAddressInfo():LiveData<MasterResource<Address>>{
        return object :RemoteOnlyStrategy<Address>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<Address>) {
                MasterNetKeyManager.getInstance().request(AddressMasterInfoKeyLauncher(),
                    MasterRequestKeyDataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * The list type must match in the strategy, the follower and the declared return type, because
     * the asLiveData() result is returned as it is.
     */
    fun getPayWe007UserProductList():LiveData<MasterResource<MutableList<BugVipProductMasterModel>>>{
        return object :RemoteOnlyStrategy<MutableList<BugVipProductMasterModel>>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MutableList<BugVipProductMasterModel>>) {
                MasterNetKeyManager.getInstance().request5Retry(MasterBugVipKeyLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * This method and getCountryServiceList both yield MutableList<MasterNewServerModel>. This one
     * sends MasterNodeCountryLauncher through request, while the other sends
     * WevpnServiceCountryLauncher through request5Retry.
     */
    fun getServiceWe007UserList(): LiveData<MasterResource<MutableList<MasterNewServerModel>>> {
        return object :RemoteOnlyStrategy<MutableList<MasterNewServerModel>>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MutableList<MasterNewServerModel>>) {
                MasterNetKeyManager.getInstance().request(MasterNodeCountryLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * All five arguments go to BugVipResultMasterLauncher in the same order. Because purchase is
     * typed Any, this layer accepts any object and leaves its handling to the launcher.
     */
    fun getPayWe007UserResultInfo(type:String, code:Int, purchase:Any, orderId:String, userId:String):LiveData<MasterResource<BugVipMasterModel>>{
        return object :RemoteOnlyStrategy<BugVipMasterModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BugVipMasterModel>) {
                MasterNetKeyManager.getInstance().request(BugVipResultMasterLauncher(type,code,purchase,orderId,userId), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * email, password and adid are all non-null. The repository does no validation, so empty
     * strings are sent as they are.
     */
    fun emailWe007Register(email:String, password:String, adid:String): LiveData<MasterResource<EmailMasterRegisterKeyModel>> {
        // Uses request5Retry like emailWe007Login, and both yield EmailMasterRegisterKeyModel.
        return object : RemoteOnlyStrategy<EmailMasterRegisterKeyModel>() {
            override fun fetchFromRemote(follower: MasterKeyFollower<EmailMasterRegisterKeyModel>) {
                MasterNetKeyManager.getInstance().request5Retry(KeyRegisterMasterLauncher(email,password,adid), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Unlike emailWe007Register, adid may be null here, and the null is forwarded to
     * EmailLoginMasterKeyLauncher unchanged.
     */
    fun emailWe007Login(email:String, password:String,adid:String?): LiveData<MasterResource<EmailMasterRegisterKeyModel>> {
        return object : RemoteOnlyStrategy<EmailMasterRegisterKeyModel>() {
            override fun fetchFromRemote(follower: MasterKeyFollower<EmailMasterRegisterKeyModel>) {
                MasterNetKeyManager.getInstance().request5Retry(EmailLoginMasterKeyLauncher(email,password,adid), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }


    /**
     * The nullable adid is forwarded to KeyLogOutMasterLauncher. Seven methods yield BlankModel:
     * this one, disConnect, selectProtocal, cancelOrder, wireguardConSuccess,
     * reportUserBehaviorDataEvent and updateFcmToken.
     */
    fun emailWe007SignOut(adid:String?): LiveData<MasterResource<BlankModel>> {
        return object : RemoteOnlyStrategy<BlankModel>() {
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(KeyLogOutMasterLauncher(adid), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments and goes through request5Retry, yielding MasterUserKeyModel.
     */
    fun userWe007Info(): LiveData<MasterResource<MasterUserKeyModel>> {
        return object : RemoteOnlyStrategy<MasterUserKeyModel>() {
            override fun fetchFromRemote(follower: MasterKeyFollower<MasterUserKeyModel>) {
                MasterNetKeyManager.getInstance().request5Retry(MasterUserKeyLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * All four values are nullable and go to MasterDisconnectVPNLauncher in the order nickname,
     * host, port, password with no checks, so any of them may arrive there as null.
     */
    fun disConnect(nickname:String?,host:String?,port:String?,password:String?):LiveData<MasterResource<BlankModel>>{
        return object :RemoteOnlyStrategy<BlankModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(MasterDisconnectVPNLauncher(nickname,host,port,password), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * This class does not link this list to selectProtocal, so a caller may send a protocol_id
     * that never appeared in the list.
     */
    fun getProtocalList():LiveData<MasterResource<MutableList<MasterProtocolModel>>>{
        return object :RemoteOnlyStrategy<MutableList<MasterProtocolModel>>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MutableList<MasterProtocolModel>>) {
                MasterNetKeyManager.getInstance().request(WevpnSelectProtocalListLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * protocol_id is a nullable Int, and a null is forwarded as is.
     */
    fun selectProtocal(protocol_id:Int?):LiveData<MasterResource<BlankModel>>{
        return object :RemoteOnlyStrategy<BlankModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(WevpnSelectProtocalLauncher(protocol_id), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Goes through request5Retry, unlike getServiceWe007UserList, which yields the same list type.
     */
    fun getCountryServiceList():LiveData<MasterResource<MutableList<MasterNewServerModel>>>{
        return object :RemoteOnlyStrategy<MutableList<MasterNewServerModel>>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MutableList<MasterNewServerModel>>) {
                MasterNetKeyManager.getInstance().request5Retry(WevpnServiceCountryLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * retryTimes is only passed into WevpnConnectServerNodeLauncher as data. The call itself uses
     * plain request, not request5Retry or requestSignRetry.
     */
    fun connectServerNode(app_node_id:Int,smart_type:Int,retryTimes:Int):LiveData<MasterResource<OperationModelData>>{
        return object :RemoteOnlyStrategy<OperationModelData>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<OperationModelData>) {
                MasterNetKeyManager.getInstance().request(WevpnConnectServerNodeLauncher(app_node_id,smart_type,retryTimes), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments. The MasterCreateApiOrderModel it yields is not stored in this class.
     */
    fun createApiOrder():LiveData<MasterResource<MasterCreateApiOrderModel>>{
        return object :RemoteOnlyStrategy<MasterCreateApiOrderModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MasterCreateApiOrderModel>) {
                MasterNetKeyManager.getInstance().request(CreateApiOrderLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The three nullable IDs go to WevpnCancelOrderLauncher in the order order_id, sku,
     * pay_order_id. Nothing here takes them from createApiOrder, so the caller must supply them.
     */
    fun cancelOrder(order_id:String?,sku:String?,pay_order_id:String?):LiveData<MasterResource<BlankModel>>{
        return object :RemoteOnlyStrategy<BlankModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(WevpnCancelOrderLauncher(order_id,sku,pay_order_id), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments, goes through plain request, and yields BlankModel.
     */
    fun wireguardConSuccess():LiveData<MasterResource<BlankModel>>{
        return object :RemoteOnlyStrategy<BlankModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(WevpnWgConVpnSuccessLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * dataList is handed to ReportUserBehaviorLauncher as given and is not inspected here, so an
     * empty list is passed through too.
     */
    fun reportUserBehaviorDataEvent(dataList: List<ReportUserBehaviorEventBody>):LiveData<MasterResource<BlankModel>>{
        return object :RemoteOnlyStrategy<BlankModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(ReportUserBehaviorLauncher(dataList), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Yields FlowDetailListModel, while flowReceive yields FlowDetailModel, so the two results
     * need different handling at the caller.
     */
    fun flowDetail():LiveData<MasterResource<FlowDetailListModel>>{
        return object :RemoteOnlyStrategy<FlowDetailListModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<FlowDetailListModel>) {
                MasterNetKeyManager.getInstance().request(FlowDetailLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The only method here that calls requestSignRetry. Every other method uses request or
     * request5Retry.
     */
    fun flowReceive():LiveData<MasterResource<FlowDetailModel>>{
        return object :RemoteOnlyStrategy<FlowDetailModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<FlowDetailModel>) {
                MasterNetKeyManager.getInstance().requestSignRetry(FlowReceiveLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * FlowRemainModel comes from a different package (com.dormetia.base.model) than the other
     * result types, which all come from entitymodel.
     */
    fun userRemainFlow():LiveData<MasterResource<FlowRemainModel>>{
        // Apart from the result type's package, it follows the same path as the other plain
        // request calls.
        return object :RemoteOnlyStrategy<FlowRemainModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<FlowRemainModel>) {
                MasterNetKeyManager.getInstance().request(FlowRemainLauncher(), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * fcmToken may be null and is forwarded to FcmTokenLauncher unchanged.
     */
    fun updateFcmToken(fcmToken:String?):LiveData<MasterResource<BlankModel>>{
        return object :RemoteOnlyStrategy<BlankModel>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<BlankModel>) {
                MasterNetKeyManager.getInstance().request(FcmTokenLauncher(fcmToken), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * adType and origin are both nullable and go to NavigationNodeListLauncher in that order. The
     * result is a MutableList of MasterNavigationItemDataModel.
     */
    fun getNavigationNodeList(adType: String?, origin : String?): LiveData<MasterResource<MutableList<MasterNavigationItemDataModel>>> {
        return object :RemoteOnlyStrategy<MutableList<MasterNavigationItemDataModel>>(){
            override fun fetchFromRemote(follower: MasterKeyFollower<MutableList<MasterNavigationItemDataModel>>) {
                MasterNetKeyManager.getInstance().request(NavigationNodeListLauncher(adType,origin), MasterRequestKeyDataWatcher(follower))
            }
        }.asLiveData()
    }


}
