package com.velmebex.creditpay.authentication.credit

import com.velmebex.creditpay.authentication.credit.data.DeviceParamsBody
import com.velmebex.creditpay.authentication.credit.data.LivingBody
import com.velmebex.creditpay.authentication.credit.data.SaveContact
import com.velmebex.creditpay.authentication.credit.data.UrgentContactBody
import com.velmebex.creditpay.authentication.credit.data.UserBaseInfoBody
import com.velmebex.creditpay.authentication.credit.data.UserCertificationBody
import javax.inject.Inject

class CreditRepository @Inject constructor(private val dataSource: CreditDataSource) {

    suspend fun enterCreditPage() = dataSource.enterCreditPage()

    suspend fun getConfig() = dataSource.getConfig()

    suspend fun getFaceIdToken() = dataSource.getFaceIdToken()

    suspend fun getHomeInfo() = dataSource.getHomeInfo()

    /**
     * Both arguments are Strings, and the key comes before the source here and in the data source.
     * Swapping them still compiles.
     */
    suspend fun idCardBackOcr(idCardImgKey: String, idCardImgSource: String) = dataSource.idCardBackOcr(idCardImgKey, idCardImgSource)

    suspend fun idCardOcr(idCardImgKey: String, idCardImgSource: String) = dataSource.idCardOcr(idCardImgKey, idCardImgSource)

    suspend fun saveCertification(body: UserCertificationBody) = dataSource.saveCertification(body)

    suspend fun saveContacts(body: SaveContact) = dataSource.saveContacts(body)

    suspend fun saveDeviceApp(body: DeviceParamsBody) = dataSource.saveDeviceApp(body)

    suspend fun saveUrgentContact(body: UrgentContactBody) = dataSource.saveUrgentContact(body)

    suspend fun saveUserBaseInfo(body: UserBaseInfoBody) = dataSource.saveUserBaseInfo(body)

    suspend fun verifyLivingBody(body: LivingBody) = dataSource.verifyLivingBody(body)
}
