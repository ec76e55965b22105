/*
 * Shows a user's past credit bills, which the view model fetches, and swaps the RecyclerView
 * between a bill adapter and an empty-state adapter depending on the result. onViewPrepared
 * subscribes to the view model's result stream, then sets up the refresh layout and list, and only
 * then asks for data. A pull-down refresh repeats the same request. Tapping a bill reports an
 * analytics event and opens a month-bill screen inside a shell activity, passing the bill id.
 */
package com.velmebex.creditpay.bill

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.result.onError
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.creditpay.CreditEmptyAdapter
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.adapter.HistoryBillAdapter
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_history_credit_bill_layout.*
import org.jetbrains.anko.internals.AnkoInternals
import com.velmebex.express.ph.R

@AndroidEntryPoint
class HistoryCreditBillFragment : HiltHistoryCreditBillFragment() {

    private val viewModel: CreditBillViewModel by viewModels()


    /**
     * Reusable backing list for the empty-state adapter; it is cleared before each message is
     * added, so it always holds exactly one string when handed over.
     */
    private val dataList = arrayListOf<String>()


    private lateinit var mAdapter: HistoryBillAdapter

    private lateinit var mEmptyAdapter: CreditEmptyAdapter

    private val refreshDelegate = object :
        BGARefreshLayout.BGARefreshLayoutDelegate {
        override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
            initData()
        }

        // Returning false turns down load-more, so only a pull-down refresh triggers a fetch.
        override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean = false
    }

    override fun getLayoutRes(): Int = R.layout.fragment_history_credit_bill_layout

    private fun initData() {
        viewModel.listHistoryBill()
    }


    private fun initRecyclerView() {
        mAdapter = HistoryBillAdapter(
            object : HistoryBillAdapter.BillIdListener {

                override fun billId(billId: String) {

                    AnalyticsReporter.report("money_click", "flm_historicalBill_bill")

                    // The extras carry the month-bill fragment's canonical class name and a bundle
                    // with the tapped bill's id under "billId".
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        CreditPayShellActivity::class.java,
                        arrayOf(
                            "fragment_class_name" to MonthBillFragment::class.java.canonicalName,
                            "params" to Bundle().apply {
                                putString("billId",billId)
                            }
                        )
                    )}
            })
        mEmptyAdapter = CreditEmptyAdapter()
        // The bill adapter is attached by default until the first result decides which adapter to
        // show.
        _rv_history_bill.adapter = mAdapter
    }

    private fun initRefreshLayout() {
        // 为BGARefreshLayout 设置自定义刷新
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(context, true)
        refreshViewHolder.setOriginalImage(R.drawable.icon_flash_money_refrash) // 指定下拉刷新图片
        refreshViewHolder.setUltimateColor(R.color.color_ffea) // 指定下拉刷新背景颜色

        // Without this delegate a pull-down would show the spinner but never call initData.
        rl_refresh_history_bill.setDelegate(refreshDelegate)

        // 为BGARefreshLayout 设置自定义刷新
        rl_refresh_history_bill.setRefreshViewHolder(refreshViewHolder)
    }
    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {

        AnalyticsReporter.report("money_view", "flm_historicalBill")

        // The observer is registered before initData runs, so the result of the first request is
        // received here.
        viewModel.listHistoryBillLiveDataValue().observe(
            this,
            EventObserver {
                it.onSuccess { _, _, list ->
                    if (list.isNotEmpty()) {
                        _rv_history_bill.adapter = mAdapter
                        mAdapter.updateData(list)
                    } else {
                        _rv_history_bill.adapter = mEmptyAdapter
                        dataList.clear()
                        dataList.add(resources.getString(R.string.no_bills))
                        mEmptyAdapter.updateData(dataList)
                    }
                }
                // Ends both the refresh and load-more indicators so a spinner started by a
                // pull-down stops when the response arrives.
                it.onResponse {
                    rl_refresh_history_bill.endRefreshing()
                    rl_refresh_history_bill.endLoadingMore()
                }
                // A failed or errored request shows the "no repayment record" message, while a
                // successful but empty result shows "no bills".
                it.onFail { _, _ ->
                    _rv_history_bill.adapter = mEmptyAdapter
                    dataList.clear()
                    dataList.add(resources.getString(R.string.no_repayment_record))
                    mEmptyAdapter.updateData(dataList)
                }
                it.onError { _ ->
                    _rv_history_bill.adapter = mEmptyAdapter
                    dataList.clear()
                    dataList.add(resources.getString(R.string.no_repayment_record))
                    mEmptyAdapter.updateData(dataList)
                }
            }
        )

        initRefreshLayout()

        // The adapters are lateinit fields; they are created here, before initData sends the
        // request whose result the observer feeds into them.
        initRecyclerView()

        initData()

        // The back button reports its own analytics event, then finishes the host activity rather
        // than only popping this fragment.
        _titleBar.back.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_historicalBill_back")
            this._mActivity.finish()
        }
    }
}
