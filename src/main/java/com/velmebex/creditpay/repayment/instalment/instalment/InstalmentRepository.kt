/*
 * Wraps the instalment and scan-code payment calls as suspend functions that return SingleResult.
 * Each one passes its argument unchanged to the injected InstalmentDataSource and returns that
 * result as it is. The class keeps no state and adds no checks, so error handling, threading and
 * call order are left to the data source and its callers.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.repayment.instalment.instalment.data.DefaultInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.InstalmentDetail
import com.velmebex.creditpay.repayment.instalment.instalment.data.PayConfirmBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlan
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlanBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.SaveInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.ScanCodePayData
import com.velmebex.creditpay.result.payment.data.NewLatestPayData
import javax.inject.Inject

class InstalmentRepository @Inject constructor(private val dataSource: InstalmentDataSource) {

    suspend fun defaultInstalment(billId: String): SingleResult<DefaultInstalment> =
        dataSource.defaultInstalment(billId)

    suspend fun instalmentDetail(detailId: String): SingleResult<InstalmentDetail> =
        dataSource.instalmentDetail(detailId)

    suspend fun repaymentPlan(body: RepaymentPlanBody): SingleResult<RepaymentPlan> =
        dataSource.repaymentPlan(body)

    /**
     * Takes the same RepaymentPlanBody type as repaymentPlan, so a body built for trialling a plan
     * can also be passed here to save it.
     */
    suspend fun saveInstalment(body: RepaymentPlanBody): SingleResult<SaveInstalment> =
        dataSource.saveInstalment(body)

    suspend fun scanCodePay(tradeNo: String): SingleResult<ScanCodePayData> =
        dataSource.scanCodePay(tradeNo)

    suspend fun scanCodePayConfirm(body: PayConfirmBody): SingleResult<NewLatestPayData> =
        dataSource.scanCodePayConfirm(body)
}
