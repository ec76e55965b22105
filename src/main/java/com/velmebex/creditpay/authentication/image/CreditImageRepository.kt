/*
 * Forwards credit image lookups to an injected data source and returns its SingleResult unchanged,
 * both for object URL lookups and for upload info requests.
 */
package com.velmebex.creditpay.authentication.image

import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.authentication.image.data.ObjectUrl
import com.velmebex.creditpay.authentication.image.data.UploadImage
import javax.inject.Inject

class CreditImageRepository @Inject constructor(
    private val dataSource: CreditImageDataSource
) {
    suspend fun getObjectUrl(key: String): SingleResult<ObjectUrl> =
        dataSource.getObjectUrl(key)

    /**
     * The folder defaults to null and is passed on as given.
     */
    suspend fun getUploadInfo(
        fileName: String,
        folder: String? = null
    ): SingleResult<UploadImage> =
        dataSource.getUploadInfo(fileName, folder)

}
