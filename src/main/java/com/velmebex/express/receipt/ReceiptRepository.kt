/*
 * Passes receipt list requests straight through to the injected data source and returns its paged
 * result unchanged.
 */
package com.velmebex.express.receipt

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.receipt.data.ReceiptResponseData
import javax.inject.Inject

class ReceiptRepository @Inject constructor(private val dataSource: ElectronicReceiptDataSource) {
    /**
     * Holds no state; the dates and page number reach the data source as given.
     */
    suspend fun getReceiptList(
        start_date: String,
        end_date: String,
        currentPage: Int
    ): SingleResult<ReceiptResponseData> =
        dataSource.getReceiptList(start_date, end_date, currentPage)
}
