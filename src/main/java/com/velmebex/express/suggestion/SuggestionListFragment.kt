/*
 * Shows the user's suggestions in a vertical list and opens a detail screen for a tapped entry.
 * When the view is ready, it wires the submit and back buttons, asks the view model for the list,
 * observes the result, and then builds the adapter. Each successful result replaces the adapter's
 * rows with the returned list.
 */
package com.velmebex.express.suggestion

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R.id._confirm
import com.velmebex.express.ph.R.id._suggestion_recycler
import com.velmebex.express.ph.R.id._titleBar
import app.result.onSuccess
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SuggestionListFragment : Hilt_SuggestionListFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_suggestion_list

    private val mViewModel: SuggestionViewModel by viewModels()

    /**
     * Stays null until setSuggestionAdapter runs, and the result observer uses a safe call, so a
     * result that arrives before then does not fill the list.
     */
    var mAdapter: BaseAdapter<SuggestionItem>? = null
    private fun setSuggestionAdapter() {
        val view: RecyclerView = requireView().findViewById(_suggestion_recycler)
        view.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter =
            object : BaseAdapter<SuggestionItem>(R.layout.fragment_suggestion_item) {
                override fun fillData(holder: AdapterViewHolder, position: Int, data: SuggestionItem) {
                    holder.findView<TextView>(R.id._type).text = data.type_info
                    holder.findView<TextView>(R.id._content).text = data.content
                    // Only the exact value "0" means the entry is still awaiting a reply; every
                    // other value is shown as replied.
                    if (data.is_reply == "0") {
                        holder.findView<TextView>(R.id._status).text = getString(R.string.wait_for_reply)
                    } else {
                    holder.findView<TextView>(R.id._status).text = getString(R.string.replied)
                    }
                    holder.findView<TextView>(R.id._time).text = data.create_time
                }
            }.apply {
                // The first callback argument is the tapped item; it is handed to the detail
                // screen through its detail property before that screen is started.
                setOnItemClickListener { get, position ->
                    val mFragment = SuggestionDetailFragment()
                    mFragment.detail = get
                    start(mFragment)
                }
            }
        view.adapter = mAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(_confirm).setOnClickListener {
            start(SuggestionFragment())
        }
        // Back on the title bar finishes the whole host activity rather than popping only this
        // fragment.
        requireView().findViewById<TitleBar>(_titleBar).back.setOnClickListener { _mActivity.finish() }

        // The load request is sent before the observer is attached and before the adapter exists.
        mViewModel.getSuggestionList()
        mViewModel.suggestionListResult.observe(this, EventObserver { result ->
            result.onSuccess { code, message, resultData ->
                mAdapter?.updateData(resultData.list)
            }
        })

        setSuggestionAdapter()


    }
}
