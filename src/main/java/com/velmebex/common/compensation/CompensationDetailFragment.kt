/*
 * Shows the detail of one claim. When the view is prepared it wires the back button, starts a load
 * for mClaimId if one is set, and then creates the adapter and attaches it to the list. The load
 * runs in lifecycleScope: it builds a Retrofit CompensationService, awaits applyDetail, and passes
 * the data to the adapter only when the response code is 1. The adapter is used only after the
 * awaited response, so starting the load before initPageViews relies on that await suspending
 * first.
 */
package com.velmebex.common.compensation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import kotlinx.android.synthetic.main.fragment_compensation_detail.*
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CompensationDetailFragment: TitledFragment()  {
    lateinit var mCompensationDetailAdapter: CompensationDetailAdapter
    /**
     * This must be set before onViewPrepared runs. If it is null, no request is made and the list
     * stays empty.
     */
    var mClaimId: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_compensation_detail
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        titleBar.back.setOnClickListener {
            _mActivity.onBackPressed()
        }

        mClaimId?.let {
            loadDataFromNet(it)
        }

        initPageViews()
    }

    private fun initPageViews() {
        mCompensationDetailAdapter = CompensationDetailAdapter()
        scheduleRecyclerView.also {
            it.adapter = mCompensationDetailAdapter
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun loadDataFromNet(claimId: String) {
        lifecycleScope.launchWhenCreated {
            val callUrl = fetchCallUrl(false, "userAgent")
            val compensationService = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(callUrl ?: fetchCallUrl())
                .build()
                .create(CompensationService::class.java)
            val response = compensationService.applyDetail(claimId).awaitFlashResponse()
            // The synthetic view lookup gives null once the view is gone, so a late response does
            // not touch a destroyed list.
            if (response != null && response.code == 1 && scheduleRecyclerView != null) {
                mCompensationDetailAdapter.updateData(response.data)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
