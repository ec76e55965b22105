/*
 * Exposes the repayment operations to callers as suspend functions, each forwarding its arguments
 * unchanged to the injected RepaymentDataSource and returning the SingleResult it produces. The
 * repository holds no state of its own, so results, errors and threading all come from the data
 * source.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.repayment.repayment.data.EarlyRepayment
import com.velmebex.creditpay.repayment.repayment.data.OverdueTotal
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode711
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeBody
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeOverdueBody
import javax.inject.Inject

/**
 * Each 711 method takes the same body type as its non-711 counterpart and differs only in its
 * result type, RepaymentCode711 instead of RepaymentCode.
 */
class RepaymentRepository @Inject constructor(private val dataSource: RepaymentDataSource) {
    // 全部结清提前还款
    suspend fun getEarlyRepayment(billId: String): SingleResult<EarlyRepayment> = dataSource.getEarlyRepayment(billId)

    // 查询逾期总费用
    suspend fun getOverdueTotal(): SingleResult<OverdueTotal> = dataSource.getOverdueTotal()

    // 获取非逾期支付码
    suspend fun getRepaymentCode(body: RepaymentCodeBody): SingleResult<RepaymentCode> = dataSource.getRepaymentCode(body)

    // 获取非逾期711支付码
    suspend fun getRepaymentCode711(body: RepaymentCodeBody): SingleResult<RepaymentCode711> = dataSource.getRepaymentCode711(body)

    // 获取逾期支付码
    suspend fun getRepaymentCodeOverdue(body: RepaymentCodeOverdueBody): SingleResult<RepaymentCode> = dataSource.getRepaymentCodeOverdue(body)

    // 获取逾期711支付码
    suspend fun getRepaymentCodeOverdue711(body: RepaymentCodeOverdueBody): SingleResult<RepaymentCode711> = dataSource.getRepaymentCodeOverdue711(body)
}
