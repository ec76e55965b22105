/*
 * Lists the article_category entries from the configuration and shows an empty-state view when
 * there are none. Tapping an entry pushes an ItemTypeDetailFragment for it. All wiring happens
 * once in onViewPrepared: the adapter is attached, filled from ConfigurationReader, and then given
 * its click listener.
 */
package com.velmebex.express.itemtype

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint

/** The types of item that can be sent (the configuration's article categories); one opens its detail. */
@AndroidEntryPoint
class ItemTypeListFragment : Hilt_ItemTypeListFragment() {

    /**
     * fillData casts itemView straight to TextView, so the root of item_choice must be a TextView,
     * or binding throws ClassCastException.
     */
    private val adapter = object : BaseAdapter<ConfigItem>(R.layout.item_choice) {
        override fun fillData(holder: AdapterViewHolder, position: Int, data: ConfigItem) {
            (holder.itemView as TextView).text = data.text
        }
    }

    override fun getLayoutRes() = R.layout.fragment_item_type

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Back finishes the whole activity instead of popping a fragment, since this list is the
        // root screen ItemTypeActivity opens by default.
        requireView().findViewById<TitleBar>(R.id.item_type_title).back.clickWithTrigger { _mActivity.finish() }
        requireView().findViewById<RecyclerView>(R.id.item_type_list).adapter = adapter
        // A null list from the reader becomes empty, which shows the empty view and fills the
        // adapter with nothing.
        val types = ConfigurationReader.instance().getConfigItemListFromJson("article_category").orEmpty()
        requireView().findViewById<TextView>(R.id.item_type_empty).visibility = if (types.isEmpty()) View.VISIBLE else View.GONE
        adapter.updateData(types)
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<ConfigItem> {
            override fun onItemClick(item: ConfigItem, position: Int) {
                start(ItemTypeDetailFragment().apply {
                    // The detail fragment reads this Serializable under ITEM_TYPE_KEY and returns
                    // early without binding when it is absent.
                    arguments = Bundle().apply { putSerializable(ItemTypeDetailFragment.ITEM_TYPE_KEY, item) }
                })
            }
        })
    }
}
