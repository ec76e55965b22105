package com.velmebex.creditpay.login

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpenLoginDataSource

/**
 * Each subclass captures its generic argument as a Type that Gson can read through .type.
 */
class ResponseDataType1: com.google.gson.reflect.TypeToken<ResponseData<*>>()
class ObjectType1: com.google.gson.reflect.TypeToken<Any>()
class ResponseDataType2: com.google.gson.reflect.TypeToken<ResponseData<*>>()
class ObjectType2: com.google.gson.reflect.TypeToken<Any>()
class ResponseDataType3: com.google.gson.reflect.TypeToken<ResponseData<*>>()
class ObjectType3: com.google.gson.reflect.TypeToken<Any>()
/**
 * Bridges one Retrofit call to a suspended coroutine. It resumes with the body on a 2xx status,
 * and with an exception on transport failure or on any other status.
 */
class ResponseCallback1(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    /**
     * Transport failures such as no connection or a timeout arrive here, not as a non-2xx
     * response.
     */
    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resume(response.body()!!)
        } else {

            // Both tokens are tried before parsing. If both fail, the continuation resumes with
            // the second error, and return skips the parse step so it is not resumed twice.
            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                // string() reads and closes the error body, so it can be read only once. The text
                // is reused for oriString below.
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                // A missing or empty body makes fromJson return null, so the field reads below
                // throw and the catch resumes with that exception. Malformed JSON throws here and
                // ends up there the same way.
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                // Keeps the raw body text so callers can inspect fields beyond code, message and
                // data.
                errorResponse.oriString = oriString

                // The server's code, message and data reach the suspended caller as this
                // exception, not as a return value.
                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                // Any parse or read failure still resumes the continuation, so the caller is never
                // left suspended on a non-2xx response.
                continuation.resumeWithException(e)
            }

        }
    }


    /**
     * Subclassing TypeToken keeps ResponseData<*> as a runtime Type. Gson cannot recover the
     * generic argument from a plain Class.
     */
    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Same behavior as ResponseCallback1: the body on 2xx, a FlashErrorResponseX or the parse error
 * otherwise.
 */
class ResponseCallback2(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resume(response.body()!!)
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Same behavior as ResponseCallback1: the body on 2xx, a FlashErrorResponseX or the parse error
 * otherwise.
 */
class ResponseCallback3(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resume(response.body()!!)
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Same behavior as ResponseCallback1: the body on 2xx, a FlashErrorResponseX or the parse error
 * otherwise.
 */
class ResponseCallback4(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resume(response.body()!!)
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Same behavior as ResponseCallback1: the body on 2xx, a FlashErrorResponseX or the parse error
 * otherwise.
 */
class ResponseCallback5(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resume(response.body()!!)
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}


/**
 * Same behavior as ResponseCallback1: the body on 2xx, a FlashErrorResponseX or the parse error
 * otherwise.
 */
class ResponseCallback6(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resume(response.body()!!)
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}
