package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes the continuation with the response body, or with a [FlashErrorResponseX]
 * parsed from the error body when the response is not successful.
 */
class ResumingCallback3(private val continuation: CancellableContinuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // Falls back to the second token only if creating the first throws.
                val type: Type = try {
                    ResponseDataTypeToken6().type
                } catch (e: Throwable) {
                    ResponseDataTypeToken7().type
                }
                val errorBody: ResponseBody? = response.errorBody()
                // string() consumes the body, so the text is read once and kept for parsing and
                // oriString.
                val errorString = errorBody?.string()
                // Null or empty text parses to null; the next line then throws into the catch.
                val data = Gson().fromJson<ResponseData<*>>(errorString, type)
                val errorResponse = FlashErrorResponseX(data.code, data.message, data.data)
                errorResponse.oriString = errorString
                continuation.resumeWith(Result.failure(errorResponse))
            } catch (e: Throwable) {
                continuation.resumeWith(Result.failure(e))
            }
        }
    }
}
