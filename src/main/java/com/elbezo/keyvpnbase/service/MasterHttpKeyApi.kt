/*
 * Declares the server's endpoints as a Retrofit interface, one method per path; a MasterMachine's
 * create turns it into a proxy. Each method takes a prebuilt RequestBody, so callers serialize the
 * request and choose its media type themselves. Answers are parsed by the machine's converter into
 * the declared type. Callers pass the returned Call to the machine's request or requestSync, which
 * sends it.
 */
package com.elbezo.keyvpnbase.service

import com.dormetia.base.model.FlowRemainModel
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
import com.elbezo.keyvpnbase.entitymodel.TouristLoginModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The API, relative to the base URL. Every call is a POST of one JSON body, which
 * MasterShieldKeyInterceptor encrypts on the way out and decrypts on the way back.
 */
interface MasterHttpKeyApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the whole base URL, path
     * included; a leading slash would drop a base path such as host/x/.
     */
    @POST("api/v1/oauth-login")
    fun getAouthTokenInfo(@Body body: RequestBody): Call<TouristLoginModel>

    @POST("api/userEmailRegister")
    fun userEmailRegister(@Body body: RequestBody): Call<EmailMasterRegisterKeyModel>

    @POST("api/userEmailLogin")
    fun userEmailLogin(@Body body: RequestBody): Call<EmailMasterRegisterKeyModel>

    /**
     * When created through MasterOkHttpKeyMachine, an empty answer body reaches onSuccess as null,
     * so callers of the BlankModel calls must accept a null body.
     */
    @POST("api/emailLogOut")
    fun emailLogOut(@Body body: RequestBody): Call<BlankModel>

    @POST("api/getUserAppInfo")
    fun getUserAppInfo(@Body body: RequestBody): Call<MasterUserKeyModel>

    @POST("api/getUserFreeTimes")
    fun getUserFreeTimes(@Body body: RequestBody): Call<MasterFreeUserTimesModel>

    @POST("api/getUserAddressInfo")
    fun getUserAddressInfo(@Body body: RequestBody): Call<Address>

    /**
     * List endpoints expect a JSON array, and Gson fills one element per entry; an answer that is
     * not an array fails conversion.
     */
    @POST("api/serviceCountryList")
    fun serviceCountryList(@Body body: RequestBody): Call<MutableList<MasterNewServerModel>>

    @POST("api/getVPNServiceNodeInfo")
    fun getVPNServiceNodeInfo(@Body body: RequestBody): Call<MutableList<MasterNewServerModel>>

    @POST("api/connectServerNode")
    fun connectServerNode(@Body body: RequestBody): Call<OperationModelData>

    @POST("api/disConnect")
    fun disConnect(@Body body: RequestBody): Call<BlankModel>

    @POST("api/wireguardConSuccess")
    fun wireguardConSuccess(@Body body: RequestBody): Call<BlankModel>

    @POST("api/protocalList")
    fun protocalList(@Body body: RequestBody): Call<MutableList<MasterProtocolModel>>

    @POST("api/selectProtocal")
    fun selectProtocal(@Body body: RequestBody): Call<BlankModel>

    /**
     * Gson fills the products by property name, leaving unset properties null even where the
     * Kotlin type is non-null.
     */
    @POST("api/getGPPayProductInfo")
    fun getGPPayProductInfo(@Body body: RequestBody): Call<MutableList<BugVipProductMasterModel>>

    @POST("api/createApiOrder")
    fun createApiOrder(@Body body: RequestBody): Call<MasterCreateApiOrderModel>

    @POST("api/pay/google/notify")
    fun getUserGPPayResult(@Body body: RequestBody): Call<BugVipMasterModel>

    @POST("api/pay/order/abolish")
    fun cancelOrder(@Body body: RequestBody): Call<BlankModel>

    @POST("api/flowDetail")
    fun flowDetail(@Body body: RequestBody): Call<FlowDetailListModel>

    /**
     * The path is sent exactly as written, under api/v2/ unlike the other endpoints.
     */
    @POST("api/v2/sN9JC/Kt-hu")
    fun flowReceive(@Body body: RequestBody): Call<FlowDetailModel>

    @POST("api/useRemainFlow")
    fun useRemainFlow(@Body body: RequestBody): Call<FlowRemainModel>

    @POST("api/updateFcm")
    fun updateFcm(@Body body: RequestBody): Call<BlankModel>

    @POST("api/getContentNavigationNodeList")
    fun getContentNavigationNodeList(@Body body: RequestBody): Call<MutableList<MasterNavigationItemDataModel>>

    @POST("api/reportUserBehavior")
    fun reportUserBehavior(@Body body: RequestBody): Call<BlankModel>
}
