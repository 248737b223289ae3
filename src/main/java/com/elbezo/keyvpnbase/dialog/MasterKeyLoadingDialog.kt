/*
 * Loading dialog with a translucent, untitled style that touching outside does not close.
 * show(text) sets the message each time before showing.
 */
package com.elbezo.keyvpnbase.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.elbezo.keyvpnbase.R

class MasterKeyLoadingDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle) {
    private val tv_message: TextView

    init {
        setContentView(R.layout.dialog_loading)
        // The !! makes construction fail if the layout has no tv_message view.
        tv_message = findViewById<TextView>(R.id.tv_message)!!
        setCanceledOnTouchOutside(false)
    }

    fun show(text: String) {
        tv_message.text = text
        super.show()
    }

}
