/*
 * Passes each call-center request straight to CallCenterDataSource and returns its SingleResult
 * unchanged.
 */
package com.velmebex.express.callcenter

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.callcenter.data.CallCenterBody
import javax.inject.Inject

class CallCenterRepository @Inject constructor(private val dataSource: CallCenterDataSource) {
    suspend fun callCenterFlag(): SingleResult<Boolean> {
        return dataSource.callCenterFlag()
    }

    /**
     * The star-projected type means callers need a cast to read the data.
     */
    suspend fun callCenterPh(): SingleResult<*> {
        return dataSource.callCenterPh()
    }

    suspend fun getRedirect(body: CallCenterBody): SingleResult<Int> {
        return dataSource.getRedirect(body)
    }
}
