/*
 * Forwards every balance, growth-record, open-screen and image-upload request to the injected
 * CouponDataSource. It returns that source's SingleResult unchanged, so callers see whatever
 * success or failure the data source produced. The repository keeps no state and puts no order on
 * its calls.
 */
package com.velmebex.common.coupon

import com.velmebex.core.netx.SingleResult
import javax.inject.Inject

class CouponRepository @Inject constructor(private val dataSource: CouponDataSource) {

    suspend fun getOssKey(file_name: String) = dataSource.getCommonOssKey(file_name)


    suspend fun moneyBalance(): SingleResult<MoneyBalance> {
        return dataSource.moneyBalance()
    }

    suspend fun couponBalance(): SingleResult<CouponBalance> {
        return dataSource.couponBalance()
    }

    suspend fun getCommonOssKey(file_name: String) : SingleResult<IntegralImagePreItem> {
        return dataSource.getCommonOssKey(file_name)
    }

    suspend fun imgCommonUpload(imageKey: String): SingleResult<String> {
        return dataSource.imgCommonUpload(imageKey)
    }

    suspend fun myGrowthRecord(): SingleResult<Integral> {
        return dataSource.myGrowthRecord()
    }

    suspend fun openScreenPage(): SingleResult<OpenScreenPage> {
        return dataSource.openScreenPage()
    }

    /**
     * The result is star-projected, so callers can read the payload only as Any.
     */
    suspend fun imgUpload(imageKey: String): SingleResult<*> {
        return dataSource.imgUpload(imageKey)
    }

}
