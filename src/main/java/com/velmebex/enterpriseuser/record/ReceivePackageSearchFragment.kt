/*
 * Searches parcels sent to the current user and lets the user act on each result by sending
 * reminders, viewing or submitting evaluations, or reporting a parcel as not received. Each
 * request goes through orderViewModel or mViewModel, and the observers registered in initObserve
 * close the shared loadingDialog and update the list or show a toast or dialog. The fragment is
 * also the callback for DeliveryEvaluateFragment, so a submitted evaluation reruns the current
 * search. mPno carries the parcel number from a not-received tap to the later phoneDetail
 * response.
 */
package com.velmebex.enterpriseuser.record

import android.os.Bundle
import android.view.View
import app.result.onFail
import app.result.onSuccess
import com.velmebex.common.evaluate.CommitSuccess
import com.velmebex.common.evaluate.DeliveryEvaluateFragment
import com.velmebex.common.evaluate.DisplayDeliveryEvaluateFragment
import com.velmebex.common.operation.ReminderBody
import com.velmebex.core.net.ApiResponse
import com.velmebex.enterpriseuser.record.adapter.MyParcelListAdapter
import com.velmebex.enterpriseuser.record.adapter.SendToMeAdapter
import com.velmebex.express.ph.R
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.NotReceiveOperationDialog
import com.velmebex.express.operation.OperationDialog
import com.velmebex.express.operation.RminderDialog
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.suggestion.SaveCustomerInquiryBody
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import toast.ToastUtils

class ReceivePackageSearchFragment : PackageSearchFragment(), CommitSuccess {
    init {
        // Set at construction, so the flag is already true before any lifecycle callback runs.
        isReceiveParcel = true
    }

    /**
     * Receives the callback set in toEvaluate. Only a non-null position of 0 or more triggers a
     * rerun, and the input must hold non-blank text. For example, null does nothing, and 0 with "
     * " does nothing. After 500 ms the input is read again through view?, so a destroyed view
     * skips the search.
     */
    override fun commit(dataPosition: Int?) {
        if (dataPosition != null && dataPosition > -1) {
            if (requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput).text.isNullOrEmpty()) return
            if (requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput).text.toString().trim()
                    .isNotEmpty()
            ) {
                requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput)?.postDelayed({
                    view?.findViewById<ClearImageEditText>(R.id.searchInfoInput)?.let {
                        getSearchReturnInfo(it.text.toString().trim())
                    }
                }, 500)
            }
        }
    }

    /**
     * Written in feedBack just before phoneDetail is requested and read in the phoneDetail
     * observer. A second tap before the response arrives overwrites it.
     */
    var mPno: String? = null
    /**
     * Every ParcelSearchBody built by this fragment carries this type.
     */
    override fun findType(): String = "SEND_TO_ME"

    /**
     * The non-cancelable loading dialog stays open until the parcelSearch observer dismisses it,
     * on success or on failure.
     */
    override fun getSearchReturnInfo(searchContent: String) {
        saveSearchHistory(searchContent)
        loadingDialog = LoadingDialog(_mActivity).apply {
            setCancelable(false)
            show()
        }
        val type = findType()
        orderViewModel.parcelSearch(ParcelSearchBody(searchContent, type))
    }

    override fun initAdapter(): MyParcelListAdapter {

        // The row action opens OperationDialog, and the action picked in RminderDialog is sent
        // with that dialog's type. The result arrives in the reminder observer.
        return SendToMeAdapter(true) {item->
            OperationDialog(
                _mActivity,
                pno = item.pno,
                bothVisible = item.state == 2 || item.state == 1,
                type = 2
            ){
                type, phone ->
                RminderDialog(_mActivity,item.pno,item){
                    action,data ->
                    data?.let {
                        orderViewModel.reminder(it.pno, ReminderBody(type,action))
                    }
                }

            }
        }.apply {
            setOnItemClickListener(object : MyParcelListAdapter.OnItemClickListener {
                override fun onItemClick(item: OrderListData, view: View?) {
                    toDetailFragment(item)
                }

                override fun packageAgain(item: OrderListData, position: Int) {
                }

                override fun seeEvaluate(item: OrderListData, position: Int) {
                    DisplayDeliveryEvaluateFragment().apply {
                        // The evaluation shown is looked up by recent_pno, not pno.
                        mOrderOrPnoKey = item.recent_pno
                        this.orderListData = item
                    }
                        .show((_mActivity).supportFragmentManager, "dialog_fragment")
                }

                override fun toEvaluate(item: OrderListData, position: Int, chooseStarNumber: Float) {
                    DeliveryEvaluateFragment().run {
                        val fragment = this@ReceivePackageSearchFragment
                        val bundle = Bundle()
                        // The position is passed along so that the evaluation fragment can hand it
                        // back through commit.
                        bundle.putString("submitKey", item.recent_pno)
                        bundle.putFloat("chooseStarNumber", chooseStarNumber)
                        bundle.putInt("position", position)
                        bundle.putSerializable("OrderListData", item)
                        arguments = bundle
                        callBack = fragment

                        show((_mActivity).supportFragmentManager, "dialog_fragment")
                    }
                }
            })
            setNotReceiveParcelListener(object :MyParcelListAdapter.NotReceiveParcelListener{
                override fun feedBack(item: OrderListData, view: View?, position: Int) {

                    // A value of 1 only shows a toast, 2 loads phone details for the parcel, and
                    // any other value does nothing.
                    when (item.signed_not_received_enabled) {
                        1 -> ToastUtils.userToast(this@ReceivePackageSearchFragment,getString(R.string.platform_processing))
                        2 -> {
                            mPno = item.pno
                            loadingDialog = LoadingDialog(_mActivity).apply {
                                setCancelable(false)
                                show()
                            }
                            orderViewModel.phoneDetail(item.pno)
                        }
                    }
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initObserve() {
        orderViewModel.reminder.observe(this, EventObserver {
            it.onSuccess { _, _,data ->
                ToastUtils.userToast(this,data.rminder_msg?:"")
            }
        })
        orderViewModel.parcelSearch.observe(this, EventObserver { response ->
            loadingDialog?.dismiss()
            response.onSuccess { code, message, data ->
                if (data.isEmpty()) {
                    // An empty list is shown as the empty state with the server's code and
                    // message, the same way as a failure.
                    successEmptyDisplay(ApiResponse().apply {
                        this.code = code
                        this.message = message
                    })
                    return@onSuccess
                }
                data.forEach {
                    // Every returned item is marked with package_status 1 before display.
                    it.package_status = 1
                }
                returnSuccessDisplay(data)
            }.onFail { code, message ->
                successEmptyDisplay(ApiResponse().apply {
                    this.code = code
                    this.message = message
                })
            }
        })
        mViewModel.saveCustomerInquiry.observe(this, EventObserver{
            it.onSuccess { code, message, data ->
                ToastUtils.userToast(this,getString(R.string.platform_processing_success))
            }
        })
        orderViewModel.phoneDetail.observe(this, EventObserver {
            loadingDialog?.dismiss()
            it.onSuccess { code, message, data ->
                data?.let{
                    // With null data no dialog opens. The phone chosen there is submitted as a
                    // customer inquiry, whose success toast comes from the saveCustomerInquiry
                    // observer.
                    NotReceiveOperationDialog(_mActivity,mPno,data,{phone ->
                        mViewModel.saveCustomerInquiry(SaveCustomerInquiryBody(phone))
                    })
                }
            }
        })
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // The input hint is replaced after the parent has prepared the view.
        requireView().findViewById<ClearImageEditText>(R.id.searchInfoInput).hint =
            getString(R.string.myPackageSearchHint_)
    }
}
