/*
 * Shows a modal loading popup that takes its message on each show call and does not close on an
 * outside touch.
 */
package com.elbezo.keyvpnbase.masterdialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.elbezo.keyvpnbase.R

class MasterLoadingRequestDialog(context: Context) :
    Dialog(context, R.style.DialogTranslucentNoTitle) {
    private val tv_message: TextView

    init {
        setContentView(R.layout.dialog_loading)
        // The !! throws during construction if the layout lacks this view.
        tv_message = findViewById<TextView>(R.id.tv_message)!!
        setCanceledOnTouchOutside(false)
    }

    fun show(text: String) {
        tv_message.text = text
        super.show()
    }

}
