/*
 * Shows a bottom-anchored list of processing statuses and reports the one the user taps.
 * Construction stores the arguments, sets up the list and its click handling, then displays the
 * dialog at once. A tap closes the dialog and passes the chosen status to the OperationListener.
 * It also passes a flag that is true only when the status code equals OTHER_CODE. The cancel
 * button closes the dialog without calling the listener.
 */
package com.velmebex.express.operation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ProcessingStatus
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger

/**
 * The superclass call forces context non-null with !!, so a null activity throws during
 * construction.
 */
class ProcessingStatusDialog(
    context: Activity?,
    themeResId: Int = R.style.bootom_dialog,
    orderListData: OrderListData,
    dataParams: List<ProcessingStatus>,
    listener: OperationListener
) :
    Dialog(context!!, themeResId) {

    private var recyclerView: RecyclerView? = null
    var mContext: Context? = null
    private var orderListData: OrderListData? = null
    var data: List<ProcessingStatus>? = null
    var listener: OperationListener? = null
    private var cancelButton: View? = null
    lateinit var adapter: ProcessingStatusAdapter


    init {
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_processing_result, null)
        mContext = context
        this.orderListData = orderListData
        this.data = dataParams
        this.listener = listener
        cancelButton = v.findViewById<Button>(R.id.bt_dpr_cancel)
        recyclerView = v.findViewById<RecyclerView>(R.id.rv_dpr)

        // initView runs before show, so the list already holds its rows when the dialog appears.
        initView()
        this.show()
        setContentView(v)
    }


    override fun show() {
        // Here super.show runs first. Only then is the window moved to the bottom, widened to full
        // width and given a transparent background with no decor padding.
        super.show()
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params

    }

    private fun initView() {
        // Rows are separated by vertical divider lines.
        recyclerView!!.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        adapter = ProcessingStatusAdapter()
        recyclerView!!.adapter = adapter
        adapter.setOnItemClickListener(object :
            BaseAdapter.OnItemClickListener<ProcessingStatus> {
            override fun onItemClick(any: ProcessingStatus, position: Int) {
                // The dialog is dismissed before the listener runs. For example, a status with
                // code "9999" gives isOtherCode true and a code of "1" gives false.
                this@ProcessingStatusDialog.dismiss()
                this@ProcessingStatusDialog.listener!!.operation(any, OTHER_CODE == any.code)
            }

        })
        // data always holds the non-null dataParams list, so the !! cannot fail. An empty list
        // shows no rows.
        adapter.updateData(data!!)

        // Cancel closes the dialog without notifying the listener.
        cancelButton?.clickWithTrigger {
            dismiss()
        }
    }

    /**
     * The dialog computes isOtherCode itself, so implementers receive the comparison result
     * instead of checking the code themselves.
     */
    interface OperationListener {
        fun operation(status: ProcessingStatus, isOtherCode: Boolean)
    }

    companion object {
        /**
         * Compared as a string, with equals, against each tapped ProcessingStatus.code.
         */
        const val OTHER_CODE = "9999"
    }
}
