/*
 * Uploads a local image to an OSS bucket using a signature issued by a server, and can compress
 * the image first. Each upload function builds its own OSSClient with the shared limits from
 * defaultClientConfig. It plugs in a credential provider that returns the ready-made signature,
 * sets the Date header and runs a synchronous putObject. A null from compression gives a null
 * result, and so does any exception, which is printed first. The OssUploader object forwards to
 * the top-level functions.
 */
package com.velmebex.tools.images

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import java.io.File

/**
 * Timeouts are in milliseconds: 15 s to connect and 15 s per socket read. At most 5 requests run
 * at once, and a failed request is retried up to 2 times.
 */
private fun defaultClientConfig(): ClientConfiguration {
    val config = ClientConfiguration()
    config.connectionTimeout = 15000
    config.socketTimeout = 15000
    config.maxConcurrentRequest = 5
    config.maxErrorRetry = 2
    return config
}

/**
 * Takes a plain path. After putObject returns, it deletes the file that was sent and then the file
 * at filePath. With withCompress false both are the same file; with true, both the compressed copy
 * and the source are removed. If putObject throws, nothing is deleted and null is returned.
 */
fun toUploadFile(
    context: Context,
    endpoint: String,
    access_key_id: String,
    signature: String,
    bucket_name: String,
    object_key: String,
    filePath: String,
    date: String,
    withCompress: Boolean = true
): PutObjectResult? {
    try {
        //开启sdk调试log
        if (OSSLog.isEnableLog()) {
            OSSLog.enableLog();
        }
        var file = if (withCompress) {
            ImageUtils.compressPixel(context, filePath)
        } else {
            File(filePath)
        }
        // compressPixel may yield null; the upload is then skipped and null returned.
        if (file == null) {
            return null
        }

        val client = OSSClient(
            context.applicationContext,
            endpoint, object : OSSCustomSignerCredentialProvider() {
                // 直接使用服务端下发的签名，不在本地计算
                override fun signContent(content: String?): String {
                    // The content passed in is ignored: every request gets the same Authorization
                    // value, built from the key id and the signature the server made. That
                    // signature must therefore already match this exact request.
                    return "OSS $access_key_id:$signature"
                }
            }, defaultClientConfig()
        )

        // 构造上传请求
        val metadata = ObjectMetadata().apply {
            // The caller's date goes into the Date header, so the request carries the date that
            // came with the supplied signature.
            setHeader("Date", date)
        }

        val put = client.putObject(PutObjectRequest(bucket_name, object_key, file.absolutePath, metadata))
        if (file.exists()) {
            file.delete()
        }

        val tmp = File(filePath)
        if (tmp.exists()) {
            tmp.delete()
        }

        return put

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * Same flow as toUploadFile but takes a Uri; without compression it opens File(filePath.path). It
 * deletes only the compressed copy and never the source.
 */
fun uploadFile(
    context: Context,
    endpoint: String,
    access_key_id: String,
    signature: String,
    bucket_name: String,
    object_key: String,
    filePath: Uri,
    date: String,
    withCompress: Boolean = true
): PutObjectResult? {
    try {
        //开启sdk调试log
        if (OSSLog.isEnableLog()) {
            OSSLog.enableLog();
        }
        var file = if (withCompress) {
            ImageUtils.compressPixel(context, filePath)
        } else {
            File(filePath.path)
        }
        if (file == null) {
            return null
        }

        val client = OSSClient(
            context.applicationContext,
            endpoint, object : OSSCustomSignerCredentialProvider() {
                // 直接使用服务端下发的签名，不在本地计算
                override fun signContent(content: String?): String {
                    return "OSS $access_key_id:$signature"
                }
            }, defaultClientConfig()
        )

        // 构造上传请求
        val metadata = ObjectMetadata().apply {
            setHeader("Date", date)
        }
        val put = try {
            client.putObject(PutObjectRequest(bucket_name, object_key, file.absolutePath, metadata))
        } finally {
            // This runs whether or not putObject throws, so the compressed copy is removed even on
            // failure. The exception still reaches the outer catch, which returns null. With
            // withCompress false the file is the caller's own and is kept.
            if (withCompress && file.exists()) {
                file.delete()
            }
        }
        return put

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * Matches uploadFile except for two things: false is passed as compressPixel's third argument, and
 * OSSClient gets the given context instead of its application context.
 */
fun uploadFileUnRotate(
    context: Context,
    endpoint: String,
    access_key_id: String,
    signature: String,
    bucket_name: String,
    object_key: String,
    filePath: Uri,
    date: String,
    withCompress: Boolean = true
): PutObjectResult? {
    try {
        //开启sdk调试log
        if (OSSLog.isEnableLog()) {
            OSSLog.enableLog();
        }
        var file = if (withCompress) {
            ImageUtils.compressPixel(context, filePath, false)
        } else {
            File(filePath.path)
        }
        if (file == null) {
            return null
        }

        val client = OSSClient(
            context,
            endpoint, object : OSSCustomSignerCredentialProvider() {
                // 直接使用服务端下发的签名，不在本地计算
                override fun signContent(content: String?): String {
                    return "OSS $access_key_id:$signature"
                }
            }, defaultClientConfig()
        )

        // 构造上传请求
        val metadata = ObjectMetadata().apply {
            setHeader("Date", date)
        }
        val put = try {
            client.putObject(PutObjectRequest(bucket_name, object_key, file.absolutePath, metadata))
        } finally {
            if (withCompress && file.exists()) {
                file.delete()
            }
        }
        return put

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * The upload functions above under the object name most callers use.
 */
object OssUploader {
    /**
     * The target is named in full because an unqualified call inside this object would resolve to
     * this member and recurse.
     */
    fun toUploadFile(
        context: Context,
        endpoint: String,
        access_key_id: String,
        signature: String,
        bucket_name: String,
        object_key: String,
        filePath: String,
        date: String,
        withCompress: Boolean = true
    ): PutObjectResult? = com.velmebex.tools.images.toUploadFile(
        context, endpoint, access_key_id, signature, bucket_name, object_key, filePath, date, withCompress
    )

    fun uploadFileUnRotate(
        context: Context,
        endpoint: String,
        access_key_id: String,
        signature: String,
        bucket_name: String,
        object_key: String,
        filePath: Uri,
        date: String,
        withCompress: Boolean = true
    ): PutObjectResult? = com.velmebex.tools.images.uploadFileUnRotate(
        context, endpoint, access_key_id, signature, bucket_name, object_key, filePath, date, withCompress
    )
}
