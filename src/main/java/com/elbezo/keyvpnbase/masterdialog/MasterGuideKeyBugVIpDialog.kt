/*
 * Shows a modal popup with a title, body text and one or two labelled lines, and passes taps on
 * its pay button to a registered listener along with an integer code. The code given to show is
 * stored in a field and read back when the pay button is tapped, so setmBtnClickListener must be
 * called before the user taps. The close icon dismisses the popup, unless setOnCancelListener has
 * replaced its handler with one that notifies a listener first.
 */
package com.elbezo.keyvpnbase.masterdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elbezo.keyvpnbase.R

class MasterGuideKeyBugVIpDialog(context: Context) :
    Dialog(context, R.style.DialogTranslucentNoTitle) {
    private var wevpn_recharge_dialog_top: TextView? = null
    private var wevpn_recharge_dialog_bottom: TextView? = null
    private var tv_dialog_context: TextView? = null
    private var tv_dialog_title: TextView? = null
    private var dialog_img_close: ImageView? = null
    private var onBtnClickListener: OnBtnClickListener? = null
    private var btn_pay_vip: LinearLayout? = null
    /**
     * Holds the code from the latest show call and starts at 0; payVip receives this value when
     * the pay button is tapped.
     */
    private var code=0

    init {
        setContentView(R.layout.dialog_guided_recharge)
        btn_pay_vip = findViewById(R.id.key_recharge_dialog_btn)
        wevpn_recharge_dialog_top = findViewById(R.id.wevpn_recharge_dialog_top)
        wevpn_recharge_dialog_bottom = findViewById(R.id.wevpn_recharge_dialog_bottom)
        tv_dialog_context = findViewById(R.id.key_recharge_dialog_context)
        tv_dialog_title = findViewById(R.id.key_recharge_dialog_title)
        dialog_img_close = findViewById(R.id.key_recharge_dialog_imgclose)
        // This default close handler only dismisses the popup; setOnCancelListener replaces it
        // with one that calls onCancel before dismissing.
        dialog_img_close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        btn_pay_vip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                payVip(code)
            }
        })
        setCanceledOnTouchOutside(false)
    }

    fun show(title: String, btnTextOne: String, btnTextTwo: String, content: String,code:Int) {
        wevpn_recharge_dialog_top?.text = btnTextOne
        // An empty second label hides its view instead of leaving a blank line, and a later
        // non-empty call makes the view visible again.
        if (TextUtils.isEmpty(btnTextTwo)) {
            wevpn_recharge_dialog_bottom?.visibility = View.GONE
        } else {
            wevpn_recharge_dialog_bottom?.visibility = View.VISIBLE
            wevpn_recharge_dialog_bottom?.text = btnTextTwo
        }
        tv_dialog_title?.text = title
        tv_dialog_context?.text = content
        this.code=code
        super.show()
    }

    /**
     * The listener is kept only in the close icon's handler and is not passed to the base Dialog,
     * so it runs on close-icon taps and not on a back press.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        dialog_img_close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCancel(this@MasterGuideKeyBugVIpDialog)
                dismiss()
            }
        })
    }

    fun setmBtnClickListener(mClickListener: OnBtnClickListener) {
        onBtnClickListener = mClickListener
    }

    /**
     * If no listener has been set, a tap does nothing.
     */
    fun payVip(code: Int) {
        onBtnClickListener?.onBtnClick(code)
    }

    interface OnBtnClickListener {
        fun onBtnClick(code: Int)
    }
}
