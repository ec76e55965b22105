/*
 * Shows a paged list of material orders with pull-to-refresh and load-more, and opens an order's
 * next step or detail screen from the list. initView sets up the refresh layout and adapter, then
 * asks the view model for page 1. The refresh delegate asks for later pages. The observer fills
 * the adapter and stops both refresh animations when a response arrives. The delegate and the
 * observer share two fields: page is the page most recently asked for, and loadedPage is the last
 * page that came back successfully.
 */
package com.velmebex.express.ui

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.express.adapter.MaterialOrderAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.service.MaterialOperation
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.viewmodel.MaterialOrderViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_material_record_list_layout.*
import express.navigation.MaterialNavigator
import javax.inject.Inject
import com.velmebex.express.ph.R
import org.jetbrains.anko.support.v4.startActivity
import app.result.onResponse
import app.result.onSuccess

@AndroidEntryPoint
class MaterialRecordListFragment : HiltMaterialRecordListFragmentBase() {

    /**
     * The view model lives in this fragment's own ViewModelStore, so it is not shared with the
     * host activity.
     */
    private val viewModelLazy = createViewModelLazy(
        viewModelClass = MaterialOrderViewModel::class,
        storeProducer = {
            viewModelStore
        }
    )

    /**
     * The observer compares this with 1 to decide whether to replace the list or append to it.
     */
    private var page = 1

    /**
     * Last page whose request succeeded; load-more continues from here.
     */
    private var loadedPage = 1

    private lateinit var mAdapter: MaterialOrderAdapter

    @Inject
    lateinit var materialActionApi: MaterialNavigator

    private val viewModel: MaterialOrderViewModel
        get() = viewModelLazy.value

    override fun getLayoutRes(): Int = R.layout.fragment_material_record_list_layout


    private fun initRefresh() {
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(context, true)
        refreshViewHolder.setOriginalImage(R.drawable.flash)
        refreshViewHolder.setUltimateColor(R.color.color_ffea)
        refreshViewHolder.setLoadingMoreText("more...")
        refresh_order.setRefreshViewHolder(refreshViewHolder)
        refresh_order.setDelegate(refreshDelegate)

        // NEXT_ORDER pushes a MaterialOrderFragment via start. DETAIL opens MaterialOrderActivity
        // naming MaterialDetailFragment. Both pass the clicked item under material_detail, and any
        // other operation is ignored.
        mAdapter = MaterialOrderAdapter { operation, result ->
            when (operation) {
                MaterialOperation.NEXT_ORDER -> {
                    val orderFragment = MaterialOrderFragment()
                    val args = Bundle()
                    args.putSerializable("material_detail", result)
                    orderFragment.arguments = args
                    start(orderFragment)
                }
                MaterialOperation.DETAIL -> {
                    val args = Bundle().apply {
                        putSerializable("material_detail", result)
                    }
                    startActivity<MaterialOrderActivity>(
                        "fragment_class_name" to MaterialDetailFragment::class.java.canonicalName,
                        "params" to args
                    )

                }
                else -> {

                }
            }
        }
        recycler_order.adapter = mAdapter
    }


    override fun initListener() {
        titleBar.back.clickWithTrigger {
            _mActivity.finish()
        }
    }

    private val refreshDelegate = object : BGARefreshLayout.BGARefreshLayoutDelegate {
        override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
            // A refresh restarts at page 1 so that the observer replaces the list instead of
            // appending to it.
            page = 1
            viewModel.orderList(page)
        }

        override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
            // The page is advanced before the request; the observer steps it back if that page
            // comes back empty. A page whose request did not succeed is asked for again.
            page = loadedPage
            viewModel.orderList(++page)
            return true
        }

    }

    override fun initObservers() {
        viewModel.orderList.observe(this, EventObserver {
            it.onResponse {
                // Both animations are ended together because the observer does not track whether a
                // refresh or a load-more started the request.
                refresh_order.endRefreshing()
                refresh_order.endLoadingMore()
            }
            it.onSuccess { _, _, result ->
                if (result.items.isNullOrEmpty()) {
                    // An empty first page clears the list, while an empty later page steps page
                    // back. For example, with loadedPage 3 a load-more asks for page 4; if it
                    // comes back empty, page returns to 3 and the next load-more asks for 4 again.
                    if (page == 1) {
                        mAdapter.updateData(result.items)
                    } else {
                        --page
                    }
                } else {
                    if (page == 1) {
                        mAdapter.updateData(result.items)
                    } else {
                        mAdapter.addData(result.items)
                    }
                }
                loadedPage = page


            }

        })
    }

    override fun initView() {
        // initRefresh runs before the first request because mAdapter is lateinit and the observer
        // uses it.
        initRefresh()
        viewModel.orderList(page)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
