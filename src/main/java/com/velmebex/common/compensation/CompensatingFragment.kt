/*
 * Loads a paged list of claim parcels from the server and shows it through a compensation adapter.
 * The adapter's callbacks open a web payment page, an alert or a detail screen. pageType selects
 * which list is fetched and setAdapter selects which adapter is used, and a subclass overrides
 * both. setAdapter runs before the base view setup, loadDataFromNet fills the adapter, and each
 * resume after the first starts a refresh.
 */
package com.velmebex.common.compensation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.ExpressFragment
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R
import com.velmebex.express.web.FlashWebActivity
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
open class CompensatingFragment : Hilt_CompensatingFragment() {

    /**
     * Looked up from the current view on every access, so it is null once the view is gone and the
     * calls below skip silently.
     */
    private val rl_refresh: BGARefreshLayout?
        get() = view?.findViewById(R.id.rl_refresh)

    override fun loadDataFromNet(currentPage: Int) {
        // The block suspends until the lifecycle reaches CREATED. A new Retrofit service is built
        // for each page request.
        lifecycleScope.launchWhenCreated {
            val userAgentUrl = fetchCallUrl(false, "userAgent")
            val listRsp = Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                // fall back to the default base url when none is configured
                .baseUrl(userAgentUrl ?: fetchCallUrl())
                .build()
                .create(CompensationService::class.java)
                .getParcelList(currentPage, pageType())
                .awaitFlashResponse()
            // Both indicators are stopped before the result is checked, so a failed or null
            // response still ends the spinner.
            rl_refresh?.endRefreshing()
            rl_refresh?.endLoadingMore()
            // Only code 1 counts as success. Otherwise isLastPage and the list are left untouched,
            // and a null data list keeps the current rows.
            if (listRsp?.code == 1) {
                isLastPage = listRsp.data.last_page
                if(listRsp.data.parcel_info_simples != null) {
                    mParcelListAdapter.updateData(listRsp.data.parcel_info_simples, rl_refresh?.isLoadingMore == true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // mParcelListAdapter has to be assigned before the base onViewPrepared runs.
        setAdapter()
        super.onViewPrepared(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            rl_refresh?.beginRefreshing()
        }
    }

    open fun setAdapter() {
        mParcelListAdapter = CompensationAdapter()
        (mParcelListAdapter as CompensationAdapter).apply {
            setApplyClick(object : CompensationAdapter.ApplyCallBack {

                override fun applyClick(claimId: String?, confirmText: String?, item: OrderListData) {
                    if (!TextUtils.isEmpty(claimId) && !TextUtils.isEmpty(confirmText)) {
                        applyto(claimId!!, confirmText!!,item)
                    }
                }

                override fun payOffTip(storeClaim: String) {
                    requireActivity().alert {
                        message = storeClaim
                        positiveButton(getString(R.string.confirm)) { }
                    }.show()
                }

                override fun viewDetail(clainId: String) {
                    val parentFragment = parentFragment as ExpressFragment
                    parentFragment.start(CompensationDetailFragment().apply {
                        mClaimId = clainId
                    })
                }
            })
        }
    }

    fun applyto(clain_id:String,confirmText:String,item: OrderListData){
        // For example, confirmText "abc" and a claim_button_state_v2 of 3 give the user_ui base
        // followed by "apply-payment/abc?claimType=3".
        val url = fetchCallUrl(false, "user_ui") + "apply-payment/$confirmText?claimType=${item.claim_button_state_v2}"

        // Opens the page in FlashWebActivity, with the URL passed under WEB_PARAM_URL.
        AnkoInternals.internalStartActivity(
            requireActivity(),
            FlashWebActivity::class.java,
            arrayOf(FlashWebActivity.WEB_PARAM_URL to url)
        )

    }
}
