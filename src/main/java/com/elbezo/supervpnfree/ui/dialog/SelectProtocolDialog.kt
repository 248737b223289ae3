/*
 * Dialog listing protocol entries to choose from. show stores the list, builds a
 * SelectProtocolAdapter for it and registers this dialog as its click listener. Each item click
 * marks that entry, passes the position to the optional SelectProtocalListener and records a
 * protocol name for that position. The close icon dismisses the dialog, and touches outside do
 * not.
 */
package com.elbezo.supervpnfree.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel
import com.elbezo.keyvpnbase.views.RecyclerViewReal
import com.elbezo.supervpnfree.R
import com.elbezo.supervpnfree.ui.adapter.SelectProtocolAdapter

class SelectProtocolDialog(context: Context) : Dialog(context, R.style.DialogTranslucentNoTitle),
    SelectProtocolAdapter.OnItemClickListener {
    private val select_dialog_protocol_close: ImageView?
    private var recycler_view: RecyclerViewReal? = null
    private var adapter: SelectProtocolAdapter? = null

    private var selectProtocolListener:SelectProtocalListener?=null

    /**
     * Position of the latest item click; 0 until a click happens.
     */
    private var selectPosition:Int=0

    private var mProtocolList: List<MasterProtocolModel> = ArrayList()
    /**
     * Rewritten by onItemClick from the clicked position; starts as "automatic".
     */
    private var switchProtocolName="automatic"

    init {
        setContentView(R.layout.dialog_select_protocol)
        select_dialog_protocol_close = findViewById(R.id.select_dialog_protocol_close)
        recycler_view = findViewById(R.id.select_dialog_protocol_recycler)
        recycler_view?.setLayoutManager(LinearLayoutManager(context))
        select_dialog_protocol_close?.setOnClickListener (object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
            }

        })
        setCanceledOnTouchOutside(false)
    }

    fun show(protocolNameList: List<MasterProtocolModel>) {
        this.mProtocolList=protocolNameList
        // Each call builds a new adapter, so selection state held by a previous adapter is not
        // kept.
        adapter = SelectProtocolAdapter(protocolNameList)
        recycler_view!!.setAdapter(adapter)
        adapter!!.setmClickListener(this)
        super.show()
    }

    override fun onItemClick(view: View, postion: Int) {
        selectPosition=postion
        adapter!!.select(postion);
        // Marks the shared model object itself, so the caller's list sees it; earlier selections
        // are not reset here.
        mProtocolList.get(selectPosition).selectStatus = 1
        if (selectProtocolListener!=null){
            selectProtocolListener!!.onSelectClick(postion)
        }

        // Position to name: 0 automatic, 1 openvpn, 2 wiregurad, and any other position, such as 3
        // or 7, ikev2.
        if (postion==0){
            switchProtocolName="automatic"
        }else if (postion==1){
            switchProtocolName="openvpn"
        }else if (postion==2){
            switchProtocolName="wiregurad"
        }else{
            switchProtocolName="ikev2"
        }
    }

    fun setSelectListener(mClickListener: SelectProtocalListener?) {
        this.selectProtocolListener=mClickListener
    }
    /**
     * Host callback; it gets the clicked position before the name mapping runs.
     */
    interface SelectProtocalListener {
        abstract fun onSelectClick(postion: Int)
    }


}
