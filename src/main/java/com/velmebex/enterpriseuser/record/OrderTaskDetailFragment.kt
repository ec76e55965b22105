/*
 * onViewPrepared reads the arguments into taskId and the adapter's modify flag, wires the row
 * callbacks, and loads the list. Each change path comes back to getTaskList(taskId). Delete
 * reloads after the server reports success. The change form reloads when it returns RESULT_OK,
 * either through onActivityResult or through onFragmentResult. Each load replaces the rows and
 * redraws the bottom total from the same list.
 */
package com.velmebex.enterpriseuser.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.record.adapter.OrderListAdapter
import com.velmebex.enterpriseuser.record.adapter.ParcelListAdapter
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import org.jetbrains.anko.alert
import org.jetbrains.anko.intentFor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A pickup task's orders (arguments: TaskId, isModify, title). In modify mode an order not yet
 * picked up can be changed or deleted; a tap on an order opens its detail. The total of the
 * orders' charges shows at the bottom.
 */
@AndroidEntryPoint
open class OrderTaskDetailFragment : Hilt_OrderTaskDetailFragment() {

    /**
     * Held for the fragment's life, so every reload updates the same adapter.
     */
    protected val mAdapter: ParcelListAdapter = OrderListAdapter()
    /**
     * Kept after onViewPrepared so that reloads after a delete or a change use the same task.
     */
    protected var taskId: String = ""

    override fun getLayoutRes(): Int = R.layout.fragment_order_task_detail

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        taskId = arguments?.getString("TaskId") ?: ""
        // True only when the argument exists and is true. A missing argument leaves orders
        // read-only.
        mAdapter.misModify = arguments?.getBoolean("isModify") == true
        val titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        arguments?.getString("title")?.let { titleBar.tvTitle.text = it }
        titleBar.back.setOnClickListener { _mActivity.onBackPressed() }
        requireView().findViewById<RecyclerView>(R.id.recyclerParcelList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener(object : ParcelListAdapter.OnItemClickListener {
            override fun onItemClick(data: OrderListData, view: View?) = toDetailFragment(data)

            override fun onParcelAlter(data: OrderListData, position: Int) = openAlterFragment(data)

            override fun onParcelCancel(data: OrderListData, position: Int) = deleteOrder(data)
        })
        getTaskList(taskId)
    }

    /** Loads the task's orders. */
    open fun getTaskList(taskId: String) {
        val loading = LoadingDialog(_mActivity).apply { setCanceledOnTouchOutside(false) }
        loading.show()
        lifecycleScope.launchWhenCreated {
            // The finally block dismisses the dialog even when the request throws; the exception
            // then still leaves the coroutine.
            val response = try { recordService().getOrderList(taskId).awaitFlashResponse() } finally { loading.dismiss() }
            // Only code 1 with non-null data updates the list. Any other code, a null response or
            // null data leaves the old rows and total in place.
            val orders = response?.takeIf { it.code == 1 }?.data ?: return@launchWhenCreated
            mAdapter.updateData(orders)
            showTotal(orders)
        }
    }

    private fun showTotal(orders: List<OrderListData>) {
        // Returns quietly when the view is already gone.
        val bottom = view?.findViewById<LinearLayout>(R.id.ll_bottom_container) ?: return
        bottom.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
        // an order's estimate while it is not yet weighed, its charge after
        val total = orders.sumOf { if (it.estimate_total_amount > 0) it.estimate_total_amount else it.store_total_amount }
        requireView().findViewById<TextView>(R.id.tv_price_tap).text = "\u20B1"
        requireView().findViewById<TextView>(R.id.tv_price_all).text = getMoneyText(total)
        requireView().findViewById<TextView>(R.id.tv_sub_count).text =
            String.format(getString(R.string.total_pieces), orders.size.toString())
    }

    /** Deletes an order of the task, once confirmed, and reloads the task. */
    private fun deleteOrder(item: OrderListData) {
        requireActivity().alert(getString(R.string.delete_order_hint)) {
            negativeButton(R.string.cancel) {}
            positiveButton(R.string.confirm) {
                lifecycleScope.launchWhenCreated {
                    // Reloads only when the server returns code 1. Any other code leaves the list
                    // unchanged and shows nothing.
                    val response = recordService().deleteParcel(item.id).awaitFlashResponse()
                    if (response?.code == 1) {
                        // Tells the activity's caller that the task changed, even if the user then
                        // leaves without changing anything else.
                        _mActivity.setResult(Activity.RESULT_OK)
                        getTaskList(taskId)
                    }
                }
            }
        }.show()
    }

    /** Opens the change of an order not yet picked up (the B order form, in a shell). */
    open fun openAlterFragment(item: OrderListData) {
        // The order travels in the params bundle under parcelData. Result code ALTER_REQUEST
        // brings the answer back to onActivityResult.
        startActivityForResult(requireActivity().intentFor<UserShellActivity>(
            "fragment_class_name" to BAlterParcelFragment::class.java.canonicalName,
            "params" to Bundle().apply { putSerializable("parcelData", item) }
        ), ALTER_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the list when the shell activity opened by openAlterFragment finishes with
        // RESULT_OK.
        if (requestCode == ALTER_REQUEST && resultCode == Activity.RESULT_OK) getTaskList(taskId)
    }

    /** The change pages the C task details open in this activity answer here. */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == ALTER_REQUEST && resultCode == Activity.RESULT_OK) getTaskList(taskId)
    }

    /** Opens an order's parcel detail. */
    open fun toDetailFragment(item: OrderListData) {
        // Opens the detail in this activity's fragment stack, with the order passed as parcelData.
        start(ParcelDetailFragment().apply {
            arguments = Bundle().apply { putSerializable("parcelData", item) }
        })
    }

    /**
     * Builds a Retrofit client on each call, with its base URL from fetchCallUrl() at that moment.
     */
    private fun recordService(): RecordService = Retrofit.Builder()
        .client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(fetchCallUrl())
        .build()
        .create(RecordService::class.java)

    companion object {
        // Matched by both onActivityResult and onFragmentResult, so a change form can answer
        // through either path.
        const val ALTER_REQUEST = 1111
    }
}
