/*
 * Connects screens to two data sources: network calls made through the
 * MasterRequrstPeachesRepository singleton, and stored tables read through Room.db.serverDao. A
 * network method gets a LiveData from the repository and attaches it as a source to one public
 * MediatorLiveData field. It then copies every emission into that field, so callers observe the
 * field rather than the call. The cache methods skip the fields and return the DAO's LiveData,
 * filtered in one case, for the caller to observe. Nothing here clears or resets a field, so a
 * field keeps its last MasterResource until a newer emission replaces it.
 */
package com.elbezo.keyvpnbase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.Address
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.entitymodel.BugVipMasterModel
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel
import com.elbezo.keyvpnbase.entitymodel.EmailMasterRegisterKeyModel
import com.elbezo.keyvpnbase.entitymodel.FlowDetailListModel
import com.elbezo.keyvpnbase.entitymodel.FlowDetailModel
import com.elbezo.keyvpnbase.entitymodel.MasterCreateApiOrderModel
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel
import com.elbezo.keyvpnbase.entitymodel.MasterFreeUserTimesModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationItemDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel
import com.elbezo.keyvpnbase.entitymodel.MasterUserKeyModel
import com.elbezo.keyvpnbase.entitymodel.OperationModelData
import com.elbezo.keyvpnbase.entitymodel.ReportUserBehaviorEventBody
import com.elbezo.keyvpnbase.entitymodel.TouristLoginModel
import com.elbezo.keyvpnbase.nethttputil.MasterResource
import com.elbezo.keyvpnbase.repository.MasterRequrstPeachesRepository
import com.elbezo.keyvpnbase.room.Room
import com.dormetia.base.model.FlowRemainModel

/**
 * Because this is a ViewModel, the fields outlive configuration changes, so a request started
 * before a rotation can still deliver into the same field afterward.
 */
class HomePeachesViewModel : ViewModel() {

    /**
     * There is one mediator per request kind, and the matching method below is the only writer to
     * it in this class. A MediatorLiveData observes its sources only while it has an active
     * observer, so a caller must be observing the field for forwarded values to arrive.
     */
    val getTokenData = MediatorLiveData<MasterResource<TouristLoginModel>>()
    val getFreeTimesData = MediatorLiveData<MasterResource<MasterFreeUserTimesModel>>()
    val getAddressData = MediatorLiveData<MasterResource<Address>>()
    val getPayProductData = MediatorLiveData<MasterResource<List<BugVipProductMasterModel>>>()
    val getPayResultData = MediatorLiveData<MasterResource<BugVipMasterModel>>()

    /**
     * The sign-out, register and login results go to three separate fields, so an observer of one
     * never receives the results of another.
     */
    val emailSignOutData = MediatorLiveData<MasterResource<BlankModel>>()
    val emailRegisterData = MediatorLiveData<MasterResource<EmailMasterRegisterKeyModel>>()
    val emailLoginData = MediatorLiveData<MasterResource<EmailMasterRegisterKeyModel>>()

    val userinfoData = MediatorLiveData<MasterResource<MasterUserKeyModel>>()
    val disConnectData = MediatorLiveData<MasterResource<BlankModel>>()

    val protocaleData = MediatorLiveData<MasterResource<List<MasterProtocolModel>>>()
    val selectProtocalData = MediatorLiveData<MasterResource<BlankModel>>()

    val countryServiceListData = MediatorLiveData<MasterResource<List<MasterNewServerModel>>>()
    val connectServiceNodeData = MediatorLiveData<MasterResource<OperationModelData>>()
    val createApiOrderData = MediatorLiveData<MasterResource<MasterCreateApiOrderModel>>()
    val cancelOrderData = MediatorLiveData<MasterResource<BlankModel>>()
    val wgConSuccessData = MediatorLiveData<MasterResource<BlankModel>>()
    val reportUserBehaviorData = MediatorLiveData<MasterResource<BlankModel>>()

    val flowDetailData = MediatorLiveData<MasterResource<FlowDetailListModel>>()
    val flowReceiveData = MediatorLiveData<MasterResource<FlowDetailModel>>()
    val userFlowRemainData = MediatorLiveData<MasterResource<FlowRemainModel>>()

    val fcmTokenData = MediatorLiveData<MasterResource<BlankModel>>()

    val navigationNodeData = MediatorLiveData<MasterResource<List<MasterNavigationItemDataModel>>>()

    /**
     * adid is required, while appsflyeruid may be null and is passed to the repository unchanged.
     */
    fun getTokenInfo(adid: String, appsflyeruid: String?) {
        getTokenData.addSource(
            MasterRequrstPeachesRepository.instant
                .getWe007UserTokenInfo(adid, appsflyeruid)
        ) {
            // The addSource callback runs on the main thread, so the plain value setter is used
            // here rather than postValue.
            getTokenData.value = it
        }
    }

    fun getFreeTimes() {
        getFreeTimesData.addSource(
            MasterRequrstPeachesRepository.instant.getFreeWe007UserTimes()
        ) {
            getFreeTimesData.value = it
        }
    }


    fun getAddressInfo() {
        getAddressData.addSource(
            MasterRequrstPeachesRepository.instant.getWe007UserAddressInfo()
        ) {
            getAddressData.value = it
        }
    }

    fun getPayProductList() {
        getPayProductData.addSource(
            MasterRequrstPeachesRepository.instant.getPayWe007UserProductList()
        ) {
            getPayProductData.value = it
        }
    }

    /**
     * Returns the DAO's LiveData unchanged. No request or mediator is involved, so the result
     * reflects only what is already stored locally.
     */
    fun loadFastProductList(): LiveData<List<BugVipProductMasterModel>> {
        return Room.db.serverDao.faseProductList()
    }

    fun loadProtocolList(): LiveData<List<MasterProtocolModel>> {
        return Room.db.serverDao.getServerProtocol()
    }

    /**
     * Looks the server up by id in the stored data rather than asking the network.
     */
    fun getSelectServer(id: Int): LiveData<MasterNewServerModel> {
        return Room.db.serverDao.getServer(id)
    }

    fun loadFastServerList(): LiveData<List<MasterNewServerModel>> {
        return Room.db.serverDao.loadFastServerList()
    }

    /**
     * The cached servers of one list type (0 free, 1 premium).
     */
    fun getTypeServer(type: Int): LiveData<List<MasterNewServerModel>> {
        // Transformations.map reruns the filter on every emission of the full stored list. For
        // example, stored listTypes [0, 1, 0] with type 0 yield the first and third servers. A
        // type that matches nothing yields an empty list, not null.
        return Transformations.map(Room.db.serverDao.getServersList()) { list -> list.filter { it.listType == type } }
    }

    fun getPayResultInfo(
        type: String, code: Int, purchase: Any, orderId: String
    ) {
        // userId is read from MasterAppUserSettingsKey when this method runs, so the value current
        // at call time is sent. purchase is typed as Any and passed through unchanged.
        getPayResultData.addSource(
            MasterRequrstPeachesRepository.instant
                .getPayWe007UserResultInfo(type, code, purchase, orderId, MasterAppUserSettingsKey.userId)
        ) {
            getPayResultData.value = it
        }
    }


    fun emailRegister(email: String, password: String, adid: String) {
        emailRegisterData.addSource(
            MasterRequrstPeachesRepository.instant.emailWe007Register(email, password, adid)
        ) {
            emailRegisterData.value = it
        }
    }

    fun emailLogin(email: String, password: String, adid: String) {
        emailLoginData.addSource(
            MasterRequrstPeachesRepository.instant.emailWe007Login(email, password, adid)
        ) {
            emailLoginData.value = it
        }

    }

    /**
     * Unlike registration and login, adid may be null here.
     */
    fun emailSignOut(adid: String?) {
        emailSignOutData.addSource(
            MasterRequrstPeachesRepository.instant.emailWe007SignOut(adid)
        ) {
            emailSignOutData.value = it
        }
    }


    fun userInfo() {
        userinfoData.addSource(
            MasterRequrstPeachesRepository.instant.userWe007Info()
        ) {
            userinfoData.value = it
        }
    }


    /**
     * All four connection details are nullable and are forwarded unchecked, in the order nickname,
     * host, port, password.
     */
    fun disConnect(nickname: String?, host: String?, port: String?, password: String?) {
        disConnectData.addSource(
            MasterRequrstPeachesRepository.instant.disConnect(nickname, host, port, password)
        ) {
            disConnectData.value = it
        }
    }

    fun protocalList() {
        protocaleData.addSource(
            MasterRequrstPeachesRepository.instant.getProtocalList()
        ) {
            protocaleData.value = it
        }
    }

    /**
     * The result is typed as BlankModel, so observers of selectProtocalData get no protocol list
     * back. They must call protocalList or loadProtocolList for that.
     */
    fun selectProtocal(protocol_id: Int) {
        selectProtocalData.addSource(
            MasterRequrstPeachesRepository.instant.selectProtocal(protocol_id)
        ) {
            selectProtocalData.value = it
        }

    }

    fun getCountryServiceList(){
        countryServiceListData.addSource(
            MasterRequrstPeachesRepository.instant.getCountryServiceList()
        ){
            countryServiceListData.value = it
        }
    }

    /**
     * The three Ints go to the repository in the order node id, smart_type, retryTimes. The retry
     * count comes from the caller and is not tracked or incremented here.
     */
    fun connectServiceNode(app_node_id :Int,smart_type:Int,retryTimes:Int){
        connectServiceNodeData.addSource(
            MasterRequrstPeachesRepository.instant.connectServerNode(app_node_id,smart_type,retryTimes)
        ){
            connectServiceNodeData.value = it
        }
    }

    fun createApiOrder(){
        createApiOrderData.addSource(
            MasterRequrstPeachesRepository.instant.createApiOrder()
        ){
            createApiOrderData.value = it
        }
    }

    /**
     * All three identifiers are nullable and are forwarded in the order order_id, sku,
     * pay_order_id. They are all strings, so swapping arguments at a call site would not be caught
     * by the compiler.
     */
    fun cancelOrder(order_id: String?, sku: String?,pay_order_id:String?){
        cancelOrderData.addSource(
            MasterRequrstPeachesRepository.instant.cancelOrder(order_id,sku,pay_order_id)
        ){
            cancelOrderData.value = it
        }
    }


    fun wireguardSuccessReport(){
        wgConSuccessData.addSource(
            MasterRequrstPeachesRepository.instant.wireguardConSuccess()
        ){
            wgConSuccessData.value = it
        }
    }

    /**
     * The whole list is sent as one repository call through the named dataList argument. An empty
     * list is forwarded as it is.
     */
    fun userBehaviorDataReport(dataList:List<ReportUserBehaviorEventBody>){
        reportUserBehaviorData.addSource(
            MasterRequrstPeachesRepository.instant.reportUserBehaviorDataEvent(
                dataList=dataList
            )
        ){
            reportUserBehaviorData.value = it
        }
    }

    /**
     * Like the other cache readers, this returns the DAO's LiveData directly and writes to no
     * field.
     */
    fun getFlowData(): LiveData<List<MasterFlowCardModel>> {
        return Room.db.serverDao.getFlowData()
    }

    fun getNavigationData(): LiveData<List<MasterNavigationDataModel>> {
        return Room.db.serverDao.getNavigationData()
    }

    /**
     * Flow detail, receive and remaining-flow results each have their own field, so they can be
     * requested and observed independently.
     */
    fun flowDetail(){
        flowDetailData.addSource(
            MasterRequrstPeachesRepository.instant.flowDetail()
        ){
            flowDetailData.value = it
        }
    }

    fun flowReceive(){
        flowReceiveData.addSource(
            MasterRequrstPeachesRepository.instant.flowReceive()
        ){
            flowReceiveData.value = it
        }
    }

    fun userFlowRemain(){
        userFlowRemainData.addSource(
            MasterRequrstPeachesRepository.instant.userRemainFlow()
        ){
            userFlowRemainData.value = it
        }
    }


    /**
     * fcmToken may be null and is forwarded without a check.
     */
    fun updateFcmToken(fcmToken:String?){
        fcmTokenData.addSource(
            MasterRequrstPeachesRepository.instant.updateFcmToken(fcmToken)
        ){
            fcmTokenData.value = it
        }
    }


    /**
     * Both arguments are nullable and are passed in the order adType, origin. The result replaces
     * whatever list navigationNodeData last held.
     */
    fun getNavigationNodeList(adType: String?,origin:String?){
        navigationNodeData.addSource(
            MasterRequrstPeachesRepository.instant.getNavigationNodeList(adType,origin)
        ){
            navigationNodeData.value = it
        }
    }

}
