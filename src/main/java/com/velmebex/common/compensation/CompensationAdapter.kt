/*
 * Reuses MyParcelListAdapter's parcel rows for parcels under claim. After the parent binds a row,
 * every ParcelViewHolder has its ordinary actions hidden and the claim area shown. Clicks on the
 * claim buttons go to whatever ApplyCallBack setApplyClick stored.
 */
package com.velmebex.common.compensation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.adapter.MyParcelListAdapter

/**
 * The parcels with a claim in progress: each row shows the claim button the server names (apply or
 * pay), the merchant-claim tip where there is one, and the claim detail when it may be viewed.
 */
open class CompensationAdapter : MyParcelListAdapter() {

    /**
     * Null until setApplyClick runs; until then button clicks do nothing.
     */
    protected var appCallBack: ApplyCallBack? = null

    interface ApplyCallBack {
        fun applyClick(claimId: String?, confirmText: String?, item: OrderListData)
        fun payOffTip(storeClaim: String)
        fun viewDetail(clainId: String)
    }

    fun setApplyClick(callBack: ApplyCallBack) {
        appCallBack = callBack
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Rows of other holder types keep only the parent's binding.
        if (holder !is ParcelViewHolder) return
        val record = items[position]
        // Runs after super, so it overrides whatever the parent made visible on this recycled
        // holder.
        holder._operation?.visibility = View.GONE
        holder._feedback?.visibility = View.GONE
        holder._not_received?.visibility = View.GONE
        holder._package_again?.visibility = View.GONE
        holder.llEvaluate?.visibility = View.GONE
        holder.tvToSeeEvaluate?.visibility = View.GONE
        holder._compensation_layout?.visibility = View.VISIBLE
        // Both flags decide the button: claim_button_state true with hide_claims_button_enabled
        // also true still hides it.
        val canApply = record.claim_button_state && !record.hide_claims_button_enabled
        holder._apply_compensation?.visibility = if (canApply) View.VISIBLE else View.GONE
        holder._apply_compensation?.text = record.claim_button_text
        holder._apply_compensation?.setOnClickListener {
            // A store_claim_button of "1" shows the merchant tip text instead of starting the
            // claim. Any other value, empty included, calls applyClick.
            if (record.store_claim_button == "1") appCallBack?.payOffTip(record.store_claim_button_text)
            else appCallBack?.applyClick(record.claim_id, record.confirm_text, record)
        }
        holder._view_compensation?.visibility = if (record.show_claim_detail == "1") View.VISIBLE else View.GONE
        holder._view_compensation?.setOnClickListener { appCallBack?.viewDetail(record.claim_id) }
    }
}
