/*
 * Shows a paged list of feedback items for one suggestType and opens a detail screen when an item
 * is tapped. Page 1 is requested on every resume and on pull-to-refresh, and the next page on
 * load-more, all through SuggestionViewModel.getSuggestionList. Results come back through
 * suggestionListResult, whose observer picks between the list adapter and an empty-state adapter.
 * The observer also keeps currentPage in step with the pages actually loaded.
 */
package com.velmebex.express.suggestion

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import app.result.onResponse
import app.result.onSuccess

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.adapter.EmptyFeedbackAdapter
import com.velmebex.express.suggestion.adapter.FeedBackAdapter
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel

import dagger.hilt.android.AndroidEntryPoint

import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
open class FeedBackListFragment : BaseVMFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_feedback_list_layout
    }

    lateinit var mAdapter: FeedBackAdapter

    private val mViewModel by viewModels<SuggestionViewModel>()

    lateinit var mEmptyAdapter: EmptyFeedbackAdapter

    /**
     * Load-more raises this before the request finishes, and the observer lowers it again when
     * that page fails or comes back empty.
     */
    private var currentPage = 1

    /**
     * Holds one placeholder element, so EmptyFeedbackAdapter draws a single empty-state row.
     */
    private val emptyList = ArrayList<Any>()

    /**
     * Sent with every list request and passed to the detail screen as "question_type"; being open
     * lets a subclass choose another type.
     */
    open var suggestType: String = "1"


    override fun onResume() {
        super.onResume()
        // Starts over from page 1 each time the fragment comes back to the foreground, so the list
        // is reloaded from the top.
        currentPage = 1
        getData(currentPage)
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        initRefreshLayout(true)
        mAdapter = FeedBackAdapter()
        mEmptyAdapter = EmptyFeedbackAdapter()
        mAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<SuggestionItem> {
            override fun onItemClick(item: SuggestionItem, position: Int) {
                val bundle = Bundle().apply {
                    putSerializable("detail", item)
                    putString("question_type", suggestType)
                }
                //定义一个变量来保存传到目的界面的值
                val intentParams = arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to FeedBackDetailFragment::class.java.canonicalName,
                    "params" to bundle
                )
                // The shell activity gets the detail fragment's class name and its argument bundle
                // as intent extras.
                AnkoInternals.internalStartActivity(requireActivity(), SuggestionShellActivity::class.java, intentParams)
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.parcelRecyclerView)
        recyclerView.adapter = mAdapter
        mViewModel.suggestionListResult.observe(this, EventObserver { result ->
            result.onSuccess { _, _, data ->
                if (!data.list.isNullOrEmpty()) {
                    // Takes the page number from the response rather than the one that was
                    // requested.
                    currentPage = data.page
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.parcelRecyclerView)
                    // Puts the list adapter back if the empty-state adapter was installed by an
                    // earlier empty result.
                    if (recyclerView.adapter !is FeedBackAdapter)
                        recyclerView.adapter = mAdapter
                    // Page 1 replaces the shown items; later pages are appended.
                    if (currentPage == 1) {
                        mAdapter.updateData(data.list)
                    } else {
                        mAdapter.addData(data.list)
                    }
                } else if (currentPage == 1) {
                    // An empty first page swaps in the empty-state adapter with its single
                    // placeholder row.
                    emptyList.clear()
                    emptyList.add(Any())
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.parcelRecyclerView)
                    recyclerView.adapter = mEmptyAdapter
                    mEmptyAdapter.updateData(emptyList)
                } else {
                    // An empty later page undoes the load-more increment: asking for page 3 and
                    // getting no items leaves currentPage at 2.
                    currentPage -= 1
                }
            }
            // Any non-success result past page 1 also undoes the increment, so the next load-more
            // asks for the same page again.
            if (result !is SingleResult.Success && currentPage > 1) currentPage -= 1
            result.onResponse {
                // Stops both the refresh and load-more indicators once a response arrives.
                requireView().findViewById<BGARefreshLayout>(R.id._feedback_refresh)?.endRefreshing()
                requireView().findViewById<BGARefreshLayout>(R.id._feedback_refresh)?.endLoadingMore()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val mRefreshDelegate = object : BGARefreshLayout.BGARefreshLayoutDelegate {
        override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
            // Moves to the next page before requesting it; the observer rolls this back on failure
            // or an empty page.
            currentPage += 1
            getData(currentPage)
            return true
        }

        override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
            currentPage = 1
            getData(currentPage)
        }

    }

    /**
     * The parameter shadows the field, so the page sent is the one passed in.
     */
    private fun getData(currentPage: Int) {
        mViewModel.getSuggestionList(SuggestType(currentPage, suggestType))
    }

    private fun initRefreshLayout(needAddDelegate: Boolean) {
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(_mActivity, true)
        refreshViewHolder.setOriginalImage(R.drawable.flash)
        //设置头部刷新和尾部加载更多的旋转图标
        refreshViewHolder.setUltimateColor(R.color.color_ffea)
        val refreshLayout = requireView().findViewById<BGARefreshLayout>(R.id._feedback_refresh)
        // The delegate is attached only when asked for; onViewPrepared passes true, which turns on
        // refresh and load-more.
        refreshLayout.setDelegate(if (needAddDelegate) mRefreshDelegate else null)
        refreshLayout.setRefreshViewHolder(refreshViewHolder)
    }
}
