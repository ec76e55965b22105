/*
 * Wraps identity-certification requests as suspend functions that all go through one
 * messageService, taken once when the object is first used. approve packs up to two image strings
 * and the credential fields into an ApproveBody. updateApprove passes its body straight through.
 * uploadFile first asks messageService for upload credentials. It then sends the local image
 * through PhotoUploadHelper on a background dispatcher and returns the object key from those
 * credentials, or null on any failure it handles.
 */
package com.velmebex.identity.work

import com.alibaba.sdk.android.oss.ClientException
import com.velmebex.identity.certification.IdCertificationBiz
import com.velmebex.identity.certification.IdCertificationBizImplHelper
import com.velmebex.identity.data.ApproveBody
import com.velmebex.identity.data.UpdateApproveBody
import com.velmebex.identity.util.ImageUtils
import com.velmebex.identity.util.PhotoUploadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UploadParamWork {
    private val messageService: IdCertificationBiz = IdCertificationBizImplHelper.messageService

    suspend fun approve(
        front: String = "",
        back: String = "",
        nationalityCategory: Int = 1,
        credentials_num: String? = "",
        customer_type_category: Int?,
        mobile: String?,
        credentials_category: Int = 0,
    ): Boolean? {
        // Empty strings are skipped, so the list holds zero, one or two entries; front = "a" with
        // back = "" gives ["a"].
        val list = ArrayList<String>()
        if (front.isNotEmpty()) {
            list.add(front)
        }
        if (back.isNotEmpty()) {
            list.add(back)
        }

        return messageService.requestApprove(
            ApproveBody(
                nationalityCategory,
                list,
                credentials_num,
                customer_type_category,
                mobile,
                credentials_category
            )
        )
    }


    suspend fun updateApprove(body: UpdateApproveBody): Boolean? {
        return messageService.updateApprove(body)
    }


    suspend fun uploadFile(
        fileName: String? = null,
        filePath: String? = null,
        objectKey: String? = null
    ): String? {
        // Nothing to upload: fall back to the already known object key
        if (filePath.isNullOrEmpty()) {
            // With no local file, a non-empty objectKey is returned unchanged and an empty or null
            // one becomes null.
            return if (objectKey.isNullOrEmpty()) null else objectKey
        }
        // A null credential response stops here, before any upload is tried.
        val bean = messageService.requestUploadImage(fileName, filePath) ?: return null
        try {
            // If no content Uri can be built for filePath, the block yields null, which the check
            // below turns into a null return.
            val result = withContext(Dispatchers.Default) {
                PhotoUploadHelper.uploadFile(
                    bean.endpoint,
                    bean.access_key_id,
                    bean.signature,
                    bean.bucket_name,
                    bean.object_key,
                    ImageUtils.getImageContentUri(filePath) ?: return@withContext null,
                    bean.date,
                    true
                )
            }
            // Only a non-null upload result counts as success.
            if (result == null) {
                return null
            }
        } catch (e: ClientException) {
            // Only ClientException is caught here; any other exception reaches the caller.
            return null
        }

        // The returned key is the one from the credential response, not the objectKey argument.
        return bean.object_key
    }

}
