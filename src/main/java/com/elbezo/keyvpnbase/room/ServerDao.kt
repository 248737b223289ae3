/*
 * Declares the cache's operations, with insert, delete and LiveData read methods over the server,
 * product, protocol, flow card and navigation models. Writes are plain blocking calls that callers
 * make on the main thread, which works only because the Room database enables
 * allowMainThreadQueries. Reads hand back LiveData, so callers observe them rather than getting
 * rows directly.
 */
package com.elbezo.keyvpnbase.room

import androidx.lifecycle.LiveData
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel

/**
 * Cache access, implemented by ServerDao_Impl. Each table is refreshed by deleting all its rows and
 * inserting the new list; reads are LiveData that re-query after every write to their table.
 */
interface ServerDao {
    /**
     * Pass the complete new list: since a refresh deletes before inserting, whatever is passed
     * becomes the whole table.
     */
    fun insert(mastersList: List<MasterNewServerModel>)

    fun insertProduct(bugVipProductMasterModels: List<BugVipProductMasterModel>)

    fun insertProtocolList(protocolModelList: List<MasterProtocolModel>)

    fun insertServerProtocol(protocolModelList: List<MasterProtocolModel>)

    fun insertFlow(flowCardModels: List<MasterFlowCardModel>)

    fun insertNavigationData(navigationDataModels: List<MasterNavigationDataModel>)

    fun deleteAll()

    fun deleteAllProduct()

    fun deleteAllProtocol()

    fun deleteFlow()

    fun deleteNavigationData()

    fun getServersList(): LiveData<List<MasterNewServerModel>>

    fun loadFastServerList(): LiveData<List<MasterNewServerModel>>

    /**
     * Emits the row whose id matches; the value can be null while no such row exists.
     */
    fun getServer(serverId: Int): LiveData<MasterNewServerModel>

    fun faseProductList(): LiveData<List<BugVipProductMasterModel>>

    fun getServerProtocol(): LiveData<List<MasterProtocolModel>>

    fun getProtocolList(): LiveData<List<MasterProtocolModel>>

    fun getFlowData(): LiveData<List<MasterFlowCardModel>>

    fun getNavigationData(): LiveData<List<MasterNavigationDataModel>>
}
