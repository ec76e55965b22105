/*
 * Runs parcel searches for parcels sent to the user, on top of PackageSearchFragment. A search
 * saves the query to history, shows a loading dialog the user cannot cancel, and requests results
 * of type "SEND_TO_ME". The observers set up in initObserve close that dialog and show the results
 * or the empty state. From each list row the user can send a reminder, rate or view a delivery, or
 * report a signed parcel as not received, which leads to a customer inquiry. Submitting a rating
 * leads to commit, which repeats the current search.
 */
package com.velmebex.express.record

import android.os.Bundle
import android.view.View
import com.velmebex.common.evaluate.CommitSuccess
import com.velmebex.common.evaluate.DeliveryEvaluateFragment
import com.velmebex.common.evaluate.DisplayDeliveryEvaluateFragment
import com.velmebex.common.operation.ReminderBody
import com.velmebex.core.net.ApiResponse
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.PackageSearchFragment
import com.velmebex.enterpriseuser.record.adapter.MyParcelListAdapter
import com.velmebex.enterpriseuser.record.adapter.SendToMeAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.NotReceiveOperationDialog
import com.velmebex.express.operation.OperationDialog
import com.velmebex.express.operation.RminderDialog
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.SaveCustomerInquiryBody
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import dagger.hilt.android.AndroidEntryPoint
import app.result.onFail
import app.result.onSuccess
import toast.ToastUtils

@AndroidEntryPoint
class CReceivePackageSearchFragment : PackageSearchFragment(), CommitSuccess {

    // Waybill number whose "signed but not received" feedback is in progress
    private var pendingPno: String? = null
    override fun initObserve() {
        // Only a successful reminder gives feedback: a toast of rminder_msg, or an empty string
        // when the data is null. A failed reminder shows nothing.
        orderViewModel.reminder.observe(this, EventObserver(
            onEventUnhandledContent = {
                it.onSuccess { _, _, data ->
                    ToastUtils.userToast(this, data?.rminder_msg ?: "")
                }
            }
        ))


        // The loading dialog is dismissed before the result is checked, so it closes on failure
        // too. An empty or null list on success shows the empty state.
        orderViewModel.parcelSearch.observe(this, EventObserver(
            onEventUnhandledContent = {
                loadingDialog?.dismiss()
                it.onSuccess { code, message, data ->
                    if (!data.isNullOrEmpty()) {
                        returnSuccessDisplay(data)
                    } else successEmptyDisplay(ApiResponse().apply { this.code = code; this.message = message })
                }.onFail { code: Int, message: String ->
                    val apiResponse = ApiResponse()
                    apiResponse.code = code
                    apiResponse.message = message
                    successEmptyDisplay(apiResponse)
                }
            }
        ))

        // Only success is reported. A failed inquiry save shows nothing.
        mViewModel.saveCustomerInquiry.observe(this, EventObserver(
            onEventUnhandledContent = {
                it.onSuccess { _, _, _ ->
                    ToastUtils.userToast(
                        this, getString(R.string.platform_processing_success)
                    )
                }
            }
        ))

        // The dialog is closed before the result is checked, so it also closes on failure. A
        // success with null data opens no dialog. The waybill comes from pendingPno, which
        // feedBack sets before the request.
        orderViewModel.phoneDetail.observe(this, EventObserver(
            onEventUnhandledContent = {
                loadingDialog?.dismiss()
                it.onSuccess { _, _, data ->
                    data?.let {
                        NotReceiveOperationDialog(
                            _mActivity,
                            pendingPno,
                            it,
                            { mViewModel.saveCustomerInquiry(SaveCustomerInquiryBody(it)) }
                        )
                    }
                }
            }
        ))
    }

    /**
     * This value goes into every ParcelSearchBody this fragment sends.
     */
    override fun findType(): String {
        return "SEND_TO_ME"
    }

    /**
     * The dialog is stored in loadingDialog so the parcelSearch observer can dismiss it. Because
     * it cannot be cancelled, it stays up until that result arrives.
     */
    override fun getSearchReturnInfo(searchContent: String) {
        saveSearchHistory(searchContent)
        val dialog = LoadingDialog(_mActivity)
        dialog.setCancelable(false)
        dialog.show()
        loadingDialog = dialog
        orderViewModel.parcelSearch(ParcelSearchBody(searchContent, findType()))
    }

    /**
     * Operations and the reminder input are both offered only for rows in state 1 or 2. A reminder
     * is sent only when the reminder dialog returns a non-null row. It combines the type picked in
     * OperationDialog with the text the user entered.
     */
    override fun initAdapter(): MyParcelListAdapter {
        return SendToMeAdapter(true) { data: OrderListData ->
            OperationDialog(
                _mActivity,
                pno = data.pno,
                bothVisible = (data.state == 2 || data.state == 1),
                type = 2
            ) { type: Int, result: String ->
                RminderDialog(
                    _mActivity,
                    data.pno,
                    data
                ) { s: String?, data1: OrderListData? ->
                    data1?.let {
                        orderViewModel.reminder(it.pno, ReminderBody(type, s))
                    }
                }
            }
        }.apply {
            setOnItemClickListener(object : MyParcelListAdapter.OnItemClickListener {
                override fun onItemClick(data: OrderListData, v: View?) {
                    toDetailFragment(data)
                }

                override fun packageAgain(data: OrderListData, position: Int) {

                }

                // The evaluation shown is keyed by recent_pno, not by pno.
                override fun seeEvaluate(data: OrderListData, position: Int) {
                    val mBottomFragment = DisplayDeliveryEvaluateFragment()
                    mBottomFragment.mOrderOrPnoKey = data.recent_pno
                    mBottomFragment.orderListData = data
                    mBottomFragment.show(
                        _mActivity.supportFragmentManager,
                        "dialog_fragment"
                    )
                }

                override fun toEvaluate(
                    data: OrderListData,
                    position: Int,
                    chooseStarNumber: Float
                ) {
                    // The submit key is recent_pno. The star count, row position and the whole row
                    // also go in the arguments. callBack is this fragment, so a finished
                    // evaluation can reach commit through CommitSuccess.
                    val mBottomFragment = DeliveryEvaluateFragment()
                    val homeFragment = this@CReceivePackageSearchFragment
                    val bundle = Bundle()
                    bundle.putString("submitKey", data.recent_pno)
                    bundle.putFloat("chooseStarNumber", chooseStarNumber)
                    bundle.putInt("position", position)
                    bundle.putSerializable("OrderListData", data)
                    mBottomFragment.arguments = bundle
                    mBottomFragment.callBack = homeFragment
                    mBottomFragment.show(
                        _mActivity.supportFragmentManager,
                        "dialog_fragment"
                    )
                }
            })
            setNotReceiveParcelListener(object : MyParcelListAdapter.NotReceiveParcelListener {
                override fun feedBack(data: OrderListData, v: View?, position: Int) {
                    // A value of 1 only shows a "processing" toast. A value of 2 starts the
                    // phone-detail request. Any other value does nothing.
                    when (data.signed_not_received_enabled) {
                        1 -> {
                            ToastUtils.userToast(
                                this@CReceivePackageSearchFragment,
                                getString(R.string.platform_processing)
                            )
                        }
                        2 -> {
                            // The waybill is saved before the request, because the phoneDetail
                            // observer only receives the phone data and reads the waybill from
                            // here.
                            pendingPno = data.pno
                            loadingDialog = LoadingDialog(_mActivity)
                            loadingDialog?.setCancelable(false)
                            loadingDialog?.show()
                            orderViewModel.phoneDetail(data.pno)
                        }
                    }
                }
            })
        }
    }

    override fun commit(dataPosition: Int?) {
        // The search repeats only for a non-null position of 0 or more and non-blank input. For
        // example, position 3 with input "  " trims to empty and does nothing, and position -1 is
        // ignored.
        if (dataPosition != null && dataPosition > -1 && !requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput).getText()
                .isNullOrEmpty() && requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput)
                .getText().toString().trim().isNotEmpty()
        ) {
            requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput)?.postDelayed(
                {
                    // After the 500 ms delay the view may already be gone, hence the nullable view
                    // lookup. The text is read again at that moment, so any edits made in the
                    // meantime are searched.
                    view?.findViewById<ClearImageEditText>(R.id.searchInfoInput)?.let {
                        getSearchReturnInfo(it.getText().toString().trim())
                    }
                },
                500
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The flag is set when the object is built, before any lifecycle callback can read it.
     */
    init {
        isReceiveParcel = true
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // This replaces whatever hint the base setup gave the search box.
        requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput)?.hint =
            getString(R.string.myPackageSearchHint_)
    }

}
