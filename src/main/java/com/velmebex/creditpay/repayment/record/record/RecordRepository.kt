/*
 * Passes repayment record requests straight to the injected data source and returns its
 * SingleResult unchanged, with no caching or mapping. The functions suspend because the view model
 * calls them from coroutines.
 */
package com.velmebex.creditpay.repayment.record.record

import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.repayment.record.record.data.RecordDetail
import com.velmebex.creditpay.repayment.record.record.data.RepaymentRecord
import javax.inject.Inject

class RecordRepository @Inject constructor(private val dataSource: RecordDataSource) {
    suspend fun repaymentRecordList(queryId:String? = null, queryType:String? = null): SingleResult<List<RepaymentRecord>> = dataSource.repaymentRecordList(queryId, queryType)
    suspend fun repaymentRecordDetail(repaymentBillId:String): SingleResult<RecordDetail> = dataSource.repaymentRecordDetail(repaymentBillId)
}
