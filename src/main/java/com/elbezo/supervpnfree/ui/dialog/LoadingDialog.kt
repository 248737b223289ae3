/*
 * Dialog that shows a message in a translucent untitled style; show(text) sets the message before
 * displaying, and touches outside do not dismiss it.
 */
package com.elbezo.supervpnfree.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import com.elbezo.supervpnfree.R

class LoadingDialog(context: Context) : Dialog(
    context, R.style.DialogTranslucentNoTitle
) {
    private val tv_message: TextView

    init {
        setContentView(R.layout.dialog_loading)
        tv_message = findViewById(R.id.tv_message)
        setCanceledOnTouchOutside(false)
    }

    fun show(text: String) {
        tv_message.text = text
        super.show()
    }

    /**
     * Empty override: a listener passed here is dropped and never registered.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {}

    fun hideCancelButton() {
    }
}
