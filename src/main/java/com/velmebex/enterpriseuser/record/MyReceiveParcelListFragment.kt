/*
 * Shows a paged list of parcels sent to the user, with reminder and cannot-receive actions.
 * loadDataFromNet asks orderViewModel for one page, built from page, pageType() and findType().
 * The parcelInfoList observer stops the refresh spinners, stores last_page and passes the rows to
 * the adapter. On a failed load it steps the page counter back. Tapping an item opens
 * OperationDialog, which can lead to a reminder request whose reply is shown as a toast. A
 * phone-detail result opens a cannot-receive dialog; saving that inquiry reloads page 1.
 */
package com.velmebex.enterpriseuser.record

import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.common.operation.ReminderBody
import com.velmebex.enterpriseuser.record.adapter.SendToMeAdapter
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.NotReceiveOperationDialog
import com.velmebex.express.operation.OperationDialog
import com.velmebex.express.operation.RminderDialog
import com.velmebex.express.parcel.data.ParcelInfoListBody
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.SaveCustomerInquiryBody
import dagger.hilt.android.AndroidEntryPoint
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.core.netx.SingleResult
import toast.ToastUtils

/**
 * 待收货包裹
 */
@AndroidEntryPoint
open class MyReceiveParcelListFragment : Hilt_MyReceiveParcelListFragment() {
    init {
        mParcelListAdapter = SendToMeAdapter {
            // Both actions show only for state 1 or 2; the block ignores its second argument and
            // uses lid in the reminder body.
            OperationDialog(
                _mActivity,
                pno = it.pno,
                bothVisible = it.state == 2 || it.state == 1,
                type = 2,
                block = { lid, aid ->
                    RminderDialog(_mActivity, it.pno, it) {
                        // A reminder is sent only when the dialog returns a non-null response, and
                        // inside let the pno comes from that response, not from the tapped item.
                        reminderStr, reminderOrderResponse ->
                        reminderOrderResponse?.let {
                            orderViewModel.reminder(
                                it.pno,
                                ReminderBody(lid, reminderStr)
                            )
                        }
                    }
                })
        }
        // Set in init, so the flag is in place before any lifecycle callback runs.
        isReceiveParcel = true
    }

    override fun findType(): String {
        // Sent as the third field of every ParcelInfoListBody built in loadDataFromNet.
        return "SEND_TO_ME"
    }


    override fun initObserve() {
        orderViewModel.reminder.observe(
            this,
            EventObserver {
                it.onSuccess {
                    // A null message still shows a toast, with an empty string.
                    _, _, reminderResData ->
                    ToastUtils.userToast(this@MyReceiveParcelListFragment, reminderResData?.rminder_msg ?: "")

                }
            }
        )

        orderViewModel.parcelInfoList.observe(this, EventObserver {
            // Read before onResponse ends the spinners below; read afterwards it would always be
            // false.
            val loadingMore = view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.isLoadingMore == true
            it.onResponse {
                view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endRefreshing()
                view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endLoadingMore()
            }.onSuccess { _, _, parcelListData1 ->
                isLastPage = parcelListData1.last_page
                // 记录里边的包裹列表都不能被选择
                parcelListData1.parcel_info_simples.forEach { it.package_status = 1 }
                mParcelListAdapter.updateData(
                    parcelListData1.parcel_info_simples,
                    loadingMore
                )
            }
            // Rolls back a later page that did not succeed, so the next load-more asks for it
            // again: page 3 fails, counter becomes 2. Page 1 is never decremented.
            if (it !is SingleResult.Success && mCurrentPage > 1) mCurrentPage--
        })


        mViewModel.saveCustomerInquiry.observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                ToastUtils.userToast(this, getString(R.string.platform_processing_success))
                // After a saved inquiry the list restarts from the first page.
                mCurrentPage = 1
                loadDataFromNet(1)
            }
        })

        // 获取到客户电话后，弹出无法收件的操作弹窗
        orderViewModel.phoneDetail.observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                data?.let {
                    // The parcel number is the fragment's mPno, not a field of the returned phone
                    // data.
                    NotReceiveOperationDialog(_mActivity, mPno, it, {
                            notReceiveOrderBody ->
                        // 无法取件提交
                        mViewModel.saveCustomerInquiry(SaveCustomerInquiryBody(notReceiveOrderBody))
                    })
                }
            }
        })
    }

    override fun loadDataFromNet(page: Int) {
        // Spinners are ended before each request; loading-more is kept for later pages. A call
        // made while the view is gone skips this and still requests.
        view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endRefreshing()
        if (page == 1) view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.endLoadingMore()


        // 请求包裹列表数据
        orderViewModel.parcelInfoList(
            ParcelInfoListBody(
                page,
                pageType(),
                findType()
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
