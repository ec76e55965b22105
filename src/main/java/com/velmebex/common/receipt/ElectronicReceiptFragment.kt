/*
 * Shows a paged list of electronic receipts in a pull-to-refresh layout, filtered by a date range.
 * A refresh resets to page 1, and a load-more raises currentPage before requesting. Both requests
 * go through the view model, and every result comes back through one observer. That observer stops
 * the refresh and load-more indicators, fills or extends the list, and stores the last-page flag.
 * On a non-success result it rolls the page counter back. Tapping a row's PDF label opens its
 * short_url when that looks like an http(s) URL, and shows a toast when it does not. The host
 * changes the range through onDataChange, which starts a fresh refresh.
 */
package com.velmebex.common.receipt

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onSuccess
import toast.ToastUtils
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.common.receipt.viewmodel.ElectrionicReceiptViewModel
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.DateUtils
import com.velmebex.express.ph.R
import com.velmebex.express.receipt.data.ReceiptItemData
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern

@AndroidEntryPoint
class ElectronicReceiptFragment : HiltElectronicReceiptFragment() {
    private fun onBackClick(v: View) {
        _mActivity.onBackPressed()
    }

    /**
     * With 0 the request carries mStart and mEnd; any other value sends empty strings for both
     * dates.
     */
    var isEnable: Int = 0 // 0：按时间筛选

    /**
     * Set by the host activity, which uses it to show its second fragment.
     */
    private var dataClick: (() -> Unit)? = null

    fun setDataClick(block: () -> Unit) {
        dataClick = block
    }

    private fun onRightClick(v: View) {
        dataClick?.invoke()
    }

    /**
     * Seconds since epoch are passed, so both ends default to today and the first load covers one
     * day.
     */
    var mStart = DateUtils.getYearMonthDay(System.currentTimeMillis() / 1000)
    var mEnd = mStart
    /**
     * The last page requested: raised before a load-more request and lowered again if that request
     * does not succeed.
     */
    var currentPage = 1
    var mAdapter: BaseAdapter<ReceiptItemData>? = null
    private val viewModel by viewModels<ElectrionicReceiptViewModel>()
    private fun getNetData(pageNo: Int) {
        viewModel.getReceiptList(
            if (isEnable == 0) mStart else "",
            if (isEnable == 0) mEnd else "",
            pageNo,
        )
    }

    override fun getLayoutView(): View {
        val view = LayoutInflater.from(_mActivity)
            .inflate(R.layout.fragment_electronic_receipt, null, false)
        // 为BGARefreshLayout 设置代理
        val refreshViewHolder =
            BGAMoocStyleRefreshViewHolder(view.context, true).apply {
                setOriginalImage(com.velmebex.express.ph.R.drawable.flash)
                setUltimateColor(com.velmebex.express.ph.R.color.color_ffea)
                setLoadingMoreText(getString(com.velmebex.express.ph.R.string.load_moredata))
            }
        view.findViewById<BGARefreshLayout>(R.id.rl_refresh)
            .setRefreshViewHolder(refreshViewHolder)

        view.findViewById<BGARefreshLayout>(R.id.rl_refresh)
            .setDelegate(object : BGARefreshLayout.BGARefreshLayoutDelegate {
                override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
                    currentPage = 1
                    getNetData(currentPage)
                }

                // Returning true lets the layout show its loading-more state; once the last page
                // is known it returns false and only shows a toast.
                override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
                    return if (!mISLastPage) {
                        getNetData(++currentPage)
                        true
                    } else {
                        ToastUtils.userToast(
                            this@ElectronicReceiptFragment,
                            com.velmebex.express.ph.R.string.hintNoMoreData
                        )
                        false
                    }
                }
            })
        return view
    }

    /**
     * Starts false so the first load-more is allowed; afterwards it holds last_page from the
     * latest successful response.
     */
    var mISLastPage: Boolean = false
    fun isURL(urlPath:String?):Boolean{
        if (urlPath==null){
            return false
        }
        val p = Pattern.compile("(http|https):+\\S*")
        val m = p.matcher(urlPath)
        return m.matches()
    }

    /**
     * 更新筛选日期并刷新
     */
    fun onDataChange(start: String, end: String) {
        mStart = start
        mEnd = end
        // beginRefreshing runs the delegate's refresh path, so page 1 is requested with the new
        // dates.
        requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // 返回按钮
        requireView().findViewById<TitleBar>(R.id.titleBar).back
            .setOnClickListener(this::onBackClick)
        requireView().findViewById<TitleBar>(R.id.titleBar).imageRight
            .setOnClickListener(this::onRightClick)
        // Starts the first load as soon as the view is ready; its result is handled by the
        // observer registered further down.
        requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
        requireView().findViewById<RecyclerView>(R.id.recyclerRecordView)
            .layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mAdapter = object : BaseAdapter<ReceiptItemData>(R.layout.item_electronic_receipt) {
            override fun fillData(
                holder: AdapterViewHolder,
                position: Int,
                data: ReceiptItemData
            ) {
                (holder.findView(R.id.pick_up_pdf) as TextView).text =
                    getString(R.string.electronic_receipt_name)
                (holder.findView(R.id.pick_up_time) as TextView).text =
                    getString(R.string.pickupTime) + "：" + data.pickup_at
                // The listener is set on each bind and captures that row's data, so recycled views
                // open the right URL.
                holder.findView<View>(R.id.pick_up_pdf).setOnClickListener {
                    if (isURL(data.short_url)){
                        try {
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(data.short_url))
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }else{
                        val res = getString(com.velmebex.express.ph.R.string.receipt_url_error)
                        val toast = Toast.makeText(requireActivity(), res, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerRecordView).run {
            adapter = mAdapter
        }
        viewModel.receiptListResult.observe(this, EventObserver {
            // Both indicators are stopped on every result, success or not, so the spinner never
            // stays visible.
            this.view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endRefreshing()
            this.view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endLoadingMore()
            onSuccess(it) { num, message, data ->
                if (requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).isLoadingMore) {
                    mAdapter?.addData(data.list)
                } else {
                    requireView().findViewById<Group>(R.id.view_empty_data)
                        .apply {
                            // The empty view is updated only when the list is replaced, never when
                            // a page is appended.
                            visibility = if (data.list.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                    mAdapter?.updateData(data.list)
                }
                mISLastPage = data.last_page
            }
            // A failed load-more is undone so the same page is retried: failing on page 3 sets
            // currentPage back to 2, and the next load-more asks for 3 again. Page 1 is never
            // lowered.
            if (it !is SingleResult.Success && currentPage > 1) currentPage--
        })
    }
}
