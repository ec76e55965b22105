package com.velmebex.creditpay.authentication.image

import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.creditpay.authentication.image.data.ObjectUrl
import com.velmebex.creditpay.authentication.image.data.UploadImage
import com.velmebex.express.network.qualifiers.FcpImageRetrofit
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The credit-pay file service (fcp image host, success code 0): upload credentials for a photo,
 * and the URL of a stored object.
 */
class CreditImageDataSource @Inject constructor(@FcpImageRetrofit private val retrofit: Retrofit) {

    private val service get() = retrofit.create(CreditImageService::class.java)

    suspend fun getObjectUrl(key: String): SingleResult<ObjectUrl> = service.newGetObjectUrl(key).singleResult(SUCCESS)

    suspend fun getUploadInfo(fileName: String, folder: String?): SingleResult<UploadImage> =
        service.newGetUploadInfo(fileName, folder).singleResult(SUCCESS)

    private companion object {
        const val SUCCESS = 0
    }
}
