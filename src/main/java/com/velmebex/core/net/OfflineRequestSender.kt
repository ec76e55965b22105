/*
 * Replays the requests that RequestIO stored under a request id. Each one gets its body rebuilt
 * and is sent synchronously through the shared OkHttp client, and its backing file is deleted once
 * the send succeeds. Processing stops at the first failure and returns false.
 */
package com.velmebex.core.net

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.encodeUtf8

class OfflineRequestSender {
    /**
     * Synchronized, so only one replay runs at a time on a given sender.
     */
    @Synchronized
    @Throws(IOException::class)
    fun process(requestId: String?): Boolean {
        // Having no stored requests for this id counts as success.
        val pendingList = RequestIO.instance().deSerializeRequests(requestId) ?: return true
        for (request in pendingList) {
            val isGetReq = request.request.method == "GET"
            var body: RequestBody? = null
            if (!isGetReq) {
                body = if (request.body == null) {
                    // Non-GET methods need a body, so an empty one is sent when none was stored.
                    RequestBody.create(null, ByteArray(0))
                } else {
                    request.body!!.content.encodeUtf8()
                        .toRequestBody(request.body!!.contentType.toMediaTypeOrNull())
                }
            }
            val _request: Request =
                request.request
                    .newBuilder()
                    .supportOffline(false)
                    .method(request.request.method, body)
                    .build()
            try {
                OkHttpClientProvider.getClientInstance().newCall(_request).execute().close()
                val file = request.file
                if (file != null) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The remaining requests are not sent, and their files are kept.
                return false
            }
        }
        return true
    }

    companion object {
        const val REQUEST_ID_KEY = "request_id"
    }
}
