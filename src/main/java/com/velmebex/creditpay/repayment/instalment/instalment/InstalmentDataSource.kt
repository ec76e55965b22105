/*
 * Each suspend method passes its argument to the matching InstalmentService endpoint and turns the
 * raw response into a SingleResult through singleResult, with the shared SUCCESS code.
 * repaymentPlan and saveInstalment take the same RepaymentPlanBody, so the body used to fetch a
 * plan can also be used to save it. Only the two scan-to-pay calls change the toast flags.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.creditpay.repayment.instalment.instalment.data.DefaultInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.InstalmentDetail
import com.velmebex.creditpay.repayment.instalment.instalment.data.PayConfirmBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlan
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlanBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.SaveInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.ScanCodePayData
import com.velmebex.creditpay.result.payment.data.NewLatestPayData
import com.velmebex.express.network.qualifiers.FcpRetrofit
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The instalment and scan-to-pay calls on the credit-pay (fcp) host, whose success code is 0. The
 * scan-to-pay answers are not toasted: their screen shows each refusal by its code.
 */
class InstalmentDataSource @Inject constructor(@FcpRetrofit private val retrofit: Retrofit) {

    /**
     * This is a getter, not a stored field, so each access calls retrofit.create again rather than
     * keeping one service object.
     */
    private val service get() = retrofit.create(InstalmentService::class.java)

    suspend fun defaultInstalment(billId: String): SingleResult<DefaultInstalment> =
        service.defaultInstalment(billId).singleResult(SUCCESS)

    suspend fun instalmentDetail(detailId: String): SingleResult<InstalmentDetail> =
        service.instalmentDetail(detailId).singleResult(SUCCESS)

    suspend fun repaymentPlan(body: RepaymentPlanBody): SingleResult<RepaymentPlan> =
        service.repaymentPlan(body).singleResult(SUCCESS)

    suspend fun saveInstalment(body: RepaymentPlanBody): SingleResult<SaveInstalment> =
        service.saveInstalment(body).singleResult(SUCCESS)

    /**
     * Only toastFail is turned off. toastError keeps singleResult's default, so error toasts can
     * still appear here.
     */
    suspend fun scanCodePay(tradeNo: String): SingleResult<ScanCodePayData> =
        service.scanCodePay(tradeNo).singleResult(SUCCESS, toastFail = false)

    suspend fun scanCodePayConfirm(body: PayConfirmBody): SingleResult<NewLatestPayData> =
        service.scanCodePayConfirm(body).singleResult(SUCCESS, toastFail = false)

    private companion object {
        // This is passed as singleResult's successCode. It is the same 0 that
        // FcpLogin.creditLatestPay passes for this host.
        const val SUCCESS = 0
    }
}
