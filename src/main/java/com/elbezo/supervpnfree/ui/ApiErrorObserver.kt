/*
 * Reports each errored MasterResource it observes as an API failure through ApiReportHelper, and
 * ignores resources that are not errors; as an object, one shared instance serves every source it
 * is attached to.
 */
package com.elbezo.supervpnfree.ui

import androidx.lifecycle.Observer

import com.elbezo.keyvpnbase.appsflyerutil.ApiReportHelper
import com.elbezo.keyvpnbase.entitymodel.BlankModel
import com.elbezo.keyvpnbase.nethttputil.MasterResource

object ApiErrorObserver: Observer<MasterResource<out BlankModel>>{
    override fun onChanged(t: MasterResource<out BlankModel>?) {
        if(t!!.isError){
            // Code and message are joined into one string, e.g. code 500 with message timeout
            // gives 500>>timeout.
            ApiReportHelper.get().reportApiErrorFail(
                "${t.code}>>${t.message}",
                "api/QW/SDMC",
                "start_page",
                "main_page"
            )
        }
    }
}
