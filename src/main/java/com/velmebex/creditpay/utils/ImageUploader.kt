/*
 * Uploads a local file to an OBS bucket and returns the object key on success or null on any
 * failure. All connection details (endpoint, credentials, optional security token, bucket and key)
 * come from the UploadImage value. A new client is built for each call and closed in the finally
 * block, whether the upload succeeds or fails.
 */
package com.velmebex.creditpay.utils

import android.text.TextUtils
import android.util.Log

import com.velmebex.creditpay.authentication.image.data.UploadImage
import com.obs.services.ObsClient
import com.obs.services.ObsConfiguration
import com.obs.services.exception.ObsException

import java.io.File
import java.io.IOException

object ImageUploader {
    fun uploadImage(fileName: String, uploadImage: UploadImage): String? {
        var uploadKey: String? = null
        var obsClient: ObsClient? = null
        try {
            val endPoint = uploadImage.objectUrl
            val ak = uploadImage.accessKeyId
            val sk = uploadImage.secretKey
            val config = ObsConfiguration()
            // Only a cname value of exactly 1 turns on CNAME handling; any other value leaves it
            // off.
            config.isCname = uploadImage.cname == 1
            config.endPoint = endPoint
            // A non-empty security token selects the temporary-credential constructor; a null or
            // empty token uses only the access and secret keys.
            obsClient = if (TextUtils.isEmpty(uploadImage.securityToken))
                ObsClient(ak, sk, config)
            else
                ObsClient(ak, sk, uploadImage.securityToken, config)
            val bucketName = uploadImage.bucketName
            val objectKey = uploadImage.objectKey
            val file = File(fileName)
            val response = obsClient.putObject(bucketName, objectKey, file)
            response.toString()
            // Set only after putObject returns, so any exception leaves the result null.
            uploadKey = objectKey
        } catch (e: ObsException) {
            // Service errors log the response code, error code, request id and host id from the
            // exception before printing the stack trace.
            Log.e("PutObject", "Response Code: " + e.responseCode)
            Log.e("PutObject", "Error Message: " + e.errorMessage)
            Log.e("PutObject", "Error Code:       " + e.errorCode)
            Log.e("PutObject", "Request ID:      " + e.errorRequestId)
            Log.e("PutObject", "Host ID:           " + e.errorHostId)
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The client is still null if building it threw, so close is skipped in that case.
            if (obsClient != null) {
                try {
                    obsClient.close()
                } catch (e: IOException) {
                }
            }
        }
        return uploadKey
    }
}
