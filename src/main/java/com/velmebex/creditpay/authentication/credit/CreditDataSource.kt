package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.creditpay.authentication.credit.data.DeviceParamsBody
import com.velmebex.creditpay.authentication.credit.data.LivingBody
import com.velmebex.creditpay.authentication.credit.data.SaveContact
import com.velmebex.creditpay.authentication.credit.data.UrgentContactBody
import com.velmebex.creditpay.authentication.credit.data.UserBaseInfoBody
import com.velmebex.creditpay.authentication.credit.data.UserCertificationBody
import com.velmebex.express.network.qualifiers.FcpRetrofit
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The credit-granting and home calls on the credit-pay (fcp) host, whose success code is 0; each
 * outcome comes back as a SingleResult, failures toasted.
 */
class CreditDataSource @Inject constructor(@FcpRetrofit private val retrofit: Retrofit) {

    private val service get() = retrofit.create(CreditService::class.java)

    suspend fun enterCreditPage() = service.enterCreditPage().singleResult(SUCCESS)

    suspend fun getConfig() = service.getConfig().singleResult(SUCCESS)

    suspend fun getFaceIdToken() = service.getFaceIdToken().singleResult(SUCCESS)

    suspend fun getHomeInfo() = service.getHomeInfo().singleResult(SUCCESS)

    suspend fun idCardBackOcr(idCardImgKey: String, idCardImgSource: String) =
        service.idCardBackOcr(idCardImgKey, idCardImgSource).singleResult(SUCCESS)

    suspend fun idCardOcr(idCardImgKey: String, idCardImgSource: String) =
        service.idCardOcr(idCardImgKey, idCardImgSource).singleResult(SUCCESS)

    suspend fun saveCertification(body: UserCertificationBody) = service.saveCertification(body).singleResult(SUCCESS)

    suspend fun saveContacts(body: SaveContact) = service.saveContacts(body).singleResult(SUCCESS)

    suspend fun saveDeviceApp(body: DeviceParamsBody) = service.saveDeviceApp(body).singleResult(SUCCESS)

    suspend fun saveUrgentContact(body: UrgentContactBody) = service.saveUrgentContact(body).singleResult(SUCCESS)

    suspend fun saveUserBaseInfo(body: UserBaseInfoBody) = service.saveUserBaseInfo(body).singleResult(SUCCESS)

    suspend fun verifyLivingBody(body: LivingBody) = service.verifyLivingBody(body).singleResult(SUCCESS)

    private companion object {
        const val SUCCESS = 0
    }
}
