/*
 * Adapts a MasterKeyFollower to HttpWatcher. Successes pass straight through, while error codes
 * are checked for token problems before being forwarded.
 */
package com.elbezo.keyvpnbase.nethttputil

import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.nethttputil.core.HttpWatcher

class MasterRequestKeyDataWatcher<T>(private var follower: MasterKeyFollower<T>) : HttpWatcher<T> {
    override fun onSuccess(t: T?) {
        follower.onSuccess(t)
    }

    override fun onError(code: Int, msg: String) {
        // Codes 400112 to 400114 both signal RemoteManager and clear the stored access token, so
        // 400113 logs the user's token out.
        if (MasterErrorKeyCode.CODE_400112==code||MasterErrorKeyCode.CODE_400113==code||MasterErrorKeyCode.CODE_400114==code){
            RemoteManager.getInstance().tokenInvalid.postValue(code)
            MasterAppUserSettingsKey.accessToken=null
        }

        // These codes only signal RemoteManager and keep the token. 810101 is not listed, so it
        // reaches the follower alone.
        if (MasterErrorKeyCode.CODE_700012==code||MasterErrorKeyCode.CODE_400146==code
            ||MasterErrorKeyCode.CODE_700011==code||MasterErrorKeyCode.CODE_700013==code
            ||MasterErrorKeyCode.CODE_700014==code|| MasterErrorKeyCode.CODE_810100==code){
            RemoteManager.getInstance().tokenInvalid.postValue(code)
        }
        // The follower always runs last, after any token handling above.
        follower.onError(code, msg)
    }
}
