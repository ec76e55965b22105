/*
 * Bridges a Retrofit callback to a suspended continuation. Failures and error responses resume it
 * exceptionally, and successes resume it with the body. An error body is decoded as ResponseData
 * using SuggestionAddressCallback4Type1, or Type2 if the first type lookup throws. It is then
 * raised as FlashErrorResponseX with the code, message, data and original text.
 */
package com.velmebex.common.location

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SuggestionAddressCallback4(private val cont: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if(response.isSuccessful) {
            // A null body on success surfaces as a NullPointerException through runCatching, not
            // as a null result.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            runCatching {
                // Falls back to a second type token if resolving the first one fails
                val type = runCatching { SuggestionAddressCallback4Type1().type }
                    .getOrElse {
                        runCatching{ SuggestionAddressCallback4Type2().type }
                            .getOrElse {
                                cont.resumeWithException(it)
                                // Leaves onResponse directly, so the continuation is not resumed
                                // again by the outer onFailure.
                                return
                            }
                    }
                val str = response.errorBody()?.string()
                val result = Gson().fromJson<ResponseData<*>>(str, type)
                val responseX =
                    FlashErrorResponseX(result.code, result.message, result.data)
                // Attaches the raw error text, which callers can use when the parsed fields are
                // incomplete.
                responseX.oriString = str
                cont.resumeWithException(responseX)
            }.onFailure {
                cont.resumeWithException(it)
            }
        }
    }
}
