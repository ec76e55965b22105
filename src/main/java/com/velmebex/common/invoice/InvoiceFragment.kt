/*
 * Lists the cash records for invoicing, one page at a time. Pulling the refresh layout or calling
 * beginRefreshing resets to page 1 and calls getNetData. Loading more asks for the next page, and
 * the results come back through the getList observer. Page 1 replaces the rows and clears the
 * choice; later pages append. mSelectedId, mInvoice_amount and mInvoice_num move together in
 * onItemClick, clearChoice and the select-all result. toApply sends the chosen ids and total to
 * the apply screen, and an OK result reloads the list.
 */
package com.velmebex.common.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onSuccess
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.common.invoice.adapter.InvoiceListAdapter
import com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModel
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.invoice.InvoiceItemData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import express.common.text.ExpressTextHelper
import format.util.getMoneyText
import org.jetbrains.anko.internals.AnkoInternals
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The cash records to invoice. Tab 0 lists those not yet invoiced in the chosen date range (today
 * at first; the title's calendar icon opens the range picker): rows or "all" can be chosen and
 * applied for. Tab 1 lists those already invoiced, whatever their date.
 */
@AndroidEntryPoint
open class InvoiceFragment : InvoiceFragmentBase() {

    protected val mViewModel: InvoiceTitleViewModel by viewModels()

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the app language; with mEnd equal to mStart
     * the first load covers one day.
     */
    var mStart: String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
    var mEnd: String = mStart
    /**
     * The page last requested; it is stepped back when a later page fails.
     */
    var currentPage = 1
    var mISLastPage = false
    var mAdapter: InvoiceListAdapter? = null
    /**
     * Select-all replaces this with ids from the server, which can include rows on pages not
     * loaded yet; each arriving page marks its rows from this set.
     */
    var mSelectedId: MutableSet<String> = mutableSetOf()
    var mInvoice_amount = 0
    var mInvoice_num = 0
    private var tab = 0
    private var dataClick: (() -> Unit)? = null
    /**
     * A copy of the adapter's rows, kept so selection flags can be reset without going through the
     * adapter.
     */
    protected val mItems = mutableListOf<InvoiceItemData>()

    /** 0 while the records not yet invoiced are shown (and can be chosen), 1 for the invoiced. */
    fun isEnable(): Int = tab

    fun setDataClick(block: () -> Unit) {
        dataClick = block
    }

    /** A new range from the picker: the list reloads from page 1. */
    fun onDataChange(start: String, end: String) {
        mStart = start
        mEnd = end
        requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
    }

    open fun getNetData(page: Int) {
        // On tab 1 empty dates are sent, so the invoiced list is not limited to the chosen range.
        mViewModel.getList(if (isEnable() == 0) mStart else "", if (isEnable() == 0) mEnd else "", page, isEnable())
    }

    open fun initTitle() {
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text = getString(R.string.apply_invoice)
    }

    open fun selectAllData() {
        // Asks for every record in the current range; the answer arrives in the selectAll observer
        // and not here.
        mViewModel.selectAll(mStart, mEnd)
    }

    open fun toApply() {
        val bundle = Bundle()
        bundle.putStringArrayList("invoice_ids", ArrayList(mSelectedId))
        bundle.putInt("invoice_amount", mInvoice_amount)
        val pairs = arrayOf<Pair<String, Any?>>(
            "fragment_class_name" to InvoiceApplyFragment::class.java.canonicalName,
            "params" to bundle
        )
        // Request code 100 is the one onActivityResult checks before reloading.
        startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, pairs), 100)
    }

    /** The apply button works only while something is chosen. */
    fun checkEnable() {
        requireView().findViewById<TextView>(R.id._apply).isEnabled = mSelectedId.isNotEmpty()
    }

    private fun showTips() {
        requireView().findViewById<TextView>(R.id._check_tips).text = String.format(
            getString(R.string.you_have_chosen_n_orders__n_baht_in_total_),
            mInvoice_num.toString(), ExpressTextHelper.moneyText(getMoneyText(mInvoice_amount))
        )
    }

    /**
     * Membership in mSelectedId decides the toggle, not the row's own flag. A row of 250 tapped
     * once adds its id, 250 to the amount and 1 to the count; a second tap takes them back off.
     * Any unchoosing unticks the all box, since not every row is chosen anymore.
     */
    private fun onItemClick(item: InvoiceItemData) {
        if (isEnable() != 0) return
        item.isSelected = !mSelectedId.contains(item.id)
        if (item.isSelected) {
            mSelectedId.add(item.id)
            mInvoice_amount += item.total_amount
            mInvoice_num++
        } else {
            mSelectedId.remove(item.id)
            mInvoice_amount -= item.total_amount
            mInvoice_num--
            requireView().findViewById<AppCompatCheckBox>(R.id._all_check).isChecked = false
        }
        showTips()
        checkEnable()
        // A full redraw, so every row's check box shows its isSelected again.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Does not redraw the adapter; callers either redraw or load new rows after it.
     */
    private fun clearChoice() {
        mItems.forEach { item -> item.isSelected = false }
        mSelectedId.clear()
        mInvoice_amount = 0
        mInvoice_num = 0
        showTips()
        checkEnable()
    }

    /**
     * The choice is cleared because ids picked on one tab mean nothing on the other. The refresh
     * then loads page 1 of the new tab, with choosing already set on the adapter.
     */
    private fun showTab(index: Int) {
        tab = index
        requireView().findViewById<TextView>(R.id._tab_uninvoiced).isSelected = index == 0
        requireView().findViewById<TextView>(R.id._tab_invoiced).isSelected = index == 1
        requireView().findViewById<View>(R.id._choose_bar).visibility = if (index == 0) View.VISIBLE else View.GONE
        mAdapter?.choosing = index == 0
        requireView().findViewById<AppCompatCheckBox>(R.id._all_check).isChecked = false
        clearChoice()
        requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
    }

    override fun getLayoutView(): View {
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.fragment_invoice, null, false)
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(view.context, true).apply {
            setOriginalImage(R.drawable.invoice_refresh)
            setUltimateColor(R.color.color_169b)
        }
        val refreshLayout = view.findViewById<BGARefreshLayout>(R.id.rl_refresh)
        refreshLayout.setRefreshViewHolder(refreshViewHolder)
        refreshLayout.setDelegate(object : BGARefreshLayout.BGARefreshLayoutDelegate {
            override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
                currentPage = 1
                getNetData(currentPage)
            }

            // Returning false on the last page stops the layout's loading state and shows a toast;
            // returning true leaves it loading until the observer ends it.
            override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
                return if (!mISLastPage) {
                    // Pre-increment, so after page 1 the request is for page 2.
                    getNetData(++currentPage)
                    true
                } else {
                    ToastUtils.userToast(this@InvoiceFragment, R.string.invoice_no_more_data)
                    false
                }
            }
        })
        return view
    }

    open fun initObserver() {
        // One observer serves both refresh and load-more, so it ends both. It is tied to the
        // fragment's lifecycle, not the view's, hence view?.
        mViewModel.getList.observe(this, EventObserver {
            view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endRefreshing()
            view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endLoadingMore()
            it.onSuccess { _, _, result ->
                result.data.forEach { data -> data.isSelected = mSelectedId.contains(data.id) }
                // A page after the first is appended. Page 1 replaces everything and drops the old
                // choice.
                if (currentPage > 1) {
                    mItems.addAll(result.data)
                    mAdapter?.addData(result.data)
                } else {
                    mItems.clear()
                    mItems.addAll(result.data)
                    requireView().findViewById<AppCompatCheckBox>(R.id._all_check).isChecked = false
                    clearChoice()
                    mAdapter?.updateData(result.data)
                }
                mISLastPage = result.last_page
            }
            // A failed later page steps back, so if page 3 fails currentPage returns to 2 and the
            // next load-more asks for 3 again.
            if (it !is SingleResult.Success && currentPage > 1) currentPage--
        })
        mViewModel.selectAll.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                mSelectedId = result.ids ?: mutableSetOf()
                mItems.forEach { item -> item.isSelected = mSelectedId.contains(item.id) }
                mInvoice_amount = result.invoice_amount
                mInvoice_num = result.invoice_num
                showTips()
                checkEnable()
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        titleBar.back.setOnClickListener { _mActivity.finish() }
        titleBar.imageRight.setOnClickListener { dataClick?.invoke() }
        initTitle()
        mAdapter = InvoiceListAdapter(::onItemClick)
        requireView().findViewById<RecyclerView>(R.id.recyclerRecordView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }
        // A check box's click listener runs after the box has toggled, so isChecked is the new
        // state. Ticking asks the server; unticking clears locally.
        requireView().findViewById<AppCompatCheckBox>(R.id._all_check).setOnClickListener { box ->
            if ((box as AppCompatCheckBox).isChecked) {
                selectAllData()
            } else {
                clearChoice()
                mAdapter?.notifyDataSetChanged()
            }
        }
        requireView().findViewById<TextView>(R.id._apply).setOnClickListener { toApply() }
        // Tapping the tab already shown does nothing, so the choice is not cleared and the list is
        // not reloaded.
        requireView().findViewById<TextView>(R.id._tab_uninvoiced).setOnClickListener { if (tab != 0) showTab(0) }
        requireView().findViewById<TextView>(R.id._tab_invoiced).setOnClickListener { if (tab != 1) showTab(1) }
        initObserver()
        // Called last, because it starts the first refresh, which needs the adapter and observers
        // already in place.
        showTab(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // an applied invoice leaves the list of records not yet invoiced
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.beginRefreshing()
        }
    }
}
