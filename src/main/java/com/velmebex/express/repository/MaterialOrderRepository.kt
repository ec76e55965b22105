/*
 * Injectable facade over MaterialOrderDatasource for material orders, where each suspend function
 * forwards its arguments unchanged. It returns the data source's SingleResult as is, so request
 * building and error handling stay in the data source.
 */
package com.velmebex.express.repository

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.service.CancelSunOrderBody
import com.velmebex.express.service.DetailOrderData
import com.velmebex.express.service.MaterialDatas
import com.velmebex.express.service.MaterialOrder
import com.velmebex.express.service.MaterialOrderBody
import com.velmebex.express.service.MaterialOrderList
import javax.inject.Inject

class MaterialOrderRepository @Inject constructor(private val dataSource: MaterialOrderDatasource) {
    /**
     * A null mainOrderId is passed through without any check here.
     */
    suspend fun detail(
        mainOrderId: String?
    ): SingleResult<List<DetailOrderData>> =
        dataSource.detail(mainOrderId)

    suspend fun materialList(): SingleResult<MaterialDatas> =
        dataSource.materialList()

    suspend fun order(body: MaterialOrderBody): SingleResult<MaterialOrder> =
        dataSource.order(body)

    suspend fun orderCancel(body: CancelSunOrderBody): SingleResult<Any> =
        dataSource.orderCancel(body)

    /**
     * The page number is forwarded as given, with no bounds or base applied here.
     */
    suspend fun orderList(
        pageNum: Int
    ): SingleResult<MaterialOrderList> =
        dataSource.orderList(pageNum)
}
