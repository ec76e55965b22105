/*
 * Chainable handlers for SingleResult and DoubleResult outcomes. Each function runs its callback
 * only for the matching case and returns the receiver, so calls chain, e.g. result.onSuccess {
 * }.onFail { }.onError(). onFail skips results marked intercepted, and onResponse fires for every
 * outcome. onError can also show a Toast: connection-type exceptions get one localized network
 * message and others get their own text. Toasts use the application context, so no activity is
 * needed.
 */
package app.result

import android.annotation.SuppressLint
import android.widget.Toast

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * 处理请求异常，默认弹出提示
 *
 * @param showToast 是否弹出异常提示
 * @param onExceptionCallback 异常回调
 */
@SuppressLint("StringFormatInvalid")
fun <T> SingleResult<out T>.onError(
    showToast: Boolean = true,
    onExceptionCallback: ((Throwable) -> Unit)? = null
): SingleResult<T> {
    // Only the Error case does anything here; Success and Fail pass through untouched.
    if (this is SingleResult.Error) {
        if (showToast) {
            // Socket, unknown-host, connect and timeout exceptions share one message. For example,
            // an UnknownHostException shows the network_is_unreachable string, not its own text.
            if (exception is SocketException
                || exception is UnknownHostException
                || exception is ConnectException
                || exception is TimeoutException || exception is SocketTimeoutException
            ) {
                // Toast.makeText needs a thread with a Looper, so with showToast true this should
                // be called from the main thread.
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    ExpressApplication.instance().applicationContext.getString(R.string.network_is_unreachable, 1),
                    Toast.LENGTH_LONG
                ).show()
            } else if (exception.message != null) {
                // Any other exception shows its raw message. With a null message no Toast appears,
                // but the callback below still runs.
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    exception.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Runs whether or not a Toast was shown, including when showToast is false.
        onExceptionCallback?.invoke(exception)
    }
    return this
}

/**
 * 处理请求失败，被拦截时不回调
 *
 */
fun <T> SingleResult<out T>.onFail(onFailCallback: ((Int, String) -> Unit)? = null): SingleResult<T> {
    if (this is SingleResult.Fail) {
        // An intercepted Fail stays silent, but the result is still returned for chaining.
        if (!intercepted) {
            onFailCallback?.invoke(code, message)
        }
    }
    return this
}

/**
 * 无论请求结果如何都会回调
 *
 */
fun <T> SingleResult<out T>.onResponse(onResponseCallback: (() -> Unit)? = null): SingleResult<T> {
    // Runs for every result, whatever its case, at the point in the chain where it is placed.
    onResponseCallback?.invoke()
    return this
}

/**
 * 处理请求成功
 *
 */
infix fun <T> SingleResult<out T>.onSuccess(onSuccessCallback: ((Int, String, T) -> Unit)?): SingleResult<T> {
    // Declared infix, so `result onSuccess { code, message, data -> }` works as well as the dotted
    // form.
    if (this is SingleResult.Success) {
        onSuccessCallback?.invoke(code, message, data)
    }
    return this
}

/** The call form `onSuccess(result) { code, message, data -> }` of [SingleResult.onSuccess]. */
@JvmName("onSuccessOf")
fun <T> onSuccess(result: SingleResult<out T>, onSuccessCallback: ((Int, String, T) -> Unit)? = null): SingleResult<T> =
    result.onSuccess(onSuccessCallback)

/** The call form `onResponse(result) { }` of [SingleResult.onResponse]. */
@JvmName("onResponseOf")
fun <T> onResponse(result: SingleResult<out T>, onResponseCallback: (() -> Unit)? = null): SingleResult<T> =
    result.onResponse(onResponseCallback)

/**
 * 获取请求返回的数据，返回数据为正确得到的数据
 *
 */
fun <T> SingleResult<out T>.successValue(): T? {
    // Returns null for Fail and Error, and also for a Success whose data is null, so null alone
    // doesn't tell these apart.
    return if (this is SingleResult.Success) {
        data
    } else {
        null
    }
}

/**
 * 处理请求失败，被拦截时不回调
 *
 */
fun <T, F> DoubleResult<out T, out F>.onFail(onFailCallback: ((Int, String, F) -> Unit)? = null): DoubleResult<T, F> {
    // A DoubleResult Fail carries data of type F, which is handed to the callback along with code
    // and message; intercepted failures are skipped.
    if (this is DoubleResult.Fail) {
        if (!intercepted) {
            onFailCallback?.invoke(code, message, data)
        }
    }
    return this
}

/**
 * 无论请求结果如何都会回调
 *
 */
fun <T, F> DoubleResult<out T, out F>.onResponse(onResponseCallback: (() -> Unit)? = null): DoubleResult<T, F> {
    // Invoked for every outcome, before or after other handlers depending on its place in the
    // chain.
    onResponseCallback?.invoke()
    return this
}

/**
 * 处理请求成功
 *
 */
fun <T, F> DoubleResult<out T, out F>.onSuccess(onSuccessCallback: ((Int, String, T) -> Unit)? = null): DoubleResult<T, F> {
    // Only Success passes its T data here; a Fail's F data goes to onFail instead.
    if (this is DoubleResult.Success) {
        onSuccessCallback?.invoke(code, message, data)
    }
    return this
}

/**
 * 处理请求异常，默认弹出提示
 *
 * @param showToast 是否弹出异常提示
 * @param onExceptionCallback 异常回调
 */
@SuppressLint("StringFormatInvalid")
fun <T, F> DoubleResult<out T, out F>.onError(showToast: Boolean = true, onExceptionCallback: ((Throwable) -> Unit)? = null): DoubleResult<T, F> {
    // Follows the same Toast rules as the SingleResult onError: network-type exceptions get the
    // localized message, others their own non-null message.
    if (this is DoubleResult.Error<*, *>) {
        if (showToast) {
            if (exception is SocketException
                || exception is UnknownHostException
                || exception is ConnectException
                || exception is TimeoutException || exception is SocketTimeoutException
            ) {
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    ExpressApplication.instance().applicationContext.getString(R.string.network_is_unreachable, 1),
                    Toast.LENGTH_LONG
                ).show()
            } else if (exception.message != null) {
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    exception.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Called after any Toast, whatever the value of showToast.
        onExceptionCallback?.invoke(exception)
    }
    return this
}
