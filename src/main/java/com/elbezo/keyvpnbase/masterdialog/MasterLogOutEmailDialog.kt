/*
 * Asks the user to confirm logging out. show fills in the message text, Cancel dismisses the
 * popup, and the logout button calls a listener set through setLogOutListener. The logout button
 * does not dismiss the popup itself, so the listener decides what happens next, and touches
 * outside the popup do not close it.
 */
package com.elbezo.keyvpnbase.masterdialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.elbezo.keyvpnbase.R

class MasterLogOutEmailDialog (context: Context) :
    Dialog(context, R.style.DialogTranslucentNoTitle) {
    private var btnCancel: TextView? = null
    private var btnLogout: TextView? = null
    private var dialogLogoutTipContext: TextView? = null
    private var onLogOutListener: OnLogOutListener? = null
    private var code: Int = 0

    init {
        setContentView(R.layout.dialog_logout)
        btnCancel = findViewById(R.id.wevpn_dialog_cancel)
        btnLogout = findViewById(R.id.wevpn_btn_logout)
        dialogLogoutTipContext = findViewById(R.id.key_recharge_dialog_context)
        btnCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        btnLogout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logout()
            }
        })
        setCanceledOnTouchOutside(false)
    }

    fun show(content: String) {
        dialogLogoutTipContext?.text = content
        super.show()
    }

    fun setLogOutListener(mClickListener: OnLogOutListener) {
        onLogOutListener = mClickListener
    }

    /**
     * If no listener has been set, the tap does nothing and the popup stays open.
     */
    fun logout() {
        onLogOutListener?.onLogoutClick()
    }

    interface OnLogOutListener {
        fun onLogoutClick()
    }
}
