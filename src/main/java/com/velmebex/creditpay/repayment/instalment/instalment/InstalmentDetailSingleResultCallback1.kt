/*
 * Completes a suspended coroutine from a Retrofit call. A 2xx body resumes it directly; an error
 * body is decoded by Gson into ResponseData and rethrown as FlashErrorResponseX, carrying code,
 * message, data and raw text; call failures are forwarded untouched.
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

class InstalmentDetailSingleResultCallback1(
	private val cont: CancellableContinuation<Any?>,
) : Callback<Any?> {
	override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
		if (response.isSuccessful()) {
			// If the body is null, the !! throws within runCatching and the coroutine fails with
			// that exception.
			cont.resumeWith(runCatching { response.body()!! })
		} else {
			// Resolve the error body type, falling back to the second token
			val type = runCatching {
				InstalmentDetailSingleResultType11().type
			}.getOrElse {
				kotlin.runCatching {
					InstalmentDetailSingleResultType12().type
				}.getOrElse {
					// When neither token resolves, the second failure resumes the coroutine and
					// parsing is skipped.
					cont.resumeWithException(it)
					return
				}
			}
			try {
				// A missing or empty error body gives Gson nothing to build, so the catch forwards
				// the exception that follows.
				val t: String? = response.errorBody()?.string()
				val result: ResponseData<out Any?> = Gson().fromJson(t, type)
				val e = FlashErrorResponseX(result.code, result.message, result.data)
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
