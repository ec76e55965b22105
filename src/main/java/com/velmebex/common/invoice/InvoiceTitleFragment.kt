/*
 * Shows the user's invoice titles as a paged pull-to-refresh list, returns a picked title to the
 * calling activity, and opens an editor screen to add or change one. getLayoutView inflates the
 * layout and hooks the refresh layout's delegate, which sets pageNumber and asks the view model
 * for that page. onViewPrepared then runs initViews, which sets up the recycler, the adapter's
 * click handlers and an observer on the view model's result. Page 1 results replace the adapter's
 * data and later pages are appended. pageNumber is shared by the delegate, the observer and
 * onActivityResult, and an OK result from the editor reloads from page 1.
 */
package com.velmebex.common.invoice

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onResponse
import app.result.onSuccess
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.common.invoice.adapter.InvoiceTitleListAdapter
import com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModel
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.invoice.data.model.InvoiceTitleDataItem
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_invoice_title_list.*
import kotlinx.android.synthetic.main.fragment_invoice_title_list.view.*
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
open class InvoiceTitleFragment : InvoiceTitleFragmentBase() {

    companion object {
        /**
         * Request codes that tell onActivityResult whether the editor was opened to add a title or
         * to edit one.
         */
        const val addRequestCode = 273

        const val editRequestCode = 277

        /**
         * Intent extra key under which the picked title is handed back to the calling activity.
         */
        const val extraInvoiceTitleData = "invoiceTitleData"
    }

    private val viewModel: InvoiceTitleViewModel by viewModels()

    /**
     * Assigned in initViews from initListAdapter, so subclasses can swap the adapter; reading it
     * before initViews runs throws, as it is lateinit.
     */
    protected open lateinit var mInvoiceTitleListAdapter: InvoiceTitleListAdapter

    protected var mInvoiceTitleList = arrayListOf<InvoiceTitleDataItem>()

    /**
     * One-based page last requested. Load-more bumps it before the request, refresh and editor
     * results reset it to 1, and an empty later page steps it back.
     */
    private var pageNumber = 1

    private fun initViews() {
        invoiceTitleRecycleView.layoutManager = LinearLayoutManager(ExpressApplication.instance())
        mInvoiceTitleListAdapter = initListAdapter()
        invoiceTitleRecycleView.adapter = mInvoiceTitleListAdapter
        invoiceTitleRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row, including the first, gets a top gap of view_margin_padding_10.
                outRect.top = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
            }
        })

        // Posted so the first refresh starts once the view is laid out; it fires the delegate's
        // begin-refreshing callback, which loads page 1.
        rl_refresh.post {
            rl_refresh?.beginRefreshing()
        }

        mInvoiceTitleListAdapter.setOnItemClickListener(object :
            InvoiceTitleListAdapter.OnItemClickListener {

            override fun onItemClick(invoiceTitleDataItem: InvoiceTitleDataItem) {
                    // Picking a row ends the host activity with RESULT_OK and the item under
                    // extraInvoiceTitleData.
                    _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(extraInvoiceTitleData, invoiceTitleDataItem)
                    })
                    _mActivity.finish()
            }

            override fun onItemEditClick(invoiceTitleDataItem: InvoiceTitleDataItem) {
                val bundle = Bundle()
                // The item travels in a bundle under "InvoiceTitleData", passed as the "params"
                // extra, while "fragment_class_name" tells UserShellActivity which fragment to
                // show.
                bundle.putSerializable("InvoiceTitleData", invoiceTitleDataItem)
                startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to EditInvoiceFragment::class.java.canonicalName,
                    "params" to bundle)),
                    editRequestCode)
            }
        })


        new_invoice_title.clickWithTrigger {
            // The limit counts only rows loaded so far. At 10 or more it shows a toast and opens
            // no editor.
            if (mInvoiceTitleListAdapter.itemCount >= 10) {
                ToastUtils.userToast(this, R.string.most_invoice_title)
                return@clickWithTrigger
            }

            startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                "fragment_class_name" to EditInvoiceFragment::class.java.canonicalName)),
                addRequestCode
                )
        }
        new_invoice_title.text = "+" + getString(R.string.add_invoice_rise)
        viewModel.invoiceTitleListResult.observe(this, EventObserver {
            // The block given to onResponse stops the refresh and load-more indicators. The list
            // updates below only run in the success branch.
            onSuccess(onResponse(it) {
                rl_refresh.endRefreshing()
                rl_refresh.endLoadingMore()
            }) { _, _, result ->
                mInvoiceTitleListAdapter?.run {
                    // Example: if page 3 comes back empty, pageNumber drops from 3 to 2, so the
                    // next load-more asks for page 3 again.
                    if (result.items.isNullOrEmpty()) {
                        if (pageNumber == 1) {
                            // An empty first page still goes to updateData, so the adapter drops
                            // any rows from an earlier load.
                            updateData(result.items)
                            invoice_title_tip.visibility = View.GONE
                        } else {
                            // nothing more to load: step back to the last loaded page
                            pageNumber--
                            invoice_title_tip.visibility = View.GONE
                        }
                    } else {
                        if (pageNumber == 1) {
                            updateData(result.items)
                        } else {
                            // Later pages are appended, keeping rows already shown above them.
                            addData(result.items)
                        }
                    }

                }
            }
        })
    }


    override fun getLayoutView(): View {
        val view = LayoutInflater.from(_mActivity)
                .inflate(R.layout.fragment_invoice_title_list, null, false)
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(view.context, false);
        refreshViewHolder.setOriginalImage(R.drawable.flash)
        refreshViewHolder.setUltimateColor(R.color.color_ffea)
        view.rl_refresh.setRefreshViewHolder(refreshViewHolder)

        view.rl_refresh.setDelegate(
                object : BGARefreshLayout.BGARefreshLayoutDelegate {
                    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
                        // Incremented before the request, so the observer's pageNumber check
                        // matches the page that was asked for.
                        pageNumber++
                        loadInvoiceTitleList(pageNumber)
                        return true
                    }

                    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout) {
                        // A pull-down always restarts at the first page, which makes the observer
                        // replace the data rather than append.
                        pageNumber = 1
                        loadInvoiceTitleList(pageNumber)
                    }
                })
        return view

    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        // Back pops this fragment when one sits below it in the stack, or else closes the whole
        // activity.
        titleBar.back.setOnClickListener {
            if (preFragment != null) {
                pop()
            } else {
                _mActivity.finish()
            }
        }
        initViews()
    }

    open fun initListAdapter() = InvoiceTitleListAdapter(_mActivity)

    fun loadInvoiceTitleList(pageNumber: Int) {
        viewModel.getInvoiceTitleList(pageNumber)
    }

    /**
     * An OK result from either the add or the edit flow resets to page 1 and reloads so the change
     * shows. Cancelled results and other request codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            addRequestCode -> if (resultCode == Activity.RESULT_OK) {
                pageNumber = 1
                loadInvoiceTitleList(1)
            }
            editRequestCode -> if (resultCode == Activity.RESULT_OK) {
                pageNumber = 1
                loadInvoiceTitleList(1)
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
