/*
 * Forwards the remote-area check from the view model to UpcountryDataSource and passes its
 * SingleResult back unchanged.
 */
package com.velmebex.common.upcountry

import com.velmebex.core.netx.SingleResult

import javax.inject.Inject

class UpcountryRepository @Inject constructor(
    private val dataSource: UpcountryDataSource
) {

    /**
     * 是否偏远地区
     */
    suspend fun isUpcountry(body: UpcountryReqData): SingleResult<UpcountryData> {
        return dataSource.isUpcountry(body)
    }

}
