/*
 * Shows the user's repayment records in a pull-to-refresh list and opens a detail screen for a
 * tapped record. When the view is prepared, it reads the query arguments, sets up the refresh
 * layout and both adapters, asks the view model for records and observes the result. A non-empty
 * list goes to the record adapter. An empty list, a failure or an error swaps in the empty adapter
 * with a single "no repayment record" message. A pull-down repeats the same request.
 */
package com.velmebex.creditpay.repayment.record

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.CreditEmptyAdapter
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.repayment.record.adapter.RecordAdapter
import com.velmebex.creditpay.repayment.record.record.data.RepaymentRecord
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_instalment_record_layout.*
import app.result.onError
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.express.ph.R
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class InstalmentRecordFragment : Hilt_InstalmentRecordFragment() {

    /**
     * QUERY_ID and QUERY_TYPE are the argument keys read on setup. QUERY_ID is also the key for
     * the tapped record's repaymentBillId in the bundle passed to the detail screen.
     */
    companion object {
        const val QUERY_ID = "queryId"
        const val QUERY_TYPE = "queryType"
        const val DETAIL_ID = "detailId"
    }

    private val mRecordViewModel: RecordViewModel by viewModels()

    private lateinit var mAdapter: RecordAdapter
    private lateinit var mEmptyAdapter: CreditEmptyAdapter
    private var queryId: String? = null
    private var queryType: String? = null
    /**
     * A reused buffer for the empty adapter. It is cleared before each fill, so it always holds
     * exactly one message.
     */
    val emptyData = arrayListOf<String>()

    override fun getLayoutRes(): Int = R.layout.fragment_instalment_record_layout


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_paid")
        // Missing arguments leave queryId or queryType null, and the null values are passed on to
        // the request unchanged.
        arguments?.let { bundle ->
            queryId = bundle.getString(QUERY_ID,null)
            queryType = bundle.getString(QUERY_TYPE,null)
        }

        // The refresh layout and the lateinit adapters are set up before initData, so the response
        // handler below can use them whenever the result arrives.
        initRefreshLayout()

        initRecyclerView()

        initData()

        _titleBar.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_paid_back")
            _mActivity.finish()
        }
        mRecordViewModel.repaymentRecordListLiveDataValue().observe(this, EventObserver() { result: SingleResult<List<RepaymentRecord>> ->
            result.onSuccess { _, _, recordList ->
                if (recordList.isEmpty().not()){
                    _rv_record.adapter = mAdapter
                    mAdapter.updateData(recordList)
                }else{
                    _rv_record.adapter = mEmptyAdapter
                    emptyData.clear()
                    emptyData.add(
                        resources.getString(R.string.no_repayment_record)
                    )
                    mEmptyAdapter.updateData(emptyData)
                }
            }
            result.onFail { _, _ ->
                _rv_record.adapter = mEmptyAdapter
                emptyData.clear()
                emptyData.add(
                    resources.getString(R.string.no_repayment_record)
                )
                mEmptyAdapter.updateData(emptyData)
            }
            result.onError {
                _rv_record.adapter = mEmptyAdapter
                emptyData.clear()
                emptyData.add(
                    resources.getString(R.string.no_repayment_record)
                )
                mEmptyAdapter.updateData(emptyData)
            }
            // Ends both the refresh and load-more indicators. This closes a pull-down started by
            // the refresh delegate once the answer arrives.
            result.onResponse {
                rl_refresh_record.endRefreshing()
                rl_refresh_record.endLoadingMore()
            }
        })
    }

    /**
     * When queryType is "3", the id is dropped. For example, queryId "A1" with type "3" sends
     * (null, "3"), while type "1" sends ("A1", "1").
     */
    private fun initData() {
        mRecordViewModel.repaymentRecordList(
            if (queryType == "3"){
                null
            }else
                queryId, queryType )
    }

    private fun initRecyclerView() {
        mAdapter = RecordAdapter()
        mEmptyAdapter = CreditEmptyAdapter()
        _rv_record.adapter = mAdapter
        // A tap starts the shell activity and names the detail fragment by its canonical class
        // name. The fragment's params bundle carries the record's repaymentBillId under QUERY_ID.
        mAdapter.setOnItemClickListener(object: BaseAdapter.OnItemClickListener<RepaymentRecord>{
            override fun onItemClick(item: RepaymentRecord, position: Int) {
                AnalyticsReporter.report("money_click", "flm_paid_record")
                AnkoInternals.internalStartActivity(requireActivity(), CreditPayShellActivity::class.java,
                    arrayOf("fragment_class_name" to InstalmentRecordDetailFragment::class.java.canonicalName,
                        "params" to Bundle().apply { putString(QUERY_ID, item.repaymentBillId) }))
            }
        })
    }


    private fun initRefreshLayout() {
        val moocStyleRefreshViewHolder = BGAMoocStyleRefreshViewHolder(context, true)
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.icon_flash_money_refrash)
        moocStyleRefreshViewHolder.setUltimateColor(R.color.color_ffea)
        rl_refresh_record.setDelegate(mRefreshDelegate)
        rl_refresh_record.setRefreshViewHolder(moocStyleRefreshViewHolder)

    }

    /**
     * A pull-down reloads the same query through initData. Load-more returns false, so the list
     * never pages.
     */
    private val mRefreshDelegate = object : BGARefreshLayout.BGARefreshLayoutDelegate {
        override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
            initData()
        }

        override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
            return false
        }
    }


}
