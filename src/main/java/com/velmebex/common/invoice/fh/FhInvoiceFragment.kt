/*
 * Loads pages of home invoices, optionally filtered by a date range. It keeps the selected ids,
 * count and amount in step with the list and the select-all result. It then starts the apply
 * screen with the chosen ids and total. A fresh load clears the selection, while load-more keeps
 * the selection and marks it on the new rows.
 */
package com.velmebex.common.invoice.fh

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import org.jetbrains.anko.internals.AnkoInternals
import app.result.onSuccess
import com.velmebex.core.netx.SingleResult
import express.common.text.ExpressTextHelper

@AndroidEntryPoint
class FhInvoiceFragment : FhInvoiceFragmentBase() {
    override fun getNetData(page: Int) {
        // The date range is sent only when isEnable() is 0; for example, with isEnable() equal to
        // 1 the call is ("", "", page, 1).
        mViewModel.homeGetList(if (isEnable() == 0) mStart else "", if (isEnable() == 0) mEnd else "",
                page, isEnable())
    }

    override fun initTitle() {
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text = getString(R.string.apply_flash_home_invoice)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun selectAllData() {
        mViewModel.homeSelectAll(mStart, mEnd)
    }

    override fun toApply() {
        val bundle = Bundle()
        bundle.putStringArrayList("invoice_ids", mSelectedId.toMutableList() as ArrayList<String>)
        bundle.putInt("invoice_amount", mInvoice_amount)
        // The pairs name FhInvoiceApplyFragment for UserShellActivity and pass the bundle as
        // "params"; request code 100 tags the returned result.
        val pairs = arrayOf<Pair<String, Any?>>(Pair("fragment_class_name",
                FhInvoiceApplyFragment::class.java.canonicalName),
                Pair("params",
                        bundle))
        startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, pairs),
                100)
    }

    @SuppressLint("SetTextI18n")
    override fun initObserver() {
        super.initObserver()
        mViewModel.homeGetList.observe(this, EventObserver {


            // Both indicators are stopped before the result is checked, so they also stop when the
            // request fails.
            view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endRefreshing()
            view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endLoadingMore()
            it.onSuccess { _, _, result ->
                if (requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).isLoadingMore) {
                    result.data.forEach { data -> data.isSelected = mSelectedId.contains(data.id) }
                    mItems.addAll(result.data)
                    mAdapter?.addData(result.data)
                } else {
                    // The tip resets to zero orders and zero amount, and select-all is unchecked,
                    // matching the cleared counters below.
                    requireView().findViewById<TextView>(R.id._check_tips).text = String.format(
                            getString(R.string.you_have_chosen_n_orders__n_baht_in_total_), "0",
                            ExpressTextHelper.moneyText(getMoneyText(0)))
                    requireView().findViewById<AppCompatCheckBox>(R.id._all_check).isChecked =
                            false
                    mSelectedId.clear()
                    mInvoice_amount = 0
                    mInvoice_num = 0
                    checkEnable()
                    // Because mSelectedId was just cleared, every row here ends up unselected.
                    result.data.forEach { data -> data.isSelected = mSelectedId.contains(data.id) }
                    mItems.clear()
                    mItems.addAll(result.data)
                    mAdapter?.updateData(result.data)
                }
                mISLastPage = result.last_page
            }
            // A failed load of a later page lowers currentPage, so a failed page 3 leaves it at 2.
            if (it !is SingleResult.Success && currentPage > 1) currentPage--
        })
        mViewModel.homeSelectAll.observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                requireView().findViewById<TextView>(R.id._check_tips).text = String.format(
                        getString(R.string.you_have_chosen_n_orders__n_baht_in_total_),
                        result.invoice_num, ExpressTextHelper.moneyText(getMoneyText(result.invoice_amount)))
                // The tip updates regardless, but the selection is replaced only when ids is
                // non-null.
                result.ids?.let {
                    mSelectedId = result.ids
                    // Only rows already loaded are re-marked; rows loaded later get their mark
                    // from the load-more branch.
                    mItems.forEach { item -> item.isSelected = mSelectedId.contains(item.id) }
                    mInvoice_amount = result.invoice_amount
                    mInvoice_num = result.invoice_num
                    checkEnable()
                    mAdapter?.notifyDataSetChanged() }
            }
        })
    }
}
