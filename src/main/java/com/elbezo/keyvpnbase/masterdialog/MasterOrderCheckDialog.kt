/*
 * Shows a blocking order-check popup with retry and back-home actions, and each action is passed
 * to its own listener. setCancelable(false) blocks back-press and outside-touch cancels, and
 * neither button dismisses the popup. As a result it stays on screen until something outside it
 * calls dismiss.
 */
package com.elbezo.keyvpnbase.masterdialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.elbezo.keyvpnbase.R

class MasterOrderCheckDialog(context: Context) :
    Dialog(context, R.style.DialogTranslucentNoTitle) {
    private var btn_tryagain: TextView? = null
    private var btn_back: TextView? = null
    private var onTryAgainApiListener: OnTryAgainApiListener? = null
    private var onBackHomeListener: OnBackHomeListener? = null

    init {
        setContentView(R.layout.dialog_order_check)
        btn_tryagain = findViewById(R.id.ace_order_dialog_tryagain)
        btn_back = findViewById(R.id.ace_order_dialog_back)

        btn_tryagain?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tryAgainApi()
            }
        })
        btn_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                backHome()
            }
        })
        // This blocks the back key as well as outside touches, while the other popups here block
        // only outside touches.
        setCancelable(false)
    }

    fun show(content: String) {
        super.show()
    }

    fun setBackHomeListener(mClickListener: OnBackHomeListener) {
        onBackHomeListener = mClickListener
    }

    /**
     * Each of the two forwarding methods does nothing when its listener is unset.
     */
    fun backHome() {
        onBackHomeListener?.onBackHomeClick()
    }

    fun setTryAgainApiListener(mClickListener: OnTryAgainApiListener) {
        onTryAgainApiListener = mClickListener
    }

    fun tryAgainApi() {
        onTryAgainApiListener?.onTryAgainApiClick()
    }

    interface OnBackHomeListener {
        fun onBackHomeClick()
    }

    interface OnTryAgainApiListener {
        fun onTryAgainApiClick()
    }

}
