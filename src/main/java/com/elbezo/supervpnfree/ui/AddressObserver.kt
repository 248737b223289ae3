package com.elbezo.supervpnfree.ui

import androidx.lifecycle.Observer
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.entitymodel.Address
import com.elbezo.keyvpnbase.nethttputil.MasterResource

/**
 * The user's address on the main page: its country is stored, which the connect buttons check.
 */
object AddressObserver : Observer<MasterResource<Address>> {
    override fun onChanged(t: MasterResource<Address>?) {
        if (t!!.isSuccessful && t.data != null) {
            MasterAppUserSettingsKey.country = t.data!!.country
        }
    }
}
