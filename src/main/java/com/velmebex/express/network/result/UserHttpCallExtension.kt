/*
 * Turns a Retrofit call into a UserResult and offers chainable handlers over it. Awaiting the call
 * maps an error response to Fail, and the app's registered NET code handlers may allow one resend
 * of a cloned call. Any other throwable becomes Error. The extension functions that follow return
 * their receiver, or a rebuilt result of the same variant and data, so they chain in any order.
 * Their toasts use the application context.
 */
package com.velmebex.express.network.result

import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.Result
import com.velmebex.core.netx.call.FlashErrorResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

suspend fun <T> Call<T>.toUserResult(): UserResult<T> = awaitUserResult(this)

/**
 * Builds an internal Result and converts it to UserResult once at the end, so the first attempt
 * and the retry share one mapping.
 */
private suspend inline fun <T> awaitUserResult(call: Call<T>): UserResult<T> {
  val result: Result<T> =
    try {
      Result.Success(
        suspendCancellableCoroutine<T> { continuation ->
          call.enqueue(ContinuationCallback(continuation))
        }
      )
    } catch (response: FlashErrorResponse) {
      // With no handlers registered, every error response becomes Fail without its code being
      // examined.
      val handlers = AppContext.appConfig().specifiedCodeHandlers()
      if (handlers.isEmpty()) {
        // The safe cast yields null Fail data when the exception's data is not a ResponseData.
        Result.Fail(response.data as? ResponseData<Any?>)
      } else {
        val code = (response.data as? ResponseData<*>)?.code
        val handler =
          if (code != null) {
            // Only the first handler with type NET and a matching handleCode is used, so code 7
            // with two such handlers for 7 uses the earlier one.
            handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == code }
          } else {
            null
          }
        // A registered handler may resolve the error code; the call is then sent once more.
        if (handler != null &&
          handler.handle(
            code = code!!,
            message = (response.data as ResponseData<*>).message,
            data = (response.data as ResponseData<*>).data,
            originRequest = call.request()
          )
        ) {
          try {
            // A Retrofit Call can be enqueued only once, so the resend uses a clone of the
            // original request.
            val cloneCall = call.clone()
            val data = suspendCancellableCoroutine<T> { continuation ->
              cloneCall.enqueue(RetryContinuationCallback(continuation))
            }
            Result.Success(data)
          } catch (t: FlashErrorResponse) {
            // Handlers are not consulted again for the resend's error, so there is at most one
            // retry.
            Result.Fail(t.data as? ResponseData<Any?>)
          } catch (t: IOException) {
            Result.Error(t)
          } catch (t: Throwable) {
            Result.Error(t)
          }
        } else {
          // A null code, no matching handler or a handler returning false all keep the original
          // error as Fail.
          Result.Fail(response.data as? ResponseData<Any?>)
        }
      }
    } catch (e: IOException) {
      Result.Error(e)
    } catch (t: Throwable) {
      Result.Error(t)
    }
  return when (result) {
    is Result.Success -> UserResult.Success(result.data)
    is Result.Fail -> UserResult.Fail(result.data)
    is Result.Error -> UserResult.Error(result.exception)
  }
}

/**
 * Only Error reacts. The optional toast runs before the callback, and Success or Fail pass through
 * untouched.
 */
fun <T> UserResult<T>.onError(
  toast: Boolean = true,
  callback: ((Throwable) -> Unit)? = null
): UserResult<T> {
  if (this is UserResult.Error) {
    if (toast) {
      // Connection problems get a generic message, anything else shows its own message.
      when (exception) {
        is SocketException,
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is TimeoutException -> {
          val context = ExpressApplication.instance().applicationContext
          Toast.makeText(
              context,
              context.getString(R.string.network_is_unreachable, 1),
              Toast.LENGTH_LONG
            )
            .show()
        }
        else -> {
          // An exception without a message shows no toast, but the callback below still runs.
          exception.message?.let {
            Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG)
              .show()
          }
        }
      }
    }
    callback?.invoke(exception)
  }
  return this
}

/**
 * Runs the callback whatever the variant, including Error and Fail.
 */
fun <T> UserResult<T>.onResponse(callback: (() -> Unit)? = null): UserResult<T> {
  callback?.invoke()
  return this
}

fun <T> UserResult<ResponseData<T>>.onSuccess(
  callback: ((T?) -> Unit)? = null
): UserResult<ResponseData<T>> {
  if (this is UserResult.Success) {
    // A Success with ResponseData code 0 invokes nothing here, and onFail ignores it too because
    // it is not Fail.
    if (data.code == 1 && callback != null) {
      callback.invoke(data.data)
    }
  }
  return this
}

fun <T> UserResult<ResponseData<T>>.onFail(
  callback: ((code: Int, message: String) -> Unit)? = null
): UserResult<ResponseData<T>> {
  if (this is UserResult.Fail && callback != null) {
    // Fail data is the parsed error body, so the code and message come from the server's error
    // response.
    callback.invoke(data.code, data.message)
  }
  return this
}

/**
 * Each branch rebuilds a result of the same variant with the same data, so handlers chained after
 * it see no change.
 */
inline fun <T> UserResult<ResponseData<T>>.toastDefault(
  toastFail: Boolean = true,
  toastError: Boolean = true
): UserResult<ResponseData<T>> =
  when (this) {
    is UserResult.Fail -> {
      // Shows the server's message for every Fail, whatever its code.
      if (toastFail) {
        Toast.makeText(
            ExpressApplication.instance().applicationContext,
            data.message,
            Toast.LENGTH_LONG
          )
          .show()
      }
      UserResult.Fail(data)
    }
    is UserResult.Error -> {
      if (toastError) {
        // Connection problems get a generic message, anything else shows its own message.
        when (exception) {
          is SocketException,
          is UnknownHostException,
          is ConnectException,
          is SocketTimeoutException,
          is TimeoutException -> {
            val context = ExpressApplication.instance().applicationContext
            Toast.makeText(
                context,
                context.getString(R.string.network_is_unreachable, 1),
                Toast.LENGTH_LONG
              )
              .show()
          }
          else -> {
            exception.message?.let {
              Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG)
                .show()
            }
          }
        }
      }
      UserResult.Error(exception)
    }
    is UserResult.Success -> {
      UserResult.Success(data)
    }
  }
