/*
 * Runs the recognition of pasted address text and turns it into a recipient record. The first
 * `dealWithAddressParse` strips zero-width characters and builds a map with the keys tel, name,
 * cleanaddr, postcode and addrcode. It builds that map either from a remote search through
 * `AddressManager` or from a local `AddressParser` pass followed by a remote fallback. It then
 * hands the map to `performAddressParse`, which checks the fields, shows an alert or hands off to
 * a coroutine, all on the fragment's lifecycle scope. The second `dealWithAddressParse` posts the
 * raw text to `AddressApi` with Retrofit, maps the reply through `DoubleResult` into
 * `SingleResult` with optional code handlers and toasts, and passes the result on through
 * `onSuccess`.
 */
package com.velmebex.express.address

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.address2.AddressApi
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.R
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.addrbooks.data.AddResolutionQuestBody
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.configuration.data.BatchUserData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.result.onSuccess
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velmebex.express.addrbooks.data.AddressResolution
import com.velmebex.express.addressparser.AddressParser
import java.io.File
import org.jetbrains.anko.alert
import org.jetbrains.anko.cancelButton
import org.jetbrains.anko.yesButton

/**
 * 智能地址识别
 */
class AddressIntelligentParser(private val mContext: Context) {
    /**
     * Set only in the local-parse branch: true when the remote reply supplied an 8-character
     * district code and that reply's fields were used, false when the local parse was used.
     */
    internal var addrCodeValid = false
    /**
     * Defaults to showing a toast, but `performAddressParse` passes false. `runCatching` discards
     * any exception thrown by `showTips2CNCoroutine`, so a failed upload never reaches the caller.
     */
    private fun uploadContent(ownerX: LifecycleOwner, content: String, needToast: Boolean = true) {
        // The block is suspended until the owner is at least CREATED and is tied to that owner's
        // lifecycle scope.
        ownerX.lifecycleScope.launchWhenCreated {
            kotlin.runCatching {
                showTips2CNCoroutine(content, needToast)
            }
        }
    }

    /**
     * Each of the two branches ends in exactly one `performAddressParse` call per parse. The
     * callbacks are passed through unchanged, so the caller gets its `preAction`, `errorAction`,
     * `invalidAddressZone` or `showSuccessCall` from there. The original `text`, not the cleaned
     * one, is what goes on to `performAddressParse`.
     */
    fun dealWithAddressParse(
        activity: Activity,
        fragment: Fragment,
        text: String,
        preAction: ((String?, String?, String?) -> Unit)? = null,
        errorAction: ((String?, String?, String?, String?, String?) -> Unit)? = null,
        invalidAddressZone: ((String?) -> Unit)? = null,
        showSuccessCall: ((BatchUserData, AddressTableItem, Int) -> Unit)? = null
    ) {
        val cleanAddress_ = text.replace(Regex("\\u200B"), "").replace(Regex("\\u200C"), "").replace(Regex("\\u200D"), "")
        // Only the Thai build parses the address locally first
        if ("ph" != "th") {
            // The remote search runs on the fragment's lifecycle scope, so it is tied to the
            // fragment rather than to the app.
            fragment.lifecycleScope.launchWhenCreated {
                // Adapts the remote `AddressResolution` into the same five-key map that the local
                // parser returns, so `performAddressParse` sees a single shape from every source.
                val callback2 = { _: Int, _: String, result: AddressResolution ->
                    val addressParsedData = mapOf(
                        "tel" to result.phone,
                        "name" to result.name,
                        "cleanaddr" to result.address,
                        "postcode" to result.postal_code,
                        "addrcode" to result.district_code
                    )
                    performAddressParse(activity, fragment, text, addressParsedData, preAction, errorAction, invalidAddressZone, showSuccessCall)
                }
                // `this` is the launching coroutine scope, and the callback runs from inside
                // `searchAddressRemote`.
                AddressManager.searchAddressRemote(activity, cleanAddress_, callback2, this)

            }
        } else {
            //这里先用addr_parser解析一下，看地址码的情况
            //1.地址码存在且长度是8的情况  直接后续逻辑
            //2.解析不出有效的地址码时走远程解析
            val addressParsedData = AddressParser.parse(cleanAddress_, activity.cacheDir.absolutePath + File.separator + "th.txt")
            // A district code counts as usable only when it is exactly 8 characters long; a
            // 6-character code, for example, falls through to the remote search.
            if (!addressParsedData["addrcode"].isNullOrEmpty() && addressParsedData["addrcode"]?.length == 8) {
                // The local result is used as-is, so the flag records that the remote code was not
                // the one accepted.
                addrCodeValid = false
                performAddressParse(activity, fragment, text, addressParsedData, preAction, errorAction, invalidAddressZone, showSuccessCall)
            } else {
                // The local map is kept in the closure so that the remote result can fall back to
                // it.
                fragment.lifecycleScope.launchWhenCreated {

                    // The remote reply wins only if its own district code passes the same
                    // 8-character test; otherwise the earlier local parse is used, even if its
                    // code was empty.
                    val callback = { _: Int, _: String, result: AddressResolution ->
                        val result3 = mapOf(
                            "tel" to result.phone,
                            "name" to result.name,
                            "cleanaddr" to result.address,
                            "postcode" to result.postal_code,
                            "addrcode" to result.district_code
                        )

                        if (!TextUtils.isEmpty(result3["addrcode"]) && result3["addrcode"]?.length == 8) {
                            addrCodeValid = true
                            performAddressParse(activity, fragment, text, result3, preAction, errorAction, invalidAddressZone, showSuccessCall)
                        } else {
                            addrCodeValid = false
                            performAddressParse(activity, fragment, text, addressParsedData, preAction, errorAction, invalidAddressZone, showSuccessCall)
                        }
                    }
                    AddressManager.searchAddressRemote(activity, cleanAddress_, callback, this)
                }

            }
        }


    }

    /**
     * This is the single validation gate for both parse paths. `preAction` always fires first,
     * with the raw tel, name and cleanaddr values. Then exactly one of three outcomes follows: a
     * phone alert, a missing-field alert, or the success coroutine.
     */
    internal fun performAddressParse(
        activity: Activity?,
        fragementX: Fragment,
        textAddress: String,
        addressParsedData: Map<String, String?>,
        preAction: ((String?, String?, String?) -> Unit)? = null,
        errorAction: ((String?, String?, String?, String?, String?) -> Unit)? = null,
        invalidAddressZone: ((String?) -> Unit)? = null,
        showSuccessCall: ((BatchUserData, AddressTableItem, Int) -> Unit)? = null

    ) {
        // Returns with no callbacks at all, so the caller gets no `preAction` or `errorAction`
        // when the activity is gone.
        if (activity == null) return
        // Fires before any check, so the caller can fill its form fields even when the parse later
        // fails.
        preAction?.invoke(addressParsedData["tel"], addressParsedData["name"], addressParsedData["cleanaddr"])
        // A missing phone is checked before the other fields, so input without a phone shows only
        // this alert even if the name is also empty.
        if (TextUtils.isEmpty(addressParsedData["tel"])) {
            fragementX.requireActivity().alert(
                activity.getString(R.string.please_fill_in_the_correct_phone_number),
                activity.getString(R.string.analysisError)
            ) {
                // Only OK forwards the parsed fields to `errorAction`, in the order postcode, tel,
                // name, addrcode, cleanaddr. Cancel only closes the dialog.
                yesButton { errorAction?.invoke(addressParsedData["postcode"], addressParsedData["tel"], addressParsedData["name"], addressParsedData["addrcode"], addressParsedData["cleanaddr"]) }
                cancelButton {

                }
            }.show()
            // The raw text is uploaded without a toast, alongside the alert.
            uploadContent(fragementX, textAddress, false)

            return
        }
        // `&&` binds tighter than `||`, so this fails when the name is empty, when cleanaddr is
        // empty, or when both postcode and addrcode are empty. A parse with a postcode but no
        // addrcode therefore passes this check.
        if (TextUtils.isEmpty(addressParsedData["name"]) || TextUtils.isEmpty(addressParsedData["cleanaddr"]) || TextUtils.isEmpty(addressParsedData["postcode"]) && TextUtils.isEmpty(
                addressParsedData["addrcode"])
        ) {
            // This alert uses the same OK and Cancel behaviour as the phone alert above.
            fragementX.requireActivity().alert(
                activity.getString(R.string.please_fill_in_the_full_address_and_postal_codeinput_the_consignee_name_phone_number_and_address_by_three_lines),
                activity.getString(R.string.analysisError)
            ) {
                yesButton {
                    errorAction?.invoke(addressParsedData["postcode"],
                        addressParsedData["tel"],
                        addressParsedData["name"],
                        addressParsedData["addrcode"],
                        addressParsedData["cleanaddr"])
                }
                cancelButton {

                }
            }.show()
            // Runs only once the fragment is RESUMED, so the handler starts after the user returns
            // to the screen if it is paused at this point.
            fragementX.lifecycleScope.launchWhenResumed {
                showAddParsePostCoroutine(textAddress, addressParsedData)
            }
            return
        } else {
            // Success path: the full map and the zone and success callbacks go to the coroutine
            // that builds the recipient.
            fragementX.lifecycleScope.launchWhenResumed {
                showAddressParsedCoroutine(fragementX, textAddress, addressParsedData, invalidAddressZone, showSuccessCall)
            }
        }
    }

    /**
     * Shows a speech-bubble hint anchored just above `view`, built from a `TextView` with the
     * `paopao` background.
     */
    fun popTip(view: View) {
        val textView = TextView(mContext)
        textView.text = mContext.getString(R.string.check_receiver_info)
        textView.background = mContext.resources.getDrawable(R.drawable.paopao)
        // Measures with `(0, 0)`, which is `MeasureSpec.UNSPECIFIED`, so the popup size is the
        // text's natural size.
        textView.measure(0, 0)
        val popupWindow = PopupWindow(textView, textView.measuredWidth, textView.measuredHeight, true)
        // A transparent background drawable is set alongside `isOutsideTouchable`, so a touch
        // outside the bubble dismisses it.
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // `showAsDropDown` places the popup below the anchor, so the y offset lifts it by the
        // anchor height plus its own height. For example, with a 40 px view and a 60 px bubble,
        // yoff is -100, which puts the bubble directly on top of the view.
        popupWindow.showAsDropDown(view, 0, -view.height - textView.measuredHeight)
    }


    /**
     * @param inputText 待识别文字
     * @param activity 回调activity
     * @param fragment 如果是fragment的话，需要传递过来，否则传递null
     * @param errorAction 错误回调
     * @param invalidAddressZone 地址不可用地区回调
     * @param resultAction 识别成功回调
     */
    fun dealWithAddressParse(
        inputText: String,
        activity: Activity,
        fragment: Fragment?,
        text: String?,
        preAction: (String, String, String?) -> Unit,
        errorAction: (String, String, String, String, String) -> Unit,
        invalidAddressZone: (String) -> Unit,
        resultAction: (BatchUserData, AddressTableItem, Int?) -> Unit,
        map: Map<String?, String?>?
    ) {
        // The request runs in the application scope, not in the activity's or fragment's scope, so
        // it keeps running after the screen closes.
        AppContext.appScope().launch {
            // A new Retrofit instance is built for each call, using the shared OkHttp client and
            // the base URL from `fetchCallUrl()`. Only `inputText` is posted, and `text` is passed
            // on later as `addrFrom`.
            val call = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AddressApi::class.java)
                .addressDetails(AddResolutionQuestBody(inputText)) as Call<ResponseData<Any?>>
            // Handlers are matched by code type: BIZ handlers are checked on a successful reply's
            // code, and NET handlers on an error body's code.
            val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
            // response code treated as success, and whether failures / errors are toasted
            val successCode = 1
            val showToast = true
            val showErrorToast = true
            val result = try {
                // This bridges Retrofit's enqueue callback into the coroutine. A non-2xx status
                // resumes with the business error its body carries, for the NET handlers; an error
                // body that does not parse or an empty body resumes with HttpException, which
                // lands in the Throwable branch as Error.
                val responseData = suspendCancellableCoroutine<ResponseData<Any?>> { continuation ->
                    call.enqueue(object : Callback<ResponseData<Any?>> {
                        override fun onResponse(
                            call: Call<ResponseData<Any?>>,
                            response: Response<ResponseData<Any?>>
                        ) {
                            // `body()` is null for non-2xx responses and can also be null for a
                            // 2xx response with an empty body. The last branch covers that second
                            // case.
                            val body = response.body()
                            if (response.isSuccessful && body != null) {
                                continuation.resume(body)
                            } else if (!response.isSuccessful) {
                                continuation.resumeWithException(try {
                                    val errorString = response.errorBody()?.string()
                                    // If the error body is missing, Gson returns null for a null
                                    // string, `data.code` then throws, and the catch turns it into
                                    // `HttpException`.
                                    val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                    // The raw JSON is kept in `oriString` so a NET handler can
                                    // parse it again below.
                                    FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                                } catch (e: Throwable) {
                                    HttpException(response)
                                })
                            } else {
                                continuation.resumeWithException(HttpException(response))
                            }
                        }

                        // Transport failures such as timeouts or DNS errors resume with their own
                        // exception and land in the IOException or Throwable branch.
                        override fun onFailure(call: Call<ResponseData<Any?>>, t: Throwable) {
                            continuation.resumeWithException(t)
                        }
                    })
                }
                // A matching BIZ handler is only notified: its return value is ignored, and the
                // reply still becomes `Success` with the original code.
                if (specifiedCodeHandlers.isNotEmpty()) {
                    specifiedCodeHandlers.firstOrNull {
                        it.codeType == CodeType.BIZ && it.handleCode == responseData.code
                    }?.handle(
                        responseData.code,
                        responseData.message,
                        responseData.data,
                        call.request()
                    )
                }

                DoubleResult.Success(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
            } catch (e: FlashErrorResponseX) {
                // With no handlers, or with no NET handler for this code, a business error becomes
                // a plain `Fail`.
                if (specifiedCodeHandlers.isEmpty()) {
                    DoubleResult.Fail(e.code, e.message, e.data)
                } else {
                    val netCodeHandler = specifiedCodeHandlers.firstOrNull {
                        it.codeType == CodeType.NET && it.handleCode == e.code
                    }
                    if (netCodeHandler == null) {
                        DoubleResult.Fail(e.code, e.message, e.data)
                    } else {
                        // Parses the stored error JSON again instead of using `e.data`, so the
                        // handler receives the data field as generic Gson output.
                        val errorResponse: ResponseData<Any?>? = Gson().fromJson(
                            e.oriString,
                            object : TypeToken<ResponseData<Any?>>() {}.type
                        )
                        // Turns the data back into JSON and parses it again as `Any`, so objects
                        // arrive as Gson maps and lists rather than in their original typed form.
                        val errorData: Any? = Gson().fromJson(
                            Gson().toJson(errorResponse?.data),
                            object : TypeToken<Any>() {}.type
                        )
                        // The handler's verdict decides the outcome: RETRY sends the request
                        // again, INTERCEPT fails silently, and any other value fails normally.
                        when (netCodeHandler.handle(e.code, e.message, errorData, call.request())) {
                            HandleType.RETRY -> {
                                try {
                                    // `clone()` gives a fresh call, since a Retrofit `Call` can be
                                    // enqueued only once.
                                    val retryCall = call.clone().also {
                                        val defaultHeaders = call.request().headers
                                        val headerBuilder = it.request().headers.newBuilder()
                                        defaultHeaders.forEach { pair ->
                                            headerBuilder.add(pair.first, pair.second)
                                        }
                                    }
                                    // The retry has its own bridge with the same mapping as the
                                    // first request. A second business error becomes `Fail`
                                    // directly, with no further handler lookup, so there is at
                                    // most one retry.
                                    val retryData = suspendCancellableCoroutine<ResponseData<Any?>> { continuation ->
                                        retryCall.enqueue(object : Callback<ResponseData<Any?>> {
                                            override fun onResponse(
                                                call: Call<ResponseData<Any?>>,
                                                response: Response<ResponseData<Any?>>
                                            ) {
                                                val body = response.body()
                                                if (response.isSuccessful && body != null) {
                                                    continuation.resume(body)
                                                } else if (!response.isSuccessful) {
                                                    continuation.resumeWithException(try {
                                                        val errorString = response.errorBody()?.string()
                                                        val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                                        FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                                                    } catch (e: Throwable) {
                                                        HttpException(response)
                                                    })
                                                } else {
                                                    continuation.resumeWithException(HttpException(response))
                                                }
                                            }

                                            override fun onFailure(call: Call<ResponseData<Any?>>, t: Throwable) {
                                                continuation.resumeWithException(t)
                                            }
                                        })
                                    }
                                    // A successful retry still goes through the success-code check
                                    // below, so a retry reply with code 0 ends as `Fail`.
                                    DoubleResult.Success(
                                        retryData.code,
                                        retryData.message,
                                        retryData.data
                                    )
                                } catch (retryError: FlashErrorResponseX) {
                                    DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                                } catch (retryError: IOException) {
                                    DoubleResult.Error(retryError)
                                } catch (retryError: Throwable) {
                                    DoubleResult.Error(retryError)
                                }
                            }

                            // `intercepted` suppresses the failure toast later on and is carried
                            // into the final `SingleResult`.
                            HandleType.INTERCEPT -> {
                                DoubleResult.Fail(e.code, e.message, e.data).also {
                                    it.intercepted = true
                                }
                            }

                            else -> {
                                DoubleResult.Fail(e.code, e.message, e.data)
                            }
                        }
                    }
                }
            } catch (e1: IOException) {
                // IOException and every other Throwable both become `Error`; the kind of exception
                // only matters for the toast chosen below.
                DoubleResult.Error(e1)
            } catch (e: Throwable) {
                DoubleResult.Error(e)
            }.run {
                when (this) {
                    is DoubleResult.Success -> {
                        // Only code 1 counts as success. An HTTP 2xx reply carrying code 0 is
                        // toasted with its message and becomes `Fail`, with its data kept.
                        if (code == successCode) SingleResult.Success(code, message, data)
                        else {
                            if (showToast) {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            SingleResult.Fail(code, message, data)
                        }
                    }

                    is DoubleResult.Fail -> {
                        if (showToast) {
                            // An intercepted failure shows no toast, because the NET handler has
                            // already dealt with it.
                            if (!intercepted) {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        // Unlike the non-1 success case, a `Fail` here drops its data, so the
                        // caller gets only the code and message.
                        SingleResult.Fail<Any?>(
                            code,
                            message,
                            null
                        )
                            .also {
                                it.intercepted = this.intercepted
                            }
                    }

                    is DoubleResult.Error -> {
                        if (showErrorToast) {
                            // Connection and timeout errors get one fixed network-unreachable
                            // message instead of their own text.
                            when (exception) {
                                is SocketException,
                                is UnknownHostException,
                                is ConnectException,
                                is SocketTimeoutException,
                                is TimeoutException -> {
                                    val applicationContext = ExpressApplication.instance().applicationContext
                                    Toast.makeText(
                                        applicationContext,
                                        applicationContext.getString(R.string.network_is_unreachable, 1),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                is CancellationException -> {
                                    // `kotlinx.coroutines.CancellationException` is an alias of
                                    // this class, so cancelled coroutines end up here and are only
                                    // logged, with no toast.
                                    Log.e("jobcancel", "${call.request().url} ${exception.message}")
                                }

                                else -> {
                                    // Other exceptions are toasted with their own message; one
                                    // with a null message shows nothing.
                                    exception.message?.let {
                                        Toast.makeText(
                                            ExpressApplication.instance().applicationContext,
                                            it,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }
                        SingleResult.Error(exception)
                    }
                }
            }

            // The value built by `dealWithAddressParseCallback` is passed to `onSuccess`, so the
            // recipient callbacks apply only on `SingleResult.Success`. Fail and Error results
            // stop after the toast handling above.
            result.onSuccess(
                dealWithAddressParseCallback(
                    activity = activity,
                    fragment = fragment,
                    addrFrom = text,
                    preAction = preAction,
                    errorAction = errorAction,
                    invalidAddressZone = invalidAddressZone,
                    resultAction = resultAction,
                    map = map
                )
            )

        }
    }


}
