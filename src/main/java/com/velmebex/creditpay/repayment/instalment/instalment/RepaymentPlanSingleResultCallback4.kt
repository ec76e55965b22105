/*
 * Generic callback that feeds a T body into a continuation typed Any?. Failed HTTP replies are
 * decoded via a ResponseData token into FlashErrorResponseX, and onFailure passes transport
 * exceptions straight through.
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

class RepaymentPlanSingleResultCallback4<T>(
	private val cont: CancellableContinuation<Any?>,
) : Callback<T> {
	override fun onResponse(call: Call<T>, response: Response<T>) {
		if (response.isSuccessful()) {
			// If the body is null, !! throws and the coroutine resumes with that exception.
			cont.resumeWith(runCatching { response.body()!! })
		} else {
			// Resolve the error body type, falling back to the second token
			val type = runCatching {
				RepaymentPlanSingleResultType41().type
			}.getOrElse {
				kotlin.runCatching {
					RepaymentPlanSingleResultType42().type
				}.getOrElse {
					// If both tokens fail, the second failure is delivered and nothing is parsed.
					cont.resumeWithException(it)
					return
				}
			}
			try {
				// Consumes the error body; an absent, empty or unparsable one ends in the catch
				// below.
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

	override fun onFailure(call: Call<T>, throwable: Throwable) {
		cont.resumeWithException(throwable)
	}
}
