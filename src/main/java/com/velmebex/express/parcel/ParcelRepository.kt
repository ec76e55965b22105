/*
 * Passes each parcel request straight to the injected ParcelDataSource and returns its
 * SingleResult unchanged. No method here adds caching, mapping, retries or error handling, so
 * every outcome on failure or empty data is whatever the data source produces. Calls suspend until
 * the data source returns.
 */
package com.velmebex.express.parcel

import com.velmebex.common.operation.ReminderBody
import com.velmebex.common.operation.ReminderResData
import com.velmebex.core.netx.SingleResult
import com.velmebex.enterpriseuser.record.CheckCodMsg
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelListData
import com.velmebex.enterpriseuser.record.PhoneDetail
import com.velmebex.express.parcel.data.CheckCodReturnBoy
import com.velmebex.express.parcel.data.ParcelDetailBody
import com.velmebex.express.parcel.data.ParcelInfoListBody
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.record.data.ParcelInfoData
import javax.inject.Inject

/**
 * 运单repository，统一管理数据
 */
class ParcelRepository @Inject constructor(
    private val dataSource: ParcelDataSource
) {
    /**
     * The body is forwarded as is, and the result holds ParcelListData as the data source returns
     * it.
     */
    suspend fun parcelInfoList(body: ParcelInfoListBody): SingleResult<ParcelListData> = dataSource.parcelInfoList(body)

    suspend fun parcelDetail(body: ParcelDetailBody): SingleResult<ParcelInfoData> = dataSource.parcelDetail(body)

    /**
     * Takes only the pno string, unlike parcelDetail, yet returns the same ParcelInfoData type, so
     * callers read one result shape from either call.
     */
    suspend fun parcelDetailV3(pno: String): SingleResult<ParcelInfoData> = dataSource.parcelDetailV3(pno)

    suspend fun parcelSearch(body: ParcelSearchBody): SingleResult<List<OrderListData>> = dataSource.parcelSearch(body)

    suspend fun phoneDetail(pno: String): SingleResult<PhoneDetail> = dataSource.phoneDetail(pno)

    suspend fun checkCodSigneRefund(body: CheckCodReturnBoy): SingleResult<CheckCodMsg> = dataSource.checkCodSigneRefund(body)

    /**
     * This is the only call that takes both a pno and a body, and both reach the data source in
     * that order.
     */
    suspend fun reminder(pno: String, body: ReminderBody): SingleResult<ReminderResData> = dataSource.reminder(pno, body)

}
