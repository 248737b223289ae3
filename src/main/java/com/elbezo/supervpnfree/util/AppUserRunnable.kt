/*
 * Calls Utils.getShowDialogApp with Utils.mContext, which must already be non-null.
 */
package com.elbezo.supervpnfree.util

object AppUserRunnable : Runnable {
    override fun run() {
        Utils.getShowDialogApp(Utils.mContext!!)
    }

}
