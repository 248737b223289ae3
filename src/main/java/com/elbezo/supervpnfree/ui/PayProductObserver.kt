package com.elbezo.supervpnfree.ui

import androidx.lifecycle.Observer
import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel
import com.elbezo.keyvpnbase.nethttputil.MasterResource
import com.elbezo.keyvpnbase.room.Room

/**
 * Product list on the main page: a non-empty answer replaces the cached products, which the
 * purchase pages show first.
 */
object PayProductObserver : Observer<MasterResource<List<BugVipProductMasterModel>>> {
    override fun onChanged(t: MasterResource<List<BugVipProductMasterModel>>?) {
        if (t!!.isSuccessful && !t.data.isNullOrEmpty()) {
            Room.db.serverDao.deleteAllProduct()
            Room.db.serverDao.insertProduct(t.data!!)
        }
    }
}
