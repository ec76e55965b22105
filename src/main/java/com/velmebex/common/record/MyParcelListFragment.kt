/*
 * Shows a paged, pull-to-refresh list of parcels that it loads through ParcelViewModel and draws
 * with MyParcelListAdapter. onViewPrepared sets up the refresh layout, the recycler view and the
 * adapter callbacks, registers the observers, and then loads page 1. The refresh delegate,
 * loadDataFromNet and the parcelInfoList observer all share mCurrentPage and isLastPage, and the
 * observer moves the page back when a later page fails. Item actions either open screens in
 * UserShellActivity for a result, where codes 12 and 273 reload page 1, or call RecordService
 * directly and show a dialog only when the response code is 1. Subclasses change what is listed
 * through findType, pageType and the other open members.
 */
package com.velmebex.common.record

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.common.HomeLogReporter
import com.velmebex.common.evaluate.CommitSuccess
import com.velmebex.common.evaluate.DeliveryEvaluateFragment
import com.velmebex.common.evaluate.DisplayDeliveryEvaluateFragment
import com.velmebex.common.operation.ReminderBody
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.core.netx.SingleResult
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelDetailFragment
import com.velmebex.enterpriseuser.record.ProcessingStatus
import com.velmebex.enterpriseuser.record.RecordService
import com.velmebex.enterpriseuser.record.adapter.MyParcelListAdapter
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.MoreOperationDialog
import com.velmebex.express.operation.ProcessingStatusDialog
import com.velmebex.express.operation.RminderDialog
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.data.ParcelInfoListBody
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.BPackageAgainSendFillFragment
import com.velmebex.express.placeorder.PackageAgainSendFillFragment
import com.velmebex.express.placeorder.PlaceOrder
import com.velmebex.express.record.UpdateParcelFragment
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.utils.startWebActivity
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.my_parcel_list_layout.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hilt generates the base class Hilt_MyParcelListFragment, which injects userCacheService.
 * Implementing CommitSuccess lets DeliveryEvaluateFragment call commit on this fragment after an
 * evaluation.
 */
@AndroidEntryPoint
open class MyParcelListFragment : Hilt_MyParcelListFragment(), CommitSuccess {

    /**
     * Decides which flow applies. When commonUser() is non-null the common-user screens and phone
     * number are used, and otherwise the KA user is used.
     */
    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * The adapter is created with the fragment, so it exists before any view setup. Only this
     * class and its subclasses can replace it.
     */
    var mParcelListAdapter: MyParcelListAdapter = MyParcelListAdapter()
        protected set

    /**
     * Holds the 1-based page that was last requested, and it stays 0 until the first load. Refresh
     * and initBiz reset it to 1, load-more increments it, and the list observer decrements it when
     * a page after the first fails.
     */
    var mCurrentPage = 0
    /**
     * Copied from result.last_page on each successful load. While it is true, load-more shows a
     * toast instead of sending a request.
     */
    var isLastPage = false

    protected var isReceiveParcel = false  //是否是收件列表
    /**
     * Set to the pno of the item that was passed to phoneDetail. Outside code can only read it,
     * and only this class and subclasses can write it.
     */
    var mPno: String? = null
        protected set
    var isFirst: Boolean = true

    val orderViewModel: ParcelViewModel by viewModels()
    val mViewModel: SuggestionViewModel by viewModels()

    private fun initRefresh() {
        val refreshViewHolder = BGAMoocStyleRefreshViewHolder(requireContext(), true)
        refreshViewHolder.setOriginalImage(R.drawable.flash)
        refreshViewHolder.setUltimateColor(R.color.color_ffea)
        refreshViewHolder.setLoadingMoreText(getString(R.string.load_moredata))
        rl_refresh.setRefreshViewHolder(refreshViewHolder)
        rl_refresh.setDelegate(object : BGARefreshLayout.BGARefreshLayoutDelegate {
            override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
                // A pull-down always restarts from page 1. Because mCurrentPage is not above 1,
                // the observer then replaces the adapter data instead of appending.
                mCurrentPage = 1
                loadDataFromNet(mCurrentPage)
            }

            // Returning false tells the layout not to stay in its loading-more state, because no
            // request was made. Returning true keeps the indicator until the observer ends it.
            override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
                if (!isLastPage) {
                    // The page is incremented before the request. If page 3 fails, the observer
                    // drops mCurrentPage back to 2, so the next load-more asks for page 3 again.
                    mCurrentPage++
                    loadDataFromNet(mCurrentPage)
                } else {
                    ToastUtils.userToast(this@MyParcelListFragment, R.string.hintNoMoreData)
                    return false
                }
                return true
            }

        })
    }


    /**
     * Makes the first load of page 1, called once from the end of onViewPrepared.
     */
    private fun initBiz() {
        mCurrentPage = 1
        loadDataFromNet(mCurrentPage)
    }

    /**
     * Sent as findType in ParcelInfoListBody. Subclasses override it to list another kind of
     * parcel.
     */
    protected open fun findType(): String {
        return "MY_SEND"
    }

    override fun getLayoutRes(): Int {
        return R.layout.my_parcel_list_layout
    }

    /**
     * Asks whether the parcel can be changed and shows MoreOperationDialog with update_enabled
     * from the response. Callback code 1 opens UpdateParcelFragment for result 12, and any other
     * code opens the reminder dialog.
     */
    protected open fun preParcel(orderListData: OrderListData) {
        // launchWhenCreated runs the block only while the lifecycle is at least CREATED and
        // suspends it otherwise.
        lifecycleScope.launchWhenCreated {
            // A new Retrofit instance is built for each call. It reuses the shared OkHttp client
            // and the base URL from fetchCallUrl().
            val callApi = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java)
                .getPreParcelChange(pno = orderListData.pno)
            val response = callApi.awaitFlashResponse()
            // A null response or any code other than 1 ends the call silently, with no dialog and
            // no message.
            if (response != null && response.code == 1) {
                MoreOperationDialog(
                    _mActivity,
                    orderListData = orderListData,
                    bothVisible = false,
                    updateEnable = response.data.update_enabled,
                    type = 1
                ) { code, result ->
                    when (code) {
                        1 -> {
                            startActivityForResult(
                                AnkoInternals.createIntent(
                                    requireActivity(), UserShellActivity::class.java,
                                    arrayOf<Pair<String, Any?>>(
                                        "fragment_class_name" to UpdateParcelFragment::class.java.canonicalName,
                                        "params" to Bundle().apply {
                                            // The dialog's result object is handed on as
                                            // parcelData. When UpdateParcelFragment returns
                                            // RESULT_OK, onActivityResult reloads page 1.
                                            putSerializable("parcelData", result)
                                        }
                                    )
                                ), 12
                            )
                        }
                        else -> {
                            RminderDialog(
                                _mActivity,
                                orderListData.pno,
                                orderListData
                            ) { message, data ->
                                data?.run {
                                    // Sends a reminder with hurry_parcel_type 1 and the text typed
                                    // by the user. The reminder observer in initObserve shows the
                                    // reply as a toast.
                                    orderViewModel.reminder(pno = pno,ReminderBody(hurry_parcel_type = 1, remark = message))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the processing status of the parcel and shows it in ProcessingStatusDialog. A success
     * answer from the dialog fetches the processing result, and any other answer opens the
     * complaint web page.
     */
    private fun checkParcelException(orderListData: OrderListData) {
        lifecycleScope.launchWhenCreated {
            val callApi = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java)
                .getProcessingStatus(pno = orderListData.pno)
            val response = callApi.awaitFlashResponse()
            if (response != null && response.code == 1) {
                ProcessingStatusDialog(
                    _mActivity,
                    orderListData = orderListData,
                    dataParams = response.data,
                    listener = object : ProcessingStatusDialog.OperationListener {
                        override fun operation(processingStatus: ProcessingStatus, isSuccess: Boolean) {
                            if (isSuccess) {
                                processingResults(orderListData.pno)
                            } else {
                                // Requires at least one of the two cached users to exist with a
                                // profile, because the !! operators throw otherwise. The common
                                // user's number wins when both exist.
                                val commonUser = userCacheService.commonUser()
                                val kaUser = userCacheService.kaUser()
                                val phoneNumber = if (commonUser != null) {
                                    commonUser.profile!!.mobile
                                } else {
                                    kaUser!!.profile!!.mobile
                                }
                                // The URL is the user_ui base, then complaint2, then the pno, the
                                // status code and the phone number, each separated by a slash. For
                                // pno P1, code 3 and phone 0917 that gives complaint2/P1/3/0917
                                // after the base.
                                _mActivity?.startWebActivity(
                                    "${fetchCallUrl(
                                        false,
                                        "user_ui"
                                    )}complaint2/${orderListData.pno}/${processingStatus.code}/$phoneNumber"
                                )
                            }
                        }


                    })
            }
        }
    }

    /**
     * Asks for the result of an abnormal-parcel process and shows its message in an alert. The
     * alert's only button closes it and does nothing else.
     */
    internal fun processingResults(pno: String){
        lifecycleScope.launchWhenCreated {
            // The userAgent base URL is used when fetchCallUrl returns one, and the default base
            // URL is used when it returns null.
            val userAgentBaseUrl = fetchCallUrl(false, "userAgent")
            val callApi = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(userAgentBaseUrl?: fetchCallUrl())
                .build()
                .create(RecordService::class.java)
                .getProcessingResults(pno)
            val response = callApi.awaitFlashResponse()
            if (response != null && response.code == 1) {
                requireActivity().alert(message = response.data.message, title = null) {
                    negativeButton(R.string.confirm) {

                    }
                }.show()
            }
        }
    }

    /**
     * Called back by DeliveryEvaluateFragment. A null or negative position is ignored, and
     * otherwise page 1 reloads after 500 ms. If the view is already gone, rl_refresh is null and
     * nothing is scheduled.
     */
    override fun commit(dataPosition: Int?) {
        if (dataPosition != null && dataPosition > -1)
            rl_refresh?.postDelayed({
                mCurrentPage = 1
                loadDataFromNet(mCurrentPage)
            }, 500)
    }

    /**
     * EventObserver delivers each response as an event. The onResponse step runs for every
     * outcome, so both refresh indicators stop even when the request fails.
     */
    open fun initObserve() {
        orderViewModel.parcelInfoList.observe(this, EventObserver { response ->
            response.onResponse {
                rl_refresh?.endRefreshing()
                rl_refresh?.endLoadingMore()
            }.onSuccess { code, message, result ->
                isLastPage = result.last_page
                // Every item on the loaded page has package_status forced to 0 before it reaches
                // the adapter.
                result.parcel_info_simples.forEach { it.package_status = 0 }
                // Pages after the first are appended, and page 1 replaces the list.
                mParcelListAdapter.updateData(result.parcel_info_simples, mCurrentPage > 1)
            }
            // A failed page after the first rolls mCurrentPage back, so the page counter matches
            // the rows shown. A failed page 1 leaves the counter at 1.
            if (response !is SingleResult.Success && mCurrentPage > 1) mCurrentPage--
        })
        // Shows rminder_msg from a successful reminder. A null message becomes an empty toast
        // text.
        orderViewModel.reminder.observe(this, EventObserver {
            it.onSuccess { code, message, result ->
                ToastUtils.userToast(this, result.rminder_msg ?: "")
            }
        })
    }

    /**
     * Both indicators are ended before the request, and the observer ends them again when the
     * answer arrives. The body combines the page with pageType() and findType(), so an override of
     * either changes what is fetched.
     */
    open fun loadDataFromNet(page: Int) {
        rl_refresh?.endRefreshing()
        rl_refresh?.endLoadingMore()
        orderViewModel.parcelInfoList(
            ParcelInfoListBody(
                currentPage = page,
                type = pageType(),
                findType = findType()
            )
        )
    }

    /**
     * Only RESULT_OK is handled. Code 11 marks the row at the returned position as evaluated, and
     * a missing or negative position is ignored. Codes 12 and 273 reload page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11 && Activity.RESULT_OK == resultCode) {  //处理评论的返回处理
            val index = data?.getIntExtra("position", -1)
            if (index != null && index > -1)
                mParcelListAdapter.updateEvaluateState(index)
        } else if (requestCode == 12 && Activity.RESULT_OK == resultCode) {
            mCurrentPage = 1
            loadDataFromNet(mCurrentPage)
        } else if (requestCode == 273 && Activity.RESULT_OK == resultCode) {
            mCurrentPage = 1
            loadDataFromNet(mCurrentPage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The order matters here. The refresh layout, recycler view and listeners are set up first,
     * and initObserve runs before initBiz sends the first request.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        initRefresh()

        parcelRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
        parcelRecyclerView.adapter = mParcelListAdapter

        parcelRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The item at position 0 gets no top gap, while every later item gets
                // view_margin_padding_10 as its top offset.
                if (parent.getChildAdapterPosition(view) > 0) {//除第一项外，每项设置顶部间距
                    outRect.top = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
                }
            }

        })

        mParcelListAdapter.setOnItemClickListener(object : MyParcelListAdapter.OnItemClickListener {
            override fun onItemClick(item: OrderListData, view: View?) {
                toParcelDetail(item)
            }

            override fun packageAgain(item: OrderListData, position: Int) {
                // When checkNotNullParameter returns false, the tap does nothing. Otherwise the
                // receiver address is built from the dst_ fields and the sender from the src_
                // fields.
                if (item.checkNotNullParameter()) {
                    val receiverAddress = AddressTableItem(
                        item.dst_country_name, item.dst_country_code, item.dst_province_name
                        , item.dst_province_code, item.dst_city_name, item.dst_city_code, item.dst_district_name
                        , item.dst_district_code, item.dst_postal_code
                    )
                    val senderAddress = AddressData(
                        item.src_name, item.src_phone, item.src_phone
                        , item.src_country_code, item.src_province_code, item.src_city_code, item.src_district_code
                        , item.src_province_name, item.src_city_name, item.src_district_name, item.src_detail_address
                        , item.src_postal_code, false, false
                    )
                    val placeOrder = PlaceOrder(
                        mDeliverAddressData = senderAddress,
                        mReceiverAddressTableItem = receiverAddress,
                        name = item.dst_name,
                        phone = item.dst_phone,
                        phone2 = item.dst_phone,
                        detail_address = item.dst_detail_address,
                        pno = item.pno
                    )
                     // The same PlaceOrder and item go to PackageAgainSendFillFragment for a
                     // common user and to BPackageAgainSendFillFragment otherwise. These screens
                     // are not opened for a result.
                     if (userCacheService.commonUser() != null) {
                         AnkoInternals.internalStartActivity(
                             requireActivity(), UserShellActivity::class.java,
                             arrayOf<Pair<String, Any?>>(
                                 "fragment_class_name" to PackageAgainSendFillFragment::class.java.canonicalName,
                                 "params" to Bundle().apply {
                                     putSerializable("package_data", placeOrder)
                                     putSerializable("order_data", item)
                                 }
                             )
                         )
                     } else {
                         AnkoInternals.internalStartActivity(
                             requireActivity(), UserShellActivity::class.java,
                             arrayOf<Pair<String, Any?>>(
                                 "fragment_class_name" to BPackageAgainSendFillFragment::class.java.canonicalName,
                                 "params" to Bundle().apply {
                                     putSerializable("package_data", placeOrder)
                                     putSerializable("order_data", item)
                                 }
                             )
                         )
                     }
                }

            }

            // Shows the saved evaluation in a dialog, keyed by recent_pno rather than pno.
            override fun seeEvaluate(item: OrderListData, position: Int) {
                DisplayDeliveryEvaluateFragment().apply {
                    mOrderOrPnoKey = item.recent_pno
                    orderListData = item
                }.show(_mActivity.supportFragmentManager, "dialog_fragment")
            }

            // Opens the evaluation dialog with the chosen star count and the row position.
            // setCallBack makes this fragment's commit reload the list after a submission.
            override fun toEvaluate(item: OrderListData, position: Int, starNumber: Float) {
                DeliveryEvaluateFragment().apply {
                    arguments = Bundle().apply {
                        putString("submitKey", item.recent_pno)         // 提交评论需要pno
                        putFloat("chooseStarNumber", starNumber)        // 选定的星星颗数
                        putInt("position", position)
                        putSerializable("OrderListData", item)
                    }
                    setCallBack(this@MyParcelListFragment)
                }.show(_mActivity.supportFragmentManager, "dialog_fragment")
            }
        })

        mParcelListAdapter.setMoreOperationListener(object : MyParcelListAdapter.MoreOperationListener {
            override fun moreOperation(item: OrderListData, view: View?, position: Int) {
                preParcel(item)
            }
        })
        mParcelListAdapter.setParcelExceptionListener(object : MyParcelListAdapter.ParcelExceptionListener {
            override fun feedBack(item: OrderListData, view: View?, position: Int) {
                // The click is logged before the status request is sent.
                HomeLogReporter.report(clickKey = "A02002_Abnormal_Parcel")
                checkParcelException(item)
            }
        })

        mParcelListAdapter.setNotReceiveParcelListener(object : MyParcelListAdapter.NotReceiveParcelListener {
            override fun feedBack(item: OrderListData, view: View?, position: Int) {
                // A value of 1 means the platform is already processing, so only a toast is shown.
                // A value of 2 stores the pno and requests phoneDetail, and any other value does
                // nothing.
                when (item.signed_not_received_enabled) {
                    1 -> {
                        ToastUtils.userToast(this@MyParcelListFragment, getString(R.string.platform_processing))
                    }
                    2 -> {
                        mPno = item.pno
                        orderViewModel.phoneDetail(item.pno)
                    }
                }
            }
        })
        initObserve()
        initBiz()
    }

    /**
     * Sent as type in ParcelInfoListBody, and subclasses may override it.
     */
    open fun pageType() = 1


    /**
     * 跳转包裹详情页面
     */
    protected open fun toParcelDetail(item: OrderListData) {
        // The detail screen is opened for request code 273. When it returns RESULT_OK,
        // onActivityResult reloads page 1.
        startActivityForResult(
            AnkoInternals.createIntent(
                requireActivity(), UserShellActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to ParcelDetailFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putSerializable("parcelData", item)
                        // Passes on whether this list shows received parcels, using the default
                        // false unless a subclass sets it.
                        putBoolean("isReceiveParcel", isReceiveParcel)
                    }
                )
            ), 273
        )
    }


}
