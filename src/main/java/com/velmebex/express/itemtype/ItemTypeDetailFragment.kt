/*
 * Shows one item type taken from the fragment arguments, with a default no-restriction text. When
 * the restriction request succeeds, that text can be replaced by per-postcode messages. The view
 * is bound synchronously, then a coroutine on lifecycleScope builds a one-off Retrofit client
 * against fetchCallUrl() and calls restrict(). It hands the result to SndRestrictBiz to turn each
 * entry into a message.
 */
package com.velmebex.express.itemtype

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import com.velmebex.common.restrict.RestrictService
import com.velmebex.common.restrict.SndRestrictBiz
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One item type: its name, and what the restriction rules (restricted/get) say for it: the areas'
 * weight limits, which hold for a parcel of any type; with no rule it may be sent everywhere.
 */
@AndroidEntryPoint
class ItemTypeDetailFragment : Hilt_ItemTypeDetailFragment() {

    companion object {
        /**
         * ItemTypeListFragment stores the tapped ConfigItem as a Serializable under this key, and
         * onViewPrepared reads it back, so both sides must use this constant.
         */
        const val ITEM_TYPE_KEY = "item_type"
    }

    override fun getLayoutRes() = R.layout.fragment_item_type_detail

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // If the argument is missing or is not a ConfigItem, nothing is bound: the back button
        // gets no handler and no request is made.
        val type = arguments?.getSerializable(ITEM_TYPE_KEY) as? ConfigItem ?: return
        requireView().findViewById<TitleBar>(R.id.item_type_title).back.clickWithTrigger { pop() }
        requireView().findViewById<TextView>(R.id.item_type_name).text = type.text
        val rule = requireView().findViewById<TextView>(R.id.item_type_rule)
        // The default text is set before the request, so it stays when the request fails, the
        // switch is off, or no message results.
        rule.text = getString(R.string.item_type_no_restriction)
        lifecycleScope.launch {
            // A fresh Retrofit instance is built on each call, from the shared OkHttp client with
            // a Gson converter.
            Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RestrictService::class.java)
                .restrict()
                .singleResult()
                .onSuccess { _, _, data ->
                    val biz = SndRestrictBiz().apply { mData = data }
                    // A null map counts as empty, and entries for which getRuleMessage returns
                    // null are dropped. For example, postcode 1000 with two districts that both
                    // yield message M gives "1000: M" twice, and distinct() keeps one.
                    val rules = data.parcel_restricted_map.orEmpty().flatMap { (postcode, list) ->
                        list.mapNotNull { biz.getRuleMessage(postcode, it.district_code, false)?.let { m -> "$postcode: $m" } }
                    }.distinct()
                    // The text is replaced only when the switch is on and at least one message
                    // exists, with one message per line.
                    if (data.restricted_switch_enabled && rules.isNotEmpty()) rule.text = rules.joinToString("\n")
                }
        }
    }
}
