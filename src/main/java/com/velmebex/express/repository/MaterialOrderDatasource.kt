/*
 * Each public call builds its Call from MaterialApi and passes it through the private
 * singleResult. That function awaits the response through awaitBody and offers the code to the
 * app's code handlers. It then folds the outcome first into a DoubleResult and then into a
 * SingleResult. A NET handler may ask for one retry, which is made on a cloned call. Failure
 * toasts use the application context.
 */
package com.velmebex.express.repository

import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.service.CancelSunOrderBody
import com.velmebex.express.service.DetailOrderData
import com.velmebex.express.service.MaterialDatas
import com.velmebex.express.service.MaterialOrder
import com.velmebex.express.service.MaterialOrderBody
import com.velmebex.express.service.MaterialOrderList
import express.material.api.MaterialApi
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Retrofit

/**
 * The packaging-material calls on the gateway Retrofit. Each ends as a SingleResult: Success only
 * for code 1; any other code, or an error body, is toasted and becomes Fail (no toast when a code
 * handler intercepted it); any other exception becomes Error.
 */
class MaterialOrderDatasource @Inject constructor(@FlashGetWayRetrofit private val retrofit: Retrofit) {

    /**
     * A getter, so every call creates a new MaterialApi proxy from the Retrofit.
     */
    private val api: MaterialApi get() = retrofit.create(MaterialApi::class.java)

    suspend fun materialList(): SingleResult<MaterialDatas> = api.materialList().singleResult()

    suspend fun order(body: MaterialOrderBody): SingleResult<MaterialOrder> = api.order(body).singleResult()

    suspend fun orderList(pageNum: Int): SingleResult<MaterialOrderList> = api.orderList(pageNum).singleResult()

    suspend fun orderCancel(body: CancelSunOrderBody): SingleResult<Any> = api.orderCancel(body).singleResult()

    suspend fun detail(mainOrderId: String?): SingleResult<List<DetailOrderData>> = api.detail(mainOrderId).singleResult()

    private suspend fun <T> Call<ResponseData<T>>.singleResult(): SingleResult<T> {
        // The handlers are read from the app config on each call, not cached.
        val handlers = AppContext.appConfig().specifiedCodeHandlers()
        val result: DoubleResult<T, Any?> = try {
            val body = awaitBody()
            // a BIZ handler only reacts; the body stays a success
            handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == body.code }
                ?.handle(body.code, body.message, body.data, request())
            DoubleResult.Success(body.code, body.message, body.data)
        } catch (e: FlashErrorResponseX) {
            // Only the first NET handler whose code matches the error code is asked. With no
            // match, handler is null and the when falls to the plain Fail.
            val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
            when (handler?.handle(e.code, e.message, e.data, request())) {
                // once: a failing retry is not offered to the handlers again
                HandleType.RETRY -> try {
                    // clone() is needed because a Retrofit Call that has run cannot be executed
                    // again. The clone sends the same request a second time.
                    val body = clone().awaitBody()
                    DoubleResult.Success(body.code, body.message, body.data)
                } catch (retry: FlashErrorResponseX) {
                    DoubleResult.Fail(retry.code, retry.message, retry.data)
                } catch (retry: Throwable) {
                    // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                    // reported as an Error.
                    if (retry is CancellationException) throw retry
                    DoubleResult.Error(retry)
                }
                // intercepted records that a handler took over the failure; it suppresses the
                // toast further down.
                HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                else -> DoubleResult.Fail(e.code, e.message, e.data)
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            DoubleResult.Error(e)
        }
        // Example: a 2xx body with code 1 becomes Success. A 2xx body with code 0 shows its
        // message in a toast and becomes Fail, still carrying the data. An error body with no
        // handler is toasted and becomes Fail with null data.
        return when (result) {
            is DoubleResult.Success -> if (result.code == 1) {
                SingleResult.Success(result.code, result.message, result.data)
            } else {
                toast(result.message)
                SingleResult.Fail(result.code, result.message, result.data)
            }
            is DoubleResult.Fail -> {
                if (!result.intercepted) toast(result.message)
                // Unlike the non-1 success branch, the data is dropped to null here, and the
                // intercepted flag is copied to the result.
                SingleResult.Fail<T>(result.code, result.message, null).also { it.intercepted = result.intercepted }
            }
            is DoubleResult.Error -> SingleResult.Error(result.exception)
        }
    }

    private fun toast(message: String) {
        // Uses the application context, so the toast does not depend on any activity being open.
        Toast.makeText(ExpressApplication.instance().applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /** The body of a 2xx response; otherwise the FlashErrorResponseX read from the error body (ResumingCallback). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> Call<ResponseData<T>>.awaitBody(): ResponseData<T> =
        suspendCancellableCoroutine<Any> { (this as Call<Any>).enqueue(ResumingCallback(it)) } as ResponseData<T>
}
