/*
 * Turns a Retrofit callback into a coroutine result. A successful body resumes the continuation;
 * an error body is parsed by Gson into ResponseData and thrown as FlashErrorResponseX; transport
 * failures pass straight through.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DefaultInstalmentSingleResultCallback1(
	private val cont: CancellableContinuation<Any?>,
) : Callback<Any?> {
	override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
		if (response.isSuccessful()) {
			// A null body trips the !! inside runCatching, so the coroutine resumes with that
			// exception instead of a null value.
			cont.resumeWith(runCatching { response.body()!! })
		} else {
			// Resolve the error body type, falling back to the second token
			val type = runCatching {
				DefaultInstalmentSingleResultType11().type
			}.getOrElse {
				kotlin.runCatching {
					DefaultInstalmentSingleResultType12().type
				}.getOrElse {
					cont.resumeWithException(it)
					return
				}
			}
			try {
				// string() reads the error body once. A missing, empty or malformed body yields no
				// ResponseData, and the exception this raises is forwarded by the catch below.
				val t: String? = response.errorBody()?.string()
				val result: ResponseData<out Any?> = Gson().fromJson(t, type)
				val e = FlashErrorResponseX(result.code, result.message, result.data)
				// Keeps the raw error text next to the parsed fields.
				e.oriString = t
				cont.resumeWithException(e)
			} catch (e: Throwable) {
				cont.resumeWithException(e)
			}
		}
	}

	override fun onFailure(call: Call<Any?>, throwable: Throwable) {
		cont.resumeWithException(throwable)
	}
}
