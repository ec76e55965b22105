/*
 * Passes batch price inquiries straight to the injected datasource and returns its SingleResult
 * unchanged.
 */
package com.velmebex.common.inquire

import com.velmebex.core.netx.SingleResult
import javax.inject.Inject

class InquireRepository @Inject constructor(private val datasource: InquireDatasource) {

    suspend fun inquirePriceBatch(body: InquirePriceBatchBody): SingleResult<InquirePriceBatchData> {
        return datasource.inquirePriceBatch(body)
    }
}
