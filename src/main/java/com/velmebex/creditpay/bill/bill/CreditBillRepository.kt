/*
 * Thin suspend facade over the injected CreditBillDataSource: each method hands its arguments
 * straight to the matching data-source call and returns that call's SingleResult unchanged, with
 * no caching or mapping.
 */
package com.velmebex.creditpay.bill.bill

import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.bill.bill.data.CreditBillDetail
import com.velmebex.creditpay.bill.bill.data.CreditBillDetailed
import com.velmebex.creditpay.bill.bill.data.CreditBillList
import com.velmebex.creditpay.bill.bill.data.HistoryBillData
import javax.inject.Inject

class CreditBillRepository @Inject constructor(private val dataSource: CreditBillDataSource) {

    /**
     * 获取账单详情
     */
    suspend fun getBillDetails(billId: String): SingleResult<CreditBillDetail> {
        return dataSource.getBillDetails(billId)
    }

    /** 查询单个消费订单的账单详情  */
    suspend fun getConsumeBillDetails(
        detailId: String? = null,
        tradeNo: String? = null,
    ): SingleResult<CreditBillDetailed> {
        // Either id, or both, may be null. The defaults let callers pass only one, and both reach
        // the data source as given.
        return dataSource.getConsumeBillDetails(detailId, tradeNo)
    }

    suspend fun getMyBill(): SingleResult<CreditBillList> {
        return dataSource.getMyBill()
    }

    suspend fun listHistoryBill(): SingleResult<List<HistoryBillData>> {
        return dataSource.listHistoryBill()
    }

}
