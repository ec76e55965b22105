/*
 * Shows a paged list of pickup records and opens record screens inside UserShellActivity.
 * getNetData fetches one page from RecordApiService in the lifecycle scope, stops the refresh
 * layout's indicators, and then either appends the page to mAdapter or replaces its contents. It
 * also updates currentPage and mISLastPage, which this file uses but does not declare. The
 * navigation methods pass the target fragment's canonical name under "fragment_class_name" and a
 * params Bundle.
 */
package com.velmebex.express.record

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.record.RecordItemData
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.startActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import androidx.lifecycle.lifecycleScope

@AndroidEntryPoint
class CRecordListIndexFragment : HiltRecordListIndexFragment() {
    
    /**
     * Opens RecordParcelHomeFragment in UserShellActivity, with no params Bundle.
     */
    private fun startParcelRecordPage(fragment: CRecordListIndexFragment, view: View) {
        fragment.requireActivity().startActivity<UserShellActivity>(
            "fragment_class_name" to RecordParcelHomeFragment::class.java!!.getCanonicalName()
        )
    }

    override fun getNetData(pageNumber: Int) {
        // The coroutine waits until the fragment reaches CREATED and is cancelled with the
        // lifecycle, so a slow reply cannot outlive the fragment.
        lifecycleScope.launchWhenCreated {
            // A new Retrofit instance is built on each call, using the shared client and the base
            // URL that fetchCallUrl returns at that moment.
            val apiService = Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordApiService::class.java)
            val call = apiService.getRecordList(pageNumber)
            // Suspends until the call completes; a null result is handled by the check below.
            val res = call.awaitFlashResponse()
            // If the view is gone when the reply arrives, the coroutine ends without touching the
            // UI, the page counters or the adapter.
            val bgaRefreshLayout =
                view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)
                    ?: return@launchWhenCreated
            // Both indicators are stopped before the result is checked, so a failed or rejected
            // reply still clears the spinners.
            bgaRefreshLayout.endRefreshing()
            bgaRefreshLayout.endLoadingMore()
            // Only code 1 with non-null data counts as success; otherwise the list and currentPage
            // stay as they were.
            if (res == null || res.code != 1 || res.data == null) {
                return@launchWhenCreated
            }
            res.data?.let {
                // currentPage advances only on success, so a failed request for page 3 leaves it
                // at 2.
                currentPage = pageNumber
                mISLastPage = it.isLastPage
                // The layout's isLoadingMore flag decides whether the page is appended or replaces
                // the whole list.
                if (bgaRefreshLayout.isLoadingMore) mAdapter.addDatas(it.list)
                else {
                    mAdapter.updateData(it.list)
                }
            }


        }
    }


    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // A tap on the title bar's right-hand text opens the parcel record home page.
        requireView().findViewById<TitleBar>(R.id.titleBar).tvRight.setOnClickListener { v ->
            startParcelRecordPage(this@CRecordListIndexFragment, v)
        }


    }

    /**
     * Opens RecordTaskDetailFragment in modify mode with the task id and the parcel list title.
     */
    override fun toModifyTask(item: RecordItemData, position: Int) {
        val params = Bundle()
        params.putString("TaskId", item.id)
        params.putBoolean("isModify", true)
        params.putString("title", getString(R.string.parcel_list))
        var taskDetail: Class<out Fragment?> = RecordTaskDetailFragment::class.java
        requireActivity().startActivity<UserShellActivity>("fragment_class_name" to taskDetail.canonicalName, "params" to params)
    }

    override fun toTaskDetail(item: RecordItemData) {
        val params = Bundle()
        params.putString("TaskId", item.id)
        params.putBoolean("isModify", false)
        var taskDetail: Class<out Fragment?> = RecordTaskDetailFragment::class.java
        // Records whose state is 2 open CParcelTaskDetailFragment; all other states open
        // RecordTaskDetailFragment, read-only and without a title.
        if (item.state == 2) taskDetail = CParcelTaskDetailFragment::class.java
        requireActivity().startActivity<UserShellActivity>("fragment_class_name" to taskDetail.canonicalName, "params" to params)
    }

}
