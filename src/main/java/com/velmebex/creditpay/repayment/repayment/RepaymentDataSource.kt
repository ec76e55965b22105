/*
 * Wraps the repayment endpoints of the service built from the fcp Retrofit instance, and turns
 * each suspended response into a SingleResult checked against one success code. Early repayment
 * and overdue total leave the failure toast to singleResult's default. The four payment-code calls
 * switch the toast off: plain or 711, each for a bill body or an overdue body.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.creditpay.repayment.repayment.data.EarlyRepayment
import com.velmebex.creditpay.repayment.repayment.data.OverdueTotal
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode711
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeBody
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeOverdueBody
import com.velmebex.express.network.qualifiers.FcpRetrofit
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The repayment calls on the credit-pay (fcp) host, whose success code is 0. The payment-code
 * answers are not toasted: their screens show a refusal in a dialog.
 */
class RepaymentDataSource @Inject constructor(@FcpRetrofit private val retrofit: Retrofit) {

    /**
     * A getter, not a stored field, so every access calls retrofit.create again and each request
     * goes through a newly created service proxy.
     */
    private val service get() = retrofit.create(RepaymentService::class.java)

    suspend fun getEarlyRepayment(billId: String): SingleResult<EarlyRepayment> =
        service.getEarlyRepayment(billId).singleResult(SUCCESS)

    suspend fun getOverdueTotal(): SingleResult<OverdueTotal> = service.getOverdueTotal().singleResult(SUCCESS)

    suspend fun getRepaymentCode(body: RepaymentCodeBody): SingleResult<RepaymentCode> =
        service.getRepaymentCode(body).singleResult(SUCCESS, toastFail = false)

    suspend fun getRepaymentCode711(body: RepaymentCodeBody): SingleResult<RepaymentCode711> =
        service.getRepaymentCode711(body).singleResult(SUCCESS, toastFail = false)

    suspend fun getRepaymentCodeOverdue(body: RepaymentCodeOverdueBody): SingleResult<RepaymentCode> =
        service.getRepaymentCodeOverdue(body).singleResult(SUCCESS, toastFail = false)

    /**
     * The 711 calls differ from the plain ones only in the service method and the result type,
     * RepaymentCode711.
     */
    suspend fun getRepaymentCodeOverdue711(body: RepaymentCodeOverdueBody): SingleResult<RepaymentCode711> =
        service.getRepaymentCodeOverdue711(body).singleResult(SUCCESS, toastFail = false)

    private companion object {
        const val SUCCESS = 0
    }
}
