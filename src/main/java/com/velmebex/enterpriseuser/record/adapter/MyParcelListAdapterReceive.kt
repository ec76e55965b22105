/*
 * Binds each normal parcel row on the receiving side, showing the sender's province, name and
 * phone. A date header marks the first row of each day, the parcel number is copyable without its
 * label, and evaluation views stay hidden. Parcels in states 1, 2 or 3 get an operation button
 * that reads the cached user, reports an analytics event and opens an operation dialog.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsReporter
import app.ids.CacheApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.operation.OperationDialog
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.setDefCopyAfter
import dagger.hilt.android.EntryPointAccessors
import format.util.getParcelTime

open class MyParcelListAdapterReceive @JvmOverloads constructor(mSearchReturn: Boolean = false): MyParcelListAdapter(mSearchReturn) {

    /**
     * Resolved lazily from the application's Hilt entry point, so the lookup happens only on the
     * first operation click, not during binding.
     */
    private val mUserCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder.itemViewType == RecordListAdapter.ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            val itemData = items[i]
            val viewHolder = holder as MyParcelListAdapter.ParcelViewHolder
            var lastData: String? = null
            // The header is hidden when the previous row formats to the same day: two rows created
            // that morning and evening give equal strings, so only the earlier row shows it. Row 0
            // keeps lastData null and always shows it outside search-return mode.
            if (i > 0) {
                lastData =  "${getParcelTime(items[i - 1].created_at.toLong())}"
            }
            val currentDate = "${getParcelTime(itemData.created_at.toLong())}"
            viewHolder.tvParcelData?.text = currentDate
            viewHolder.tvParcelData?.visibility =
                if (mSearchReturn || currentDate == lastData) View.GONE else View.VISIBLE

            viewHolder.tvDstProvince?.text = itemData.src_province_name
            viewHolder.tvDstName?.text = itemData.src_name
            viewHolder.tvDstPhone?.text = "${itemData.src_phone}"

            val pno = if (mSearchReturn) itemData.recent_pno else itemData.pno
            viewHolder.parcelNoTx?.text = viewHolder.parcelNoTx!!.context.getString(R.string.parcelNo) + " " + pno
            viewHolder.parcelNoTx?.let { textView ->
                // 复制时去掉前缀，只保留单号部分
                textView.text?.let {
                    // Strips the same label-plus-space prefix built on the line above, so only the
                    // parcel number is copied.
                    it.substring((viewHolder.parcelNoTx!!.context.getString(R.string.parcelNo) + " ").length)
                }?.let { copyText ->
                    viewHolder.parcelNoTx?.let { setDefCopyAfter(it, copyText) }
                }
            }
            viewHolder.parcelState?.text = itemData.state_text

            viewHolder.tvToSeeEvaluate?.let {
                it.setOnClickListener {
                    mOnItemClickListener?.seeEvaluate(itemData, i)
                }
            }
            // 隐藏评价相关视图
            with(viewHolder) {
                llEvaluate?.visibility = View.GONE
                mEvaluateLine?.visibility = View.GONE
                tvToSeeEvaluate?.visibility = View.GONE
                // All three states show the button, but the dialog flag is true only for states 1
                // and 2, so state 3 opens it with false.
                if (itemData.state == 2 || itemData.state == 1 ||itemData.state == 3) {
                    viewHolder._operation?.visibility = View.VISIBLE
                    viewHolder._operation?.setOnClickListener {
                        val userData = mUserCacheService.commonUser()
                        val kaUser = mUserCacheService.kaUser()
                        val bundle = Bundle()
                        bundle.putString("type", "dst")
                        bundle.putString("pno", itemData.pno)
                        // Prefers the KA user's profile id; otherwise the common user's mobile,
                        // formatted as a string.
                        val id = kaUser?.profile?.id ?: "${userData?.profile?.mobile}"
                        bundle.putString("account", id)
                        AnalyticsReporter.report("reminder_parcel", bundle)
                        OperationDialog(
                            holder.itemView.context,
                            0,
                            itemData.pno, itemData.state == 2 || itemData.state == 1, 2
                        ) { action: Int, text: String -> }
                    }
                } else {
                    // Holders are recycled, so the button must be hidden explicitly or a previous
                    // row's visibility would remain.
                    _operation?.visibility = View.GONE
                }
            }
        }
    }
}
