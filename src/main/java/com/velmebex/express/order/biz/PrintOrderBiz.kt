/*
 * Groups printing-related helpers for order screens: a printer-restriction alert, uploading a
 * print log result, rendering a receipt preview into a bitmap, offering clipboard text for
 * pasting, a one-shot focus callback and a tip popup. uploadContent builds a Retrofit LogService
 * call and awaits it through awaitAny, which turns the enqueue callbacks into a suspend result or
 * exception. It then folds handler dispatch into a DoubleResult and maps that to a SingleResult,
 * showing toasts along the way. The methods keep no shared state; each uses the Context it is
 * given, or the application context for toasts.
 */
package com.velmebex.express.order.biz

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.enterpriseuser.task.MeowResData
import com.velmebex.express.order.ReceiptPreviewView
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.ph.R
import com.velmebex.express.printer.log.LogReqData
import com.velmebex.express.printer.log.LogService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.anko.alert
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PrintOrderBiz {
    /**
     * Returns true both when the restriction flag is set (after a confirm-only alert) and when
     * context is null, so a caller that goes on only on false never continues without a context.
     */
    fun showRestrictPeriPageAlert(context: Context?): Boolean = context?.let {
        if (VelmeBexPrinter.getRestrictPeriPageStatus()) {
            context.alert {
                message = context.getString(R.string.printer_not_support)
                positiveButton(context.getString(R.string.confirm)) {}
            }.show()
            true
        } else {
            false
        }
    } ?: run {
        true
    }

    /**
     * The SingleResult built at the end is not returned, so callers get no outcome; user feedback
     * comes only from toasts. The address and isSuccess are sent together in one LogReqData.
     */
    fun uploadContent(
        lifecycleOwner: LifecycleOwner,
        address: String,
        isSuccess: Boolean = true,
    ) {
        // The block waits until the owner is at least CREATED. It runs in the lifecycle scope, so
        // ending the lifecycle cancels it, which reaches the CancellationException branch below.
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            // A new Retrofit instance is built on every upload, reusing the shared OkHttp client
            // and the base URL from fetchCallUrl().
            val resrvice = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(LogService::class.java)
            val call = resrvice
                .resolveUpload(LogReqData(address, isSuccess))

            // May be null or empty: BIZ handlers are checked after a successful HTTP response, NET
            // handlers after a FlashErrorResponseX.
            val handlers = AppContext.appConfig().specifiedCodeHandlers()

            val result = try {
                val data = awaitAny(call)
                // 业务码命中时交给对应的handler处理
                if (!handlers.isNullOrEmpty()) {
                    // Only the first handler with a matching code runs, and its return value is
                    // ignored, so the Success below is still built from the original data.
                    handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == data.code }
                        ?.handle(data.code, data.message, data.data, call.request())
                }
                DoubleResult.Success(data.code, data.message, data.data)
            } catch (errorResponse: FlashErrorResponseX) {
                // With no NET handler for the error code, the error becomes a plain Fail.
                val handler = handlers.firstOrNull {
                    it.codeType == CodeType.NET && it.handleCode == errorResponse.code
                }
                if (handler == null) {
                    DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data)
                } else {
                    // The raw error body kept in oriString by awaitAny is parsed again, and its
                    // data is round-tripped through JSON so the handler gets an untyped Gson
                    // structure.
                    val errorData = Gson().fromJson<ResponseData<Any>>(
                        errorResponse.oriString,
                        object : TypeToken<ResponseData<Any>>() {}.type
                    )
                    val handlerData = Gson().fromJson<Any>(
                        Gson().toJson(errorData?.data),
                        object : TypeToken<Any>() {}.type
                    )
                    // RETRY sends the request once more, INTERCEPT returns a Fail flagged as
                    // intercepted so no toast is shown later, and any other value gives a plain
                    // Fail.
                    when (handler.handle(errorResponse.code, errorResponse.message, handlerData, call.request())) {
                        HandleType.RETRY -> {
                            try {
                                // A Retrofit call cannot be executed twice, so a clone is needed
                                // to send the same request again; a failing retry is not retried.
                                val retryCall = call.clone()
                                for (header in call.request().headers) {
                                    retryCall.request().headers.newBuilder().add(header.first, header.second)
                                }
                                val retryData = awaitAny(retryCall)
                                // The retry result becomes Success whatever its code, so the code
                                // check further down still decides the outcome.
                                DoubleResult.Success(retryData.code, retryData.message, retryData.data)
                            } catch (retryError: FlashErrorResponseX) {
                                DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                            } catch (throwable: Throwable) {
                                DoubleResult.Error(throwable)
                            }
                        }
                        HandleType.INTERCEPT -> DoubleResult.Fail(
                            errorResponse.code,
                            errorResponse.message,
                            errorResponse.data
                        ).apply { intercepted = true }
                        else -> DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data)
                    }
                }
            } catch (throwable: Throwable) {
                // Everything else lands here: transport failures from onFailure, errors thrown
                // while parsing the error body, a null success body, and coroutine cancellation.
                DoubleResult.Error(throwable)
            }

            when (result) {
                is DoubleResult.Success -> {
                    // Only business code 1 counts as success; for example, code 0 with message "x"
                    // on an HTTP 200 toasts "x" and becomes a Fail.
                    when (result.code) {
                        1 -> SingleResult.Success(
                            result.code,
                            result.message,
                            result.data
                        )
                        else -> {
                            Toast.makeText(
                                ExpressApplication.instance().applicationContext,
                                result.message, Toast.LENGTH_LONG
                            ).show()
                            SingleResult.Fail(
                                result.code,
                                result.message,
                                result.data
                            )
                        }
                    }
                }
                is DoubleResult.Fail -> {
                    // fail的时候已经在handle中也进行了拦截处理
                    if (!result.intercepted) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            result.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // The payload is dropped to null, and the intercepted flag is carried over.
                    SingleResult.Fail<Any?>(
                        result.code,
                        result.message,
                        null
                    ).apply { intercepted = result.intercepted }
                }

                is DoubleResult.Error -> {
                    val throwable = result.exception
                    when (throwable) {
                        is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                            val applicationContext = ExpressApplication.instance().applicationContext
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(
                                    com.velmebex.core.net.R.string.network_is_unreachable,
                                    Toast.LENGTH_LONG
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is CancellationException -> {
                            // Cancellation is only logged, with no toast, because it comes from
                            // the lifecycle ending rather than a user-facing failure.
                            Log.e("jobcancel", "${call.request().url} ${throwable.message}")
                        }
                        else -> throwable.message?.let {
                            Toast.makeText(
                                ExpressApplication.instance().applicationContext,
                                it,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    SingleResult.Error(result.exception)
                }
            }
        }
    }

    /**
     * A 2xx response resumes with the body; a null body raises a NullPointerException inside
     * runCatching that is thrown to the caller. A non-2xx response throws FlashErrorResponseX
     * parsed from the error body, or the parsing exception if the body does not parse. onFailure
     * passes transport errors through unchanged.
     */
    private suspend fun <T : ResponseData<*>> awaitAny(call: Call<T>): T {
        return suspendCancellableCoroutine { continuation ->
            val cb = object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        continuation.resumeWith(runCatching { response.body()!! })

                    } else {
                        val newException = try {
                            val listType = object : TypeToken<ResponseData<Any>>() {}.type
                            // The error body can be read only once, so its text is kept in
                            // oriString for uploadContent to parse again.
                            val string = response.errorBody()?.string()

                            val errorData = Gson().fromJson<ResponseData<Any>>(string, listType)
                            FlashErrorResponseX(
                                errorData.code,
                                errorData.message,
                                errorData.data
                            ).apply {
                                oriString = string
                            }
                        } catch (throwable: Throwable) {
                            throwable
                        }
                        continuation.resumeWithException(newException)
                    }
                }

                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }
            }


            // enqueue is asynchronous; the continuation is resumed exactly once, from whichever
            // callback fires.
            call.enqueue(cb)

        }
    }

    /**
     * Returns null only when context is null. The view's width is fixed by an EXACTLY spec, and
     * its height is UNSPECIFIED so it grows to fit the content before it is drawn into a bitmap of
     * the measured size.
     */
    fun getPrintTemplateBitmap(context: Context?, meowResData: MeowResData): Bitmap? {
        return context?.let {
            val connectedDeviceName = VelmeBexPrinter.connectedDeviceName
            // Names containing the first pattern or starting with the second get a width of 576
            // px; every other name, including an empty one, gets 384 px.
            val view: LinearLayout =
                if (connectedDeviceName.contains("PeriPage+") || connectedDeviceName.startsWith("FlashToy-F2")) {
                    ReceiptPreviewView(context).apply {
                        updateViews(meowResData)
                    }.also {
                        it.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                576,
                                View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))


                    }
                } else {
                    ReceiptPreviewView(context).apply {
                        updateViews(meowResData)
                    }.also {
                        it.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                384,
                                View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    }
                }
            // Layout must run before draw; without it, child positions are unset and the bitmap
            // would not show the content.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // ARGB_8888 takes 4 bytes per pixel, so a 384 by 1000 view needs 1,536,000 bytes.
            val contentBitmap =
                Bitmap.createBitmap(
                    view.measuredWidth,
                    view.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            view.draw(Canvas(contentBitmap))
            contentBitmap
        }
    }

    /**
     * Does nothing when context is null, the clipboard is empty, or the first item has no text.
     * Otherwise it shows the text in a dialog, and the positive button passes it to block.
     */
    fun copyFromClipboard(
        context: Context?,
        block: (String) -> Unit,
        @StringRes positiveText: Int = R.string.paste,
        clearAfter: Boolean = true
    ) {
        context?.let {
            val clipData: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 判断剪切板是否有内容
            if (!clipData.hasPrimaryClip()) {
                return
            }
            //获取剪切板中的内容
            val clipDatbe: ClipData? = clipData.primaryClip
            // Only the first clip item is used; a clip with no text there gives null, which
            // TextUtils.isEmpty treats as empty.
            val addData: CharSequence? = clipDatbe?.getItemAt(0)?.text
            if (TextUtils.isEmpty(addData)) {
                return
            }
            val res = context.resources
            context.alert("${clipData.primaryClip?.getItemAt(0)?.text}", res.getString(R.string.pasteContent)) {
                negativeButton(res.getString(R.string.cancel)) {

                }
                positiveButton(res.getString(positiveText)) {
                    block(addData.toString())
                }
            }.show()
            // Clearing runs right after show(), not when a button is pressed, so the clipboard is
            // emptied whether the user pastes or cancels; block still gets the text captured in
            // addData.
            if (clearAfter) {
                clipData.text = ""
            }
        }
    }

    /**
     * The listener removes itself on its first callback whether focus was gained or lost, so
     * action runs at most once, and never if the first change is a loss.
     */
    fun onResume(activity: Activity, action: () -> Unit) {
        activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {

            override fun onWindowFocusChanged(b: Boolean) {
                if (b) {
                    action()
                }
                // 移除观察者 不然它会重复回调
                activity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            }
        })
    }

    /**
     * Returns the shown window so the caller can dismiss it, or null when context is null.
     */
    fun afterCopyPopTip(context: Context?, view: View): PopupWindow? {
        context?.let {
            val textView = TextView(context)
            textView.text = it.resources.getString(R.string.check_receiver_info)
            textView.background = context.resources.getDrawable(R.drawable.red_paopao)
            // Passing 0 for both specs means UNSPECIFIED, so the tip is measured at its content
            // size, which then sizes the popup.
            textView.measure(0, 0)
            val window = PopupWindow(textView, textView.measuredWidth, textView.measuredHeight, true)
            // A focusable popup with a non-null background and outside touch enabled is dismissed
            // by a tap outside it.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = true
            window.isTouchable = true
            // showAsDropDown places the popup below the anchor, so shifting it up by the anchor
            // height plus the tip height puts it directly above the view.
            window.showAsDropDown(view, 0, -view.height - textView.measuredHeight)
            return window
        }
        return null
    }
}
