/*
 * Saves HTTP requests as JSON files under the app's offline_requests directory and reads them back
 * as PendingRequest objects. serializeRequest captures the request and its body text, writes them
 * to a new file named by a millisecond count, and returns that count as the id.
 * deSerializeRequests loads the files for one id, or all of them, sorts them and attaches each
 * source file.
 */
package com.velmebex.core.net

import android.text.TextUtils
import com.velmebex.core.app.AppContext
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.lang.reflect.Method
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

internal class RequestIO {

    companion object {
        private var sharedInstance: RequestIO? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun instance(): RequestIO {
            if (sharedInstance == null) {
                sharedInstance = RequestIO()
            }
            return sharedInstance!!
        }
    }

    /**
     * These TypeToken subclasses capture generic types, so the adapters below are registered for
     * exactly those types.
     */
    private class RequestBodyTypeToken: TypeToken<RequestBody>()

    private class ClassTypeToken: TypeToken<Class<*>>()

    private class MethodTypeToken: TypeToken<Method>()

    fun serializeRequest(request: Request): String {
        /**
         * A body of length zero or unknown (-1) counts as no body, leaving requestContent null.
         */
        val body: RequestBody? = request.body?.takeIf { it.contentLength() > 0 }
        val requestContent: RequestContent? = body?.let {
            val buffer = Buffer()
            it.writeTo(buffer)
            // The content type falls back to an empty string, and the body bytes are decoded as
            // UTF-8 text.
            RequestContent(it.contentType()?.toString() ?: "", buffer.readByteString().utf8())
        }

        val gson = GsonBuilder()
        /**
         * A Method is written as its name only, or an empty string when null.
         */
        gson.registerTypeAdapter(MethodTypeToken().type, JsonSerializer<Method> { src, typeOfSrc, context ->
            JsonPrimitive(src?.name ?: "")
        })

        val serializeRequest = gson.create().toJson(
            PendingRequest(request, requestContent, null)
        )
        var requestTime = System.currentTimeMillis()
        var filePath = "" + AppContext.applicationContext().getExternalFilesDir("offline_requests") + File.separator + "${requestTime}.request"
        /**
         * createNewFile returns false if the name is taken, so the count goes up by one until a
         * free name exists; if 1000.request exists, the next try is 1001.request.
         */
        while (!File(filePath).createNewFile()) {
            requestTime++
            filePath = "" + AppContext.applicationContext().getExternalFilesDir("offline_requests") + File.separator + "${requestTime}.request"
        }
        val requestId = requestTime.toString()

        BufferedWriter(FileWriter(filePath)).use {
            it.write(serializeRequest)
        }
        return requestId
    }

    fun deSerializeRequests(requestId: String?): List<PendingRequest>? {
        var files: Array<File>? = null
        // A null or empty id lists every .request file; otherwise names must start with the id, so
        // id 100 also matches 1001.request.
        if (TextUtils.isEmpty(requestId)) {
            files = AppContext.applicationContext().getExternalFilesDir("offline_requests")?.listFiles { pathname ->
                pathname.name.endsWith(".request")
            }
        } else {
            files = AppContext.applicationContext().getExternalFilesDir("offline_requests")?.listFiles { pathname ->
                pathname.name.endsWith(".request") && pathname.name.startsWith(requestId!!)
            }
        }

        // Returns null rather than an empty list when the directory is unavailable or no file
        // matches.
        if (files == null || files.isEmpty()) {
            return null
        }

        // Files sort by path string, so ids of equal length come out in creation order.
        files.sort()
        return ArrayList<PendingRequest>().also { requests ->
            files.forEach { file ->
                BufferedReader(FileReader(file)).use {
                    // Only the first line is read, which holds the whole JSON because it was
                    // written without pretty printing.
                    val line = it.readLine()
                    val gson = GsonBuilder()
                    // Any RequestBody in the JSON is rebuilt as a body containing that JSON
                    // element's own text.
                    gson.registerTypeAdapter(RequestBodyTypeToken().type, JsonDeserializer<RequestBody> { json, typeOfT, context ->
                        json.toString().toRequestBody()
                    })
                    // Every Class field is read back as String, whatever was stored.
                    gson.registerTypeAdapter(ClassTypeToken().type, JsonDeserializer<Class<*>> { json, typeOfT, context ->
                        String::class.java
                    })

                    val pendingRequest = gson.create().fromJson(line, PendingRequest::class.java)
                    pendingRequest.file = file
                    requests.add(pendingRequest)
                }
            }
        }
    }
}
