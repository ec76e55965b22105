/*
 * Shows the detail of one problematic parcel taken from the "parcelData" argument, and lets the
 * user either return it to its origin or discard it. onViewPrepared reads the arguments, fills the
 * deal header, observes the view model's parcelDetailV3 result and requests the detail behind a
 * loading dialog. On success, setupViewPager builds the adapter, starts a separate route query and
 * wires the tabs. The two action buttons each confirm in an alert and then post a status change;
 * when the reply code is 1, the pending list is flagged for refresh and the activity finishes.
 */
package com.velmebex.express.problematic

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.problem.ProblemShipmentApi
import app.result.onSuccess
import com.velmebex.common.inquire.InquireApi
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.query.api.RouteInfo
import com.velmebex.express.parcel.query.api.SignInfo
import com.velmebex.express.ph.R
import com.velmebex.express.problematic.adapter.ParcelDetailAdapter
import com.velmebex.express.record.data.ParcelInfoData
import com.velmebex.problem.shipment.api.data.ChangeProblematicBody
import com.velmebex.problem.shipment.api.data.ProblematicItem
import com.velmebex.utils.setDefCopyAfter
import com.velmebex.widget.dialog.LoadingDialog
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.fragment_parcel_detail_problematic.*
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class ProblematicParcelDetailFragment: ProblematicParcelDetailHiltBase(){

    /**
     * Scoped to this fragment's own viewModelStore, so the parcel detail is not shared with the
     * activity or sibling fragments.
     */
    private val orderViewModel: ParcelViewModel by createViewModelLazy(ParcelViewModel::class, { this.viewModelStore })
    var loadingDialog: LoadingDialog? = null
    /**
     * Filled only by getNetData, together with m_sign_info, from the route query response.
     */
    var m_parcel_routes: ArrayList<RouteInfo>? = null
    /**
     * Set in onViewPrepared before any other use, falling back to "" when the argument has no pno.
     */
    lateinit var mPno: String
    lateinit var mCustomer_diff_id: String
    var m_sign_info: SignInfo? = null
    var adapter: ParcelDetailAdapter? = null
    private var mProblematicItem: ProblematicItem? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_parcel_detail_problematic
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The as? cast yields null when the argument is missing or of another type, which leaves
        // mPno empty.
        mProblematicItem = arguments?.getSerializable("parcelData") as? ProblematicItem?
        val pageType = arguments?.getString("pageType")
        // The deal section is visible only when pageType is exactly "USER_PENDING".
        _deal_layout.visibility = if (pageType == "USER_PENDING") View.VISIBLE else View.GONE
        mPno = mProblematicItem?.pno ?: ""
        mCustomer_diff_id = mProblematicItem?.customer_diff_id?:""
        // With no pno, nothing below runs: no back listener, no observer and no request, so the
        // screen stays blank.
        if (TextUtils.isEmpty(mPno)) {
            return
        }
        title.back.setOnClickListener { onBackClicked(it) }

        val parcelDataSerializable = arguments?.getSerializable("parcelData")
        parcelDataSerializable?.let {
            // This cast is a hard cast, so it throws if "parcelData" holds some other Serializable
            // type.
            val item = it as ProblematicItem
            _deal_result.setText(item.diff_marker_category_text)
            if (pageType == "USER_PENDING") {
                val format = SimpleDateFormat("dd/MM/yyyy HH:mm")
                // user_operated_end_at is in seconds, so it is multiplied by 1000 for Date; for
                // example, 1700000000 becomes 1700000000000 ms. The result is formatted in the
                // device's default time zone.
                val date = format.format(Date((item.user_operated_end_at * 1000L).toLong()))
                val text = getString(R.string.please_process_the_waybill_information_before_12) + date
                val span = SpannableString(text).apply {
                    // The span covers exactly the appended date: it starts at text.length -
                    // date.length. The pattern always yields 16 characters, so only the last 16
                    // characters are coloured.
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FB2020")),
                        text.length - date.length, text.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                _end_time.setText(span)
            } else {
                _end_time.setText(getString(R.string.processing_method) + item.negotiation_result_text)
            }
        }
        _drop.setOnClickListener {
            onDropClicked(it)
        }
        _refund.setOnClickListener {
            onRefundClicked(it)
        }
        // Registered before the request is fired so the reply is not missed; the dialog is
        // dismissed for any result, but only success builds the pager.
        orderViewModel.parcelDetailV3.observe(this, EventObserver { result ->
            loadingDialog?.dismiss()
            result.onSuccess { _, _, data ->
                setupViewPager(data)
            }
        })
        // Kept in a field so the observer can dismiss it when the detail arrives.
        loadingDialog = LoadingDialog(_mActivity).apply {
            this.setCancelable(false)
            this.show()
        }
        getParcelInfo(mPno)
    }

    fun setupViewPager(data: ParcelInfoData) {
        // The adapter is created before getNetData so that the route reply, which arrives later,
        // can be pushed into it through updateViews.
        adapter = ParcelDetailAdapter(_mActivity, this, mPno, data)
        getNetData(mPno)
        vpParcel.adapter = adapter
        // As each tab is configured, the matching radio button is also checked: position 0 is the
        // route tab and position 1 is the order info tab; any other position gets no title.
        val mediator = TabLayoutMediator(tabParcel, vpParcel, true) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.routeMessage)
                    rbRoute.isChecked = true
                }

                1 -> {
                    tab.text = getString(R.string.parcelOrderInfo)
                    rbInfo.isChecked = true
                }
            }
        }
        mediator.attach()

        // This listener is set only after the detail loads, so the message screen always receives
        // the loaded ParcelInfoData together with the problematic item.
        _modify_info.setOnClickListener {
            val messageFragment = MessageDetailFragment()
            messageFragment.mParcelInfoData = data
            messageFragment.mProItem = mProblematicItem
            start(messageFragment)
        }

    }

    private fun onBackClicked(view: View) {
        // Pops within the fragment stack when a previous fragment exists; otherwise it delegates
        // to the activity's back handling.
        if (preFragment != null) {
            pop()
        } else {
            _mActivity.onBackPressed()
        }

    }

    /**
     * Constants are sent to the server by status.name, so renaming one changes the request
     * payload.
     */
    enum class ProblematicStatus {
        //客户继续派送
        CUSTOMER_CONTINUE_DELIVERY,
        //หยุดส่งและตีกลับต้นทาง停止配送并退回源头
        CUSTOMER_RETURN_SRC,
        //丢弃并返回本地曼谷丟棄並返還曼谷本地
        DISCARD_RETURN_BKK
    }
    //确认后停止配送并退回源头
    private fun onRefundClicked(view: View) {
        // The negative button has an empty handler; only the positive button triggers
        // changeStatus.
        requireActivity().alert {
            message = getString(R.string.confirm_return)
            negativeButton(getString(R.string.cancel)) {
            }
            positiveButton(getString(R.string.confirm)) {
                changeStatus(ProblematicStatus.CUSTOMER_RETURN_SRC, mPno, mCustomer_diff_id)
            }
        }.show()
    }
    //确认后丟棄并返還曼谷本地
    private fun onDropClicked(view: View) {
        requireActivity().alert {
            message = getString(R.string.confirm_discarding)
            negativeButton(getString(R.string.cancel)) {
            }
            positiveButton(getString(R.string.confirm)) {
                changeStatus(ProblematicStatus.DISCARD_RETURN_BKK, mPno, mCustomer_diff_id)
            }
        }.show()
    }

    /**
     * Builds a fresh Retrofit instance for each call on the shared OkHttp client. The body carries
     * the status name, the pno and the customer_diff_id.
     */
    fun changeStatus(status: ProblematicStatus, pno: String, no:String) {
        lifecycleScope.launchWhenCreated {
                val result =
                    Retrofit.Builder()
                        .client(OkHttpClientProvider.getClientInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(fetchCallUrl())
                        .build()
                        .create(ProblemShipmentApi::class.java)
                        .changeProblematicStatus(
                            ChangeProblematicBody(status.name, pno, no)
                        ).awaitFlashResponse()
            // A null result or any code other than 1 is ignored without feedback; only code 1
            // shows a toast, flags the refresh and finishes.
            result?.run {
                if (result.code == 1) {
                    ToastUtils.userToast(this@ProblematicParcelDetailFragment, getString(R.string.commit_success))
                    //刷新待处理列表
                    UntreatedFragment.needRefresh()
                    _mActivity.finish()
                }
            }
        }
    }
    private fun getParcelInfo(pno: String) {
        orderViewModel.parcelDetailV3(pno)
    }

    private fun getNetData(pno: String) {
        // This is a separate dialog from loadingDialog, local to this request.
        val dialog = LoadingDialog(_mActivity).apply {
            this.setCancelable(false)
            this.show()
        }
        // May be null, in which case the builder falls back to the default fetchCallUrl().
        val baseUrl = fetchCallUrl(true, "pub")

        lifecycleScope.launchWhenCreated {
            val result = try {
                Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl ?: fetchCallUrl())
                    .build()
                    .create(InquireApi::class.java)
                    .inquireRouteInfo(pno, false, true).awaitFlashResponse()
            } finally {
                // Dismissed in finally so the dialog closes even when the call throws; the
                // exception still propagates out of the coroutine.
                dialog.dismiss()
            }
            result?.let { response ->
                if(response.code == 1){
                    response.data?.let { data ->
                        tvStatus.text = data.state_text
                        tvparcelNo.text = getString(R.string.parcelNo) + " " + data.pno_display
                        // Strips the "parcelNo " label prefix so that only pno_display is offered
                        // for copying.
                        tvparcelNo.setDefCopyAfter(tvparcelNo.text.substring((getString(R.string.parcelNo)+" ").length))
                        m_parcel_routes = data.parcel_routes
                        m_sign_info = data.sign_info
                        data.parcel_routes?.let {
                            // Routes and sign info are cached even when empty, but the adapter is
                            // updated only when at least one route exists.
                            if (it.isNotEmpty()) {
                                adapter?.updateViews(data.parcel_routes, data.sign_info)
                            }
                        }
                    }
                }
            }
        }
    }
}
