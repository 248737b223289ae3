package com.elbezo.supervpnfree.ui

import android.text.TextUtils
import android.view.View
import com.elbezo.keyvpnbase.MastrVPNKeyManager
import com.elbezo.keyvpnbase.appsettings.MasterAppUserSettingsKey
import com.elbezo.keyvpnbase.masterdialog.MasterGuideKeyBugVIpDialog
import com.elbezo.keyvpnbase.masterdialog.MasterLogOutEmailDialog
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.databinding.ActivityMasterkeyMainBinding
import com.elbezo.supervpnfree.ui.base.BaseActivity
import com.elbezo.supervpnfree.util.GooglePlayHelper

class ActivityMasterKeyMainPage : BaseActivity<ActivityMasterkeyMainBinding>(), MastrVPNKeyManager.ConnectListener, GooglePlayHelper.ClickNotiLaunchApp, MasterGuideKeyBugVIpDialog.OnBtnClickListener, MasterLogOutEmailDialog.OnLogOutListener, View.OnClickListener {
    // Refreshes the drawer header and the sign-in, sign-out and email views
    // according to whether a user email is stored.
    private fun updateDrawView() {
        // TextUtils.isEmpty treats null and an empty string alike, so an absent email and a blank
        // one both give the signed-out state.
        if (TextUtils.isEmpty(MasterAppUserSettingsKey.getEmail())) {
            binding.drawerContent.imgHeader.setBackgroundResource(R.drawable.ic_avatar_default)

            binding.drawerContent.tvSignIn.visibility = View.VISIBLE

            binding.drawerContent.tvSignOut.visibility = View.GONE

            // The old email text is left in the hidden view; the signed-in branch overwrites it
            // before showing it again.
            binding.drawerContent.tvSignEmail.visibility = View.GONE

        } else {
            binding.drawerContent.imgHeader.setBackgroundResource(R.drawable.ic_avatar_sign)

            binding.drawerContent.tvSignIn.visibility = View.GONE

            binding.drawerContent.tvSignOut.visibility = View.VISIBLE

            binding.drawerContent.tvSignEmail.visibility = View.VISIBLE
            // The email is read a second time here, not reused from the check above.
            binding.drawerContent.tvSignEmail.text = MasterAppUserSettingsKey.getEmail()

        }

    }
}
