/*
 * Resumes a coroutine waiting on a Retrofit call with one of three results. It gets the throwable
 * on failure and the body on success. Otherwise it gets a FlashErrorResponseX built from the
 * Gson-decoded error body, using the token from DeleteInvoiceRiseType41 with
 * DeleteInvoiceRiseType42 as the backup.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("UNCHECKED_CAST")
internal class DeleteInvoiceRiseCallback4(
	  private val cont: CancellableContinuation<Any>
) : Callback<Any> {
	override fun onFailure(call: Call<Any>, throwable: Throwable) {
		cont.resumeWithException(throwable)
	}
	
	override fun onResponse(call: Call<Any>, response: Response<Any>) {
		if (response.isSuccessful) {
			cont.resumeWith(runCatching { response.body()!! })
		} else {
			val type = try {
				DeleteInvoiceRiseType41().type
			} catch (t: Throwable) {
				try {
					DeleteInvoiceRiseType42().type
				} catch (tt: Throwable) {
					cont.resumeWithException(tt)
					return
				}
			}
			try {
				val errorResponseBody = response.errorBody()
				val responseBodyStr = errorResponseBody?.string()
				// Text that is not valid JSON for this type throws here and falls to the catch
				// below, which resumes with that exception instead.
				val responseData: ResponseData<*> = Gson().fromJson(responseBodyStr, type)
				cont.resumeWithException(
					  FlashErrorResponseX(
							code = responseData.code,
							message = responseData.message,
							data = responseData.data
					  ).also {
						  it.oriString = responseBodyStr
					  }
				)
			} catch (t: Throwable) {
				cont.resumeWithException(t)
			}
		}
	}
}
