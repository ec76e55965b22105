/*
 * Lets a signed-in user search their parcels by keyword, keeps a search history for each customer
 * and offers follow-up actions on each result. A typed search or a tapped history entry goes
 * through getSearchReturnInfo, which saves the term, shows a blocking loading dialog and asks
 * ParcelViewModel to search; the parcelSearch observer then fills the result list or its empty
 * state. Focusing the input hides the results and reloads the stored history. Row actions build a
 * RecordService on each call and open dialogs, web pages or UserShellActivity screens. Returns
 * with request code 273 and RESULT_OK rerun the current search.
 */
package com.velmebex.enterpriseuser.record

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.ProfileStore
import app.result.onFail
import app.result.onSuccess
import com.velmebex.common.operation.ReminderBody
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.record.adapter.MyParcelListAdapter
import com.velmebex.enterpriseuser.record.adapter.SearchHistoryAdapter
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.MoreOperationDialog
import com.velmebex.express.operation.ProcessingStatusDialog
import com.velmebex.express.operation.RminderDialog
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.ph.R
import com.velmebex.express.record.UpdateParcelFragment
import com.velmebex.express.suggestion.viewmodel.SuggestionViewModel
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.startWebActivity
import com.velmebex.widget.dialog.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_search_my_package.*
import org.jetbrains.anko.support.v4.startActivityForResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
open class PackageSearchFragment : Hilt_PackageSearchFragment() {

    /**
     * Assigned in initRecyclerView; setListener and both display methods read it, so it must be
     * set before they run.
     */
    protected lateinit var mParcelListAdapter: MyParcelListAdapter
    /**
     * Becomes part of the history storage key, so each customer's history is stored separately.
     */
    protected var customerId: String = ""

    /**
     * Sent as the type field of ParcelSearchBody on every search; subclasses override it to search
     * another kind of parcel list.
     */
    open fun findType(): String = "MY_SEND"

    /**
     * Only a row click does anything here: it opens the detail screen. The reorder and evaluation
     * callbacks have empty bodies.
     */
    open fun initAdapter(): MyParcelListAdapter = MyParcelListAdapter(true)
        .apply { setOnItemClickListener(object : MyParcelListAdapter.OnItemClickListener {
        override fun onItemClick(orderListData: OrderListData, keyCode: View?) {
            toDetailFragment(orderListData)
        }
        override fun packageAgain(reorderData: OrderListData, status: Int) {}
        override fun toEvaluate(orderListData: OrderListData, status1: Int, star: Float) {}
        override fun seeEvaluate(orderListData: OrderListData, status: Int) {}
    }) }

    val mViewModel: SuggestionViewModel by viewModels<SuggestionViewModel>()
    val orderViewModel: ParcelViewModel by viewModels()
    @Inject
    lateinit var userCacheService: UserCacheService
    var loadingDialog: LoadingDialog? = null
    protected val CODE_NO_PACKAGE = 100142
    protected val CODE_NO_MESSAGE = 100143

    /**
     * Passed to the detail screen in toDetailFragment; subclasses can set it.
     */
    protected var isReceiveParcel = false

    companion object {
         const val SEARCH_MY_PARCEL_HISTORY = "searchMyParcelHistory"
    }

    override fun getLayoutRes(): Int = R.layout.fragment_search_my_package

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The KA user's profile id takes priority when it is non-empty; otherwise the common
        // user's id is used if present. If neither applies, customerId keeps its initial value.
        val userId=userCacheService.kaUser()?.profile?.id
        if (!userId.isNullOrEmpty()) {
            customerId = userCacheService.kaUser()?.profile?.id!!
        } else if (userCacheService.commonUser()?.profile?.id != null) {
            customerId = userCacheService.commonUser()?.profile?.id.toString()
        }
        // Must come before setListener, which attaches listeners to mParcelListAdapter; reversing
        // the order would touch the lateinit field before it is assigned.
        initRecyclerView()
        setListener()
       // Focus is requested after setListener, so the focus listener is already attached, hides
       // the result list and loads the history.
       searchInfoInput.run {
            requestFocus()
            showSoftInput(this)
        }
    }

    /**
     * Called once at the end of setListener. The observers are tied to the fragment's own
     * lifecycle and are wrapped in EventObserver.
     */
    open fun initObserve() {
        orderViewModel.parcelSearch.observe(this, EventObserver {
            // The loading dialog is dismissed for every search result, before the success and
            // failure branches, so it never stays up after a response.
            loadingDialog?.dismiss()
            it.onSuccess { code, msg, data ->
                if (data.isNullOrEmpty()) {
                    successEmptyDisplay(ApiResponse().apply {
                        this.code = code
                        this.message = msg
                    })
                    return@onSuccess
                }
                // Every returned item has package_status reset to 0 before the list is shown.
                data.forEach {
                    it.package_status = 0
                }
                returnSuccessDisplay(data)
            }.onFail { code, msg ->
                successEmptyDisplay(ApiResponse().apply {
                    this.code = code
                    this.message = msg
                })
            }
        })
        orderViewModel.reminder.observe(this, EventObserver {
            // A successful reminder shows rminder_msg as a toast, or an empty string when that
            // field is null.
            it.onSuccess{code2,msg2,data ->
                ToastUtils.userToast(this@PackageSearchFragment, data.rminder_msg?:"")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both toDetailFragment and the update action in preParcel launch with request code 273. A
        // RESULT_OK return reruns the search for the trimmed text still in the input, refreshing
        // the list.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            if (!searchInfoInput.text.isNullOrEmpty()) {
                val content = searchInfoInput.text.toString().trim()
                if (content.isNotEmpty())
                    getSearchReturnInfo(content)
            }
        }

    }

    open fun getSearchReturnInfo(searchContent: String) {
        // History is saved before the request is sent, so a term is recorded even if the search
        // then fails.
        saveSearchHistory(searchContent)
        loadingDialog = LoadingDialog(_mActivity).apply {
            // Not cancelable: the user cannot dismiss it, and it closes only when the parcelSearch
            // observer fires.
            setCancelable(false)
        }
        loadingDialog?.show()
        orderViewModel.parcelSearch(ParcelSearchBody(searchContent, findType()))
    }

    /**
     * 包裹搜索返回成功空数据时
     * */
    fun successEmptyDisplay(responseListData: ApiResponse){
        // The adapter is reattached before setEmptyData and the list is made visible, because
        // focusing the input hides it.
        searchParcelList.adapter = mParcelListAdapter
        mParcelListAdapter.setEmptyData(responseListData)
        searchParcelList.visibility = View.VISIBLE
    }

    /**
     * 包裹搜索返回成功显示数据
     * */
    fun returnSuccessDisplay(responseData: List<OrderListData>?) {
        // A null list is ignored, leaving the current display unchanged.
        responseData ?: return
        searchParcelList?.adapter = mParcelListAdapter
        mParcelListAdapter.updateData(responseData)
        searchParcelList?.visibility = View.VISIBLE
    }

    /**
     * 保存搜索记录
     * */
    protected fun saveSearchHistory(searchContent: String) {
        // The history panel is hidden because results are about to replace it.
        historyGroup.visibility = View.GONE
        val historyList: MutableList<String> = mutableListOf()
        val adapter=historyView.adapter as? SearchHistoryAdapter
        val list=adapter?.historyList

        // Starts from the entries the history adapter currently holds, not from ProfileStore.
        if (!list.isNullOrEmpty()) historyList.addAll((historyView.adapter as SearchHistoryAdapter).historyList)
        // The new term goes to the front. distinct keeps first occurrences, so a repeated term
        // moves to the top; filterIndexed then keeps indexes 0 to 9, at most ten entries. For
        // example, [a, b, c] plus b gives [b, a, b, c], which is saved as [b, a, c].
        historyList.add(0, searchContent)
        ProfileStore.saveAnyObject(
            "_" + customerId + SEARCH_MY_PARCEL_HISTORY,
            historyList.distinct().filterIndexed{index,value -> index<=9}
        )
    }

    /**
     * 获取搜索历史
     * */
    private fun getSearchHistory() {
        // Uses the same key as saveSearchHistory. A missing or empty list returns early and leaves
        // the history panel in its current state.
        val historyList =
            ProfileStore.getAnyObject("_" + customerId + SEARCH_MY_PARCEL_HISTORY, MutableList::class.java) as MutableList<String>?
        if (historyList.isNullOrEmpty()) return
        historyGroup.visibility = View.VISIBLE
        (historyView.adapter as? SearchHistoryAdapter)?.setSearchList(historyList)
    }

    private fun initRecyclerView() {
        mParcelListAdapter = initAdapter()
        searchParcelList.adapter = mParcelListAdapter
        searchParcelList.layoutManager =
            LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
        // Each result row gets a top offset of the view_margin_padding_10 dimension, converted to
        // whole pixels.
        searchParcelList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = resources.getDimension(R.dimen.view_margin_padding_10).toInt()
            }
        })
        // Tapping a history entry calls clearPositionData for that position before searching.
        // saveSearchHistory therefore reads the adapter's list after that call and puts the term
        // back at the front.
        historyView.adapter = SearchHistoryAdapter { position, s ->
            historyGroup.visibility = View.GONE
            val adapter = historyView.adapter as? SearchHistoryAdapter
            adapter?.clearPositionData(position)
            hideSoftInput()
            searchInfoInput.clearFocus()
            // The input is filled so that a later 273 result can rerun this same term.
            searchInfoInput.setText(s)
            getSearchReturnInfo(s)
        }
        historyView.layoutManager = LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
    }


    /**
     * 检查包裹状态
     * */
    private fun checkParcelException(orderListData: OrderListData) {
        // A fresh Retrofit RecordService is built on each call, using the shared OkHttp client and
        // the default call URL. A null response, or a code other than 1, does nothing.
        lifecycleScope.launchWhenCreated {
            val service = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java)

            val response = service.getProcessingStatus(orderListData.pno).awaitFlashResponse()
            response?.let {
                if (it.code == 1) {
                    ProcessingStatusDialog(_mActivity,
                            orderListData = orderListData,
                            dataParams = it.data,
                            listener = object : ProcessingStatusDialog.OperationListener {
                                override fun operation(processingStatus: ProcessingStatus, isClaim: Boolean) {
                                    // A claim fetches the processing results. Otherwise a
                                    // complaint web page is opened, with the waybill number, the
                                    // status code and the user's mobile number in its path.
                                    if (isClaim) {
                                        processingResults(orderListData.pno)//处理结果
                                    } else {
                                        val commonUser = userCacheService.commonUser()
                                        val kaUser = userCacheService.kaUser()
                                        // The mobile number comes from the common user when one is
                                        // cached, otherwise from the KA user; the !! operators
                                        // throw if that profile or user is missing.
                                        val mobile = if (commonUser != null) {
                                            commonUser.profile!!.mobile
                                        } else {
                                            kaUser!!.profile!!.mobile
                                        }
                                        _mActivity?.startWebActivity(fetchCallUrl(false,
                                                "user_ui") + "complaint2/${orderListData.pno}/${processingStatus.code}/$mobile")
                                    }
                                }
                            })
                }
            }
        }
    }

    internal fun processingResults(pno: String) {
        lifecycleScope.launchWhenCreated {
            // The base URL is the "userAgent" call URL, falling back to the default call URL when
            // that lookup returns null.
            val service = Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl(false, "userAgent") ?: fetchCallUrl())
                    .build()
                    .create(RecordService::class.java)

            val response = service.getProcessingResults(pno).awaitFlashResponse()
            response?.let {
                if (it.code == 1) {
                    // On code 1 the result message is shown as a toast; other responses are
                    // silently ignored.
                    ToastUtils.userToast(this@PackageSearchFragment, it.data.message)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置View事件回调
     */
    private fun setListener() {
        titleBar.back.setOnClickListener {
            hideSoftInput()
            _mActivity.onBackPressed()
        }
        // Gaining focus hides the result list and reloads history; the search action clears focus
        // again so the history gives way to results.
        searchInfoInput.setOnFocusChangeListener { _, b ->
            if (b) {
                searchParcelList.visibility = View.GONE
                getSearchHistory()
            }
        }
        cancelSearch.setOnClickListener {
            hideSoftInput()
            _mActivity.onBackPressed()
        }
        // Only the IME search action is consumed. A blank or whitespace-only input is ignored,
        // while the keyboard is still hidden and focus cleared.
        searchInfoInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput()
                searchInfoInput.clearFocus()
                if (!searchInfoInput.text.isNullOrEmpty()) {
                    val content = searchInfoInput.text.toString().trim()
                    if (content.isNotEmpty())
                        getSearchReturnInfo(content)
                }
                true
            } else {
                false
            }
        }
        mParcelListAdapter.apply {
            setParcelExceptionListener(object : MyParcelListAdapter.ParcelExceptionListener {
                override fun feedBack(data: OrderListData, view: View?, position: Int) {
                    checkParcelException(data)
                }
            })
            setMoreOperationListener(object : MyParcelListAdapter.MoreOperationListener {
                override fun moreOperation(data: OrderListData, view: View?, position: Int) {
                    preParcel(data)
                }
            })
        }
        initObserve()
    }

    /**
     * Asks the server whether the parcel can be changed. On code 1 it opens MoreOperationDialog,
     * with the update option enabled according to update_enabled.
     */
    protected open fun preParcel(data: OrderListData){
        lifecycleScope.launchWhenCreated {
            val service = Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(RecordService::class.java)

            val response = service.getPreParcelChange(data.pno).awaitFlashResponse()
            response?.let {
                if (it.code == 1) {
                    MoreOperationDialog(context, orderListData = data, bothVisible = false, updateEnable = it.data.update_enabled, type = 1,
                            block = fun (type: Int, orderListData: OrderListData) {
                                // Type 1 opens UpdateParcelFragment in UserShellActivity with
                                // request code 273. Any other type opens the reminder dialog.
                                when (type) {
                                    1 -> {
                                        startActivityForResult<UserShellActivity>(273,
                                                "fragment_class_name" to UpdateParcelFragment::class.java.canonicalName,
                                                "params" to Bundle().apply {
                                                    putSerializable("parcelData", orderListData)
                                                })
                                    }
                                    else -> {
                                        //催派操作
                                        RminderDialog(_mActivity, data.pno,data){rminder, data ->
                                            if (null != data){
                                                // The reminder is sent through the view model only
                                                // when the dialog returns a non-null parcel; the
                                                // reminder observer in initObserve shows the
                                                // response.
                                                orderViewModel.reminder(data.pno, ReminderBody(1, rminder))
                                            }
                                        }
                                    }
                                }
                            }
                    )
                }
            }
        }
    }

    /**
     * Opens ParcelDetailFragment in UserShellActivity and passes the parcel as a Serializable with
     * the isReceiveParcel flag; returning with RESULT_OK reruns the search.
     */
    open fun toDetailFragment(orderListData: OrderListData) {
        startActivityForResult<UserShellActivity>(273,
                "fragment_class_name" to ParcelDetailFragment::class.java.canonicalName,
                "params" to Bundle().apply {
                    putSerializable("parcelData", orderListData)
                    putBoolean("isReceiveParcel", isReceiveParcel)
                })
    }


}
