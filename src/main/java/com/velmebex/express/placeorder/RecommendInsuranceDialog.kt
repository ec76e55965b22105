/*
 * Shows a dialog that cannot be cancelled, asks the user for a declared value, fetches an
 * insurance fee quote for it, and reports the user's choice through PriceCallback. onCreateDialog
 * inflates the layout and calls onViewPrepared, which wires up the agreement link, the amount
 * field's watcher and the two buttons. onStart then reloads the limits, sets the field's hint and
 * sizes the window. Each accepted edit sets mDeclaredValue and launches a quote request; the
 * result is mapped from DoubleResult to SingleResult, and it updates mInsuranceValue and the fee
 * text only if mDeclaredValue still holds the value that was requested. refreshEnable ties the
 * confirm button to mInsuranceValue and the field's text.
 */
package com.velmebex.express.placeorder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ids.CacheApiEntryPoint
import app.prefs.ProfileStore
import app.result.onError
import app.result.onFail
import app.result.onSuccess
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
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.core.BaseURL
import com.velmebex.express.order.AddInsuranceFragment
import com.velmebex.express.ph.R
import com.velmebex.express.rate.RateService
import com.velmebex.express.rate.data.InsurePriceData
import com.velmebex.express.rate.data.InsureRequestBody
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.getNumNormal
import com.velmebex.express.utils.startWebActivity
import com.velmebex.widget.input.LongLimitWatcher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.EntryPointAccessors
import format.util.getMoneyText
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

class RecommendInsuranceDialog : DialogFragment() {

    /**
     * Resolved through the application-level Hilt entry point when the dialog object is
     * constructed, so it does not depend on the fragment being attached.
     */
    private val userCacheService: UserCacheService =
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java,
        ).userCacheService()

    /**
     * The common user wins whenever commonUser() is non-null; kaUser() is only consulted
     * otherwise. The result is true only when beneficiary_enabled is explicitly false, so a null
     * user, profile or flag yields false, and false sends the confirm button to
     * AddInsuranceFragment instead of completing.
     */
    private val isBeneficiaryDisabled: Boolean
        get() {
            val user = userCacheService.commonUser()
            val kaUser = userCacheService.kaUser()
            return if (user != null) {
                user.profile?.beneficiary_enabled == false
            } else {
                kaUser?.profile?.beneficiary_enabled == false
            }
        }

    /**
     * Receives callPrice(true, mInsuranceValue, mDeclaredValue) from the confirm path and
     * callPrice(false, null, null) from cancel; nothing is reported if it is null.
     */
    var mCallback: PriceCallback? = null

    var rootView: View? = null

    /**
     * The quoted amount from the last response that matched mDeclaredValue. It stays null until
     * the first such response and becomes 0 after a failure or error, and confirm is enabled only
     * while it is above 0.
     */
    var mInsuranceValue: Int? = null
    /**
     * Set before each request is launched and never cleared, so it always holds the last accepted
     * edit; responses compare against it to decide whether they are stale.
     */
    var mDeclaredValue: Int? = null
    /**
     * The setter gets a JVM name distinct from the default because setMsg(String) below would
     * otherwise have the same JVM signature.
     */
    @set:JvmName("setMsgValue")
    var msg: String? = null
    /**
     * These defaults only hold until onViewPrepared and onStart overwrite them from the profile
     * store.
     */
    var maxInsure: Long = 50000
    var minInsure: Long = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
        // With the dialog also set non-cancelable below, neither the back key nor an outside touch
        // dismisses it; only the confirm and cancel handlers call dismiss().
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the alert builder hosts it. rootView must be assigned
        // before onViewPrepared runs, since every lookup there goes through it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_recommend_flash_care, null)
        onViewPrepared()
        return (requireActivity().alert {
            customView = rootView!!
        }.build() as Dialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun onViewPrepared() {
        // Covers msg assigned before the view existed; setMsg handles assignments made afterwards.
        if (!TextUtils.isEmpty(msg)) {
            rootView?.findViewById<TextView>(R.id.recommend_flash_care_msg)?.text = msg
        }
        // The text ends with the agreement string, so indexOf never returns -1, but it finds the
        // first occurrence. If the prefix string ever contained the same words, the link would
        // land there instead.
        val text = getString(R.string.buy_insure_appply_i_agree) + getString(R.string.value_insurance_agreement)
        val boldText = getString(R.string.value_insurance_agreement)
        rootView?.findViewById<TextView>(R.id.recommend_flash_care_msg_agreement)?.let {
            val spannableString = SpannableString(text)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    context?.let { ctx ->
                        ctx.startWebActivity(BaseURL.insuranceAgreementUrl())
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Colours the link text and removes the default underline that ClickableSpan
                    // draws.
                    ds.color = resources.getColor(R.color.color_0e91)
                    ds.isUnderlineText = false
                }
            }, text.indexOf(boldText), text.indexOf(boldText) + boldText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            it.text = spannableString
        }
        // Zero alpha hides the selection highlight that otherwise flashes behind the link when it
        // is tapped.
        rootView?.findViewById<TextView>(R.id.recommend_flash_care_msg_agreement)?.highlightColor = Color.parseColor("#00FFFFFF")
        // Without a LinkMovementMethod, taps never reach the ClickableSpan's onClick.
        rootView?.findViewById<TextView>(R.id.recommend_flash_care_msg_agreement)?.movementMethod = LinkMovementMethod.getInstance()

        // A missing or empty profile entry falls back to the literal, while a non-numeric entry
        // makes toLong throw. Both limits pass through getNumNormal before use, the same sequence
        // that onStart repeats.
        maxInsure = ProfileStore.getCustomAppProfile("max_insure")?.takeIf { it.isNotEmpty() }?.toLong() ?: 50_000_000L
        maxInsure = getNumNormal(maxInsure)
        minInsure = ProfileStore.getCustomAppProfile("min_insure")?.takeIf { it.isNotEmpty() }?.toLong() ?: 100L
        minInsure = getNumNormal(minInsure)

        // The watcher caps the input length at the digit count of maxInsure (for example, 50000
        // allows 5 characters), allows 2 decimals, and calls refresh after edits it accepts.
        rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.addTextChangedListener(
            LongLimitWatcher(
                rootView?.findViewById(R.id.money_edit)!!,
                maxInsure.toString().length,
                decimalNum = 2,
                toast = getString(R.string.declared_value_cannot_exceed_50000),
                maxValue = maxInsure,
                refresh = {
                    val text = rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.text.toString()
                    // 判断金额校验规则
                    if (text.isNotEmpty() && isNumber(text) && text.toDouble() != 0.0 && !(text.toDouble() > maxInsure)) {
                        // 计算费用
                        mDeclaredValue = multiplyCod(text).toInt()
                        // Held in a local val because later edits overwrite mDeclaredValue. For
                        // example, if the user types 10 and then 100 and the two map to different
                        // values, the reply for 10 finds mDeclaredValue changed and returns early.
                        val requestedValue = mDeclaredValue
                        // This runs in the activity's scope, so a request can finish after the
                        // dialog is gone. Each accepted edit starts its own request, and only a
                        // response for the current declared value sets mInsuranceValue.
                        activity?.lifecycleScope?.launchWhenStarted {
                            // A Retrofit instance is built per request on the shared OkHttp
                            // client; a null requestedValue is sent as 0.0.
                            val call =
                                Retrofit.Builder()
                                    .client(OkHttpClientProvider.getClientInstance())
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl(fetchCallUrl())
                                    .build().create(RateService::class.java)
                                    .calculateInsure(InsureRequestBody((requestedValue ?: 0).toDouble()))
                            // Read once and used twice: business-code handlers on a successful
                            // body and network-code handlers on an error body.
                            val handlers = AppContext.appConfig().specifiedCodeHandlers()
                            // Every outcome becomes a DoubleResult. Coroutine cancellation is also
                            // caught as a Throwable and turns into DoubleResult.Error, which the
                            // CancellationException branch below only logs.
                            val doubleResult = try {
                                // Waits for the call; a failed response body becomes a FlashErrorResponseX
                                val data = suspendCancellableCoroutine<ResponseData<InsurePriceData>> { continuation ->
                                    continuation.invokeOnCancellation { call.cancel() }
                                    call.enqueue(object : Callback<ResponseData<InsurePriceData>> {
                                        override fun onFailure(call: Call<ResponseData<InsurePriceData>>, throwable: Throwable) {
                                            // Transport failures resume with the throwable, which
                                            // is rethrown at the suspension point and caught by
                                            // the IOException or Throwable clauses below.
                                            continuation.resumeWith(Result.failure(throwable))
                                        }

                                        override fun onResponse(
                                            call: Call<ResponseData<InsurePriceData>>,
                                            response: Response<ResponseData<InsurePriceData>>,
                                        ) {
                                            if (response.isSuccessful) {
                                                // runCatching turns a null body into a failed
                                                // Result, so it surfaces as DoubleResult.Error
                                                // instead of throwing inside the callback.
                                                continuation.resumeWith(runCatching { response.body()!! })
                                            } else {
                                                try {
                                                    val type = try {
                                                        object : TypeToken<ResponseData<Any>>() {}.type
                                                    } catch (e: Throwable) {
                                                        object : TypeToken<ResponseData<Any>>() {}.type
                                                    }
                                                    // The raw error body can be read only once, so it is
                                                    // kept on oriString for a network handler to parse
                                                    // again later.
                                                    val errorString = response.errorBody()?.string()
                                                    // A missing or unparsable error body makes this line
                                                    // throw, and the catch below resumes with that
                                                    // exception instead of a FlashErrorResponseX.
                                                    val errorData: ResponseData<Any> = Gson().fromJson(errorString, type)
                                                    val error = FlashErrorResponseX(errorData.code, errorData.message, errorData.data)
                                                    error.oriString = errorString
                                                    continuation.resumeWith(Result.failure(error))
                                                } catch (e: Throwable) {
                                                    continuation.resumeWith(Result.failure(e))
                                                }
                                            }
                                        }
                                    })
                                }
                                // A configured handler may react to the business code
                                if (!handlers.isNullOrEmpty()) {
                                    // Only the first BIZ handler with a matching code runs, its
                                    // return value is ignored, and the outcome stays Success
                                    // whatever it does.
                                    handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == data.code }
                                        ?.handle(data.code, data.message, data.data, call.request())
                                }
                                // Any parsed body counts as Success here, whatever its code; the
                                // check for code 1 happens after this block.
                                DoubleResult.Success(data.code, data.message, data.data)
                            } catch (e: FlashErrorResponseX) {
                                if (handlers.isEmpty()) {
                                    DoubleResult.Fail(e.code, e.message, e.data)
                                } else {
                                    // Only a handler registered for NET and this exact error code
                                    // takes over; every other error code yields a plain Fail.
                                    val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
                                    if (handler == null) {
                                        DoubleResult.Fail(e.code, e.message, e.data)
                                    } else {
                                        // The saved body is parsed again and its data is
                                        // round-tripped through JSON into untyped maps and lists
                                        // before it is handed to the handler.
                                        val errorData: ResponseData<Any>? =
                                            Gson().fromJson(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                                        val handleData: Any? =
                                            Gson().fromJson(Gson().toJson(errorData?.data), object : TypeToken<Any>() {}.type)
                                        // RETRY resends the request once, INTERCEPT returns a Fail
                                        // flagged so that no toast is shown, and any other answer
                                        // returns a plain Fail.
                                        when (handler.handle(e.code, e.message, handleData, call.request())) {
                                            HandleType.RETRY -> try {
                                                // Sends a copy of the call with the original headers again
                                                val newCall = call.clone()
                                                for ((name, value) in call.request().headers) {
                                                    newCall.request().headers.newBuilder().add(name, value)
                                                }
                                                // The retry is a single attempt: its own failures go
                                                // straight into a Fail or Error without consulting
                                                // the handlers again.
                                                val retryData = suspendCancellableCoroutine<ResponseData<InsurePriceData>> { continuation ->
                                                    continuation.invokeOnCancellation { newCall.cancel() }
                                                    newCall.enqueue(object : Callback<ResponseData<InsurePriceData>> {
                                                        override fun onFailure(call: Call<ResponseData<InsurePriceData>>, throwable: Throwable) {
                                                            continuation.resumeWith(Result.failure(throwable))
                                                        }

                                                        override fun onResponse(
                                                            call: Call<ResponseData<InsurePriceData>>,
                                                            response: Response<ResponseData<InsurePriceData>>,
                                                        ) {
                                                            if (response.isSuccessful) {
                                                                continuation.resumeWith(runCatching { response.body()!! })
                                                            } else {
                                                                try {
                                                                    val type = try {
                                                                        object : TypeToken<ResponseData<Any>>() {}.type
                                                                    } catch (e: Throwable) {
                                                                        object : TypeToken<ResponseData<Any>>() {}.type
                                                                    }
                                                                    val errorString = response.errorBody()?.string()
                                                                    val retryErrorData: ResponseData<Any> = Gson().fromJson(errorString, type)
                                                                    val error = FlashErrorResponseX(
                                                                        retryErrorData.code,
                                                                        retryErrorData.message,
                                                                        retryErrorData.data,
                                                                    )
                                                                    error.oriString = errorString
                                                                    continuation.resumeWith(Result.failure(error))
                                                                } catch (e: Throwable) {
                                                                    continuation.resumeWith(Result.failure(e))
                                                                }
                                                            }
                                                        }
                                                    })
                                                }
                                                DoubleResult.Success(retryData.code, retryData.message, retryData.data)
                                            } catch (retryError: FlashErrorResponseX) {
                                                DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                                            } catch (retryError: IOException) {
                                                DoubleResult.Error(retryError)
                                            } catch (retryError: Throwable) {
                                                DoubleResult.Error(retryError)
                                            }
                                            // The intercepted flag travels into the SingleResult
                                            // below and suppresses the error toast.
                                            HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply {
                                                intercepted = true
                                            }
                                            else -> DoubleResult.Fail(e.code, e.message, e.data)
                                        }
                                    }
                                }
                            } catch (e: IOException) {
                                DoubleResult.Error(e)
                            } catch (e: Throwable) {
                                DoubleResult.Error(e)
                            }
                            // Code 1 is success; other outcomes are shown to the user as toasts
                            val result = when (doubleResult) {
                                is DoubleResult.Success -> if (doubleResult.code == 1) {
                                    // Only this branch reaches onSuccess; a parsed body with any
                                    // other code is toasted and treated as Fail.
                                    SingleResult.Success(doubleResult.code, doubleResult.message, doubleResult.data)
                                } else {
                                    Toast.makeText(
                                        ExpressApplication.instance().applicationContext,
                                        doubleResult.message,
                                        Toast.LENGTH_LONG,
                                    ).show()
                                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                                }
                                is DoubleResult.Fail -> {
                                    // Intercepted failures stay silent, and the Fail passed on
                                    // drops the error data by passing null.
                                    if (!doubleResult.intercepted) {
                                        Toast.makeText(
                                            ExpressApplication.instance().applicationContext,
                                            doubleResult.message,
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                    SingleResult.Fail(doubleResult.code, doubleResult.message, null).apply {
                                        intercepted = doubleResult.intercepted
                                    }
                                }
                                is DoubleResult.Error -> {
                                    val exception = doubleResult.exception
                                    // These connection-level exceptions all show one generic
                                    // string formatted with the argument 1, instead of the
                                    // exception's own message.
                                    if (exception is SocketException || exception is UnknownHostException ||
                                        exception is ConnectException || exception is TimeoutException || exception is SocketTimeoutException
                                    ) {
                                        val applicationContext = ExpressApplication.instance().applicationContext
                                        Toast.makeText(
                                            applicationContext,
                                            applicationContext.getString(R.string.network_is_unreachable, 1),
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    } else if (exception is CancellationException) {
                                        // Cancellation is only logged with the request URL, so a
                                        // request cut short by its scope shows the user nothing.
                                        Log.e("jobcancel", "${call.request().url} ${exception.message}")
                                    } else {
                                        // Any other exception is toasted only when it carries a
                                        // message; one without a message passes silently.
                                        exception.message?.let {
                                            Toast.makeText(
                                                ExpressApplication.instance().applicationContext,
                                                it,
                                                Toast.LENGTH_LONG,
                                            ).show()
                                        }
                                    }
                                    SingleResult.Error(exception)
                                }
                            }
                            result.onSuccess { _, _, result ->
                                if (requestedValue != mDeclaredValue) return@onSuccess
                                // The fee is truncated to an Int. It is stored even when the view
                                // is not updated, so refreshEnable still sees it.
                                mInsuranceValue = result.insure_amount.toInt()
                                // The fee text is written only while the field is non-empty and
                                // the dialog is showing, so a late reply cannot refill a cleared
                                // field or touch a dismissed dialog.
                                if (!TextUtils.isEmpty(rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.text.toString()) && dialog?.isShowing == true) {
                                    rootView?.findViewById<TextView>(R.id.recommend_flash_care_fee)?.text = "₱${result.insure_amount.toInt().getMoneyText()}"
                                }
                                refreshEnable()
                            }.onFail { _, message ->
                                if (requestedValue != mDeclaredValue) return@onFail
                                // A failed quote for the current value sets 0, which disables
                                // confirm in refreshEnable.
                                mInsuranceValue = 0
                                refreshEnable()
                            }.onError {
                                if (requestedValue != mDeclaredValue) return@onError
                                mInsuranceValue = 0
                                refreshEnable()
                            }
                        }
                    } else {
                        // Empty, non-numeric, zero or over-limit text clears the fee and
                        // re-evaluates the button without starting a request.
                        rootView?.findViewById<TextView>(R.id.recommend_flash_care_fee)?.text = ""
                        refreshEnable()
                    }
                },
            ),
        )

        rootView?.findViewById<TextView>(R.id._confirm)?.setOnClickListener {
            // 判断受益人状态是否正常
            if (isBeneficiaryDisabled) {
                // The rules below need a non-empty number that is neither zero nor below
                // minInsure. For example, with minInsure at 100, an input of 50 is replaced by
                // "100", the dialog stays open, and the user must tap again.
                val insuranceValue = rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.text?.toString()
                if (insuranceValue.isNullOrEmpty() || !isNumber(insuranceValue) || (insuranceValue.toDouble() == 0.0) || (insuranceValue.toDouble() < minInsure)) {
                    rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.setText(minInsure.toString())
                    return@setOnClickListener
                } else {
                    // Reports the latest stored values, which may still be null if no quote has
                    // arrived, and closes the dialog.
                    mCallback?.callPrice(true, mInsuranceValue, mDeclaredValue)
                    this.dismiss()
                }
            } else {
                // The dialog is not dismissed here, so it is still open when the user returns from
                // the launched screen.
                requireActivity().startActivity<UserShellActivity>(
                    "fragment_class_name" to AddInsuranceFragment::class.java.canonicalName,
                    "params" to Bundle().apply { putString("amount", "2") },
                )
            }
        }

        rootView?.findViewById<TextView>(R.id._cancel)?.setOnClickListener {
            // The decline path reports nulls for both values before closing.
            mCallback?.callPrice(false, null, null)
            this.dismiss()
        }
    }

    internal fun refreshEnable() {
        rootView?.findViewById<TextView>(R.id._confirm)?.let {
            // Both conditions must hold. For example, a quote of 0, or no quote yet, keeps the
            // button disabled even when the field has text.
            it.isEnabled = (mInsuranceValue ?: 0) > 0 && !TextUtils.isEmpty(rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.text.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The limits are reloaded every time the dialog starts, so a changed profile value applies
        // on the next start as well as at creation.
        maxInsure = ProfileStore.getCustomAppProfile("max_insure")?.takeIf { it.isNotEmpty() }?.toLong() ?: 50_000_000L
        maxInsure = getNumNormal(maxInsure)
        minInsure = ProfileStore.getCustomAppProfile("min_insure")?.takeIf { it.isNotEmpty() }?.toLong() ?: 100L
        minInsure = getNumNormal(minInsure)

        rootView?.findViewById<AppCompatEditText>(R.id.money_edit)?.run {
            // The number input type brings up a digits-only keyboard; the watcher still does its
            // own range checks.
            inputType = InputType.TYPE_CLASS_NUMBER
            val hintFormat = this@RecommendInsuranceDialog.resources.getString(R.string.new_only_input_1_50000)
            // The format string receives minInsure and then maxInsure as its two arguments.
            hint = hintFormat.format(minInsure, maxInsure)
        }

        // Reapplies msg on each start, so a value stored while the view was being rebuilt still
        // shows.
        if (!TextUtils.isEmpty(msg)) {
            rootView?.findViewById<TextView>(R.id.recommend_flash_care_msg)?.text = msg
        }
        // Runs once the dialog has a window: full width, content height, centred, with a
        // transparent background so the inflated layout supplies the visible shape.
        dialog?.takeIf { it.window != null }?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window?.attributes
            params?.gravity = Gravity.CENTER
            window?.attributes = params
        }
    }

    /**
     * Updates the view when it exists and always stores the text, so onViewPrepared and onStart
     * can apply it later.
     */
    fun setMsg(msg: String) {
        rootView?.findViewById<TextView>(R.id.recommend_flash_care_msg)?.text = msg
        this.msg = msg
    }

    /**
     * Implemented by the caller. The Boolean is true with the stored quote and declared value on
     * confirm, and false with both values null on cancel.
     */
    interface PriceCallback {
        fun callPrice(
            bool: Boolean,
            insuranceValue: Int?,
            declaredValue: Int?,
        ) // true confirm
    }
}
