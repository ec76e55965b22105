/*
 * Lets the user enter a declared parcel value, asks the rate service for the insurance fee for
 * that value, and hands both numbers back to the calling activity as its result. Each edit to the
 * input cancels any pending query and schedules a new one 500 ms later, so a request goes out only
 * after typing pauses. The fee is kept in mInsureAmount, which every edit resets to zero and every
 * successful response sets. Confirm, and the title bar's right button, finish the activity with
 * that fee and the entered value. The confirm button is enabled only while the agreement box is
 * ticked and the input is not blank.
 */
package com.velmebex.express.deliver

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import com.velmebex.express.rate.RateService
import com.velmebex.express.rate.data.InsureRequestBody
import com.velmebex.express.utils.startWebActivity
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.sp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.NumberFormat

/**
 * 保价
 */
class InsuredFragment : TitledFragment() {

    /**
     * Fee in the server's units, as received in the last successful response. It is zero while no
     * answer matches the current input.
     */
    var mInsureAmount: Double = 0.0

    /**
     * Reads the input, converts it to hundredths and posts it to the rate service. For example,
     * 12.5 becomes 1250.0. While the request runs it shows a progress dialog that cannot be
     * cancelled.
     */
    inner class QueryInsureRunnable : Runnable {
        override fun run() {
            // The runnable runs 500 ms after being posted, so the fragment may have lost its view
            // by then.
            if (view == null) return
            // Input that does not parse as a number, such as a lone ".", leaves the fee at zero
            // and sends no request.
            val insured_declare_value: Double = try {
                requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).text.toString().toDouble().times(100)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return
            }

            val dialog = requireActivity().indeterminateProgressDialog("", null) {
                setCancelable(false)
            }

            // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launchWhenCreated {
                val service = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(fetchCallUrl())
                        .build()
                        .create(RateService::class.java)

                // The dialog is dismissed in finally, so it closes whether the call returns or
                // throws.
                val response = try { service.calculateInsure(InsureRequestBody(insured_declare_value)).awaitFlashResponse() } finally { dialog.dismiss() }
                response?.also { resp ->
                    when (resp.code) {
                        // Only code 1 is treated as success. Any other code leaves the fee at zero
                        // and the display unchanged.
                        1 -> {
                            // The view is checked again because it may have gone while the request
                            // was suspended.
                            if (view?.findViewById<UserTabView>(R.id.insurePrice) == null) {
                                return@also
                            }

                            resp.data?.also {
                                mInsureAmount = it.insure_amount
                                // The fee is shown divided by 100 with locale formatting. For
                                // example, an insure_amount of 350 displays as 3.5.
                                requireView().findViewById<UserTabView>(R.id.insurePrice).tvMiddle.text = NumberFormat.getInstance().format(it.insure_amount.toFloat() / 100L)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_insured_express

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<UserTabView>(R.id.insurePrice).tvName.text = resources.getString(R.string.insuredPrice)
        // Restricts the keyboard to numbers with a decimal point.
        requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER

        initProtocolView()

        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { _mActivity.finish() }
        // Clearing the text first fires the watcher, which zeroes mInsureAmount. The result then
        // carries 0.0 for both the fee and the entered value.
        requireView().findViewById<TitleBar>(R.id.titleBar).tvRight.setOnClickListener {
            requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).setText("")
            back2Previous()
        }

        val queryInsureRunnable = QueryInsureRunnable()
        requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The checkbox listener below computes the same condition, because a change to
                // either control can toggle the button.
                requireView().findViewById<Button>(R.id.confirmBtn).isEnabled = requireView().findViewById<CheckBox>(R.id.insuredProtocol).isChecked && !TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).text?.trim())
                // This is the debounce step: a query still pending from an earlier keystroke is
                // dropped before a new one is posted.
                requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).removeCallbacks(queryInsureRunnable)
                // The fee is zeroed so that a fee for the old value is never returned for the new
                // text.
                mInsureAmount = 0.0
                if (s?.isEmpty()!!) {
                    requireView().findViewById<UserTabView>(R.id.insurePrice).tvMiddle.text = ""
                } else {
                    requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).postDelayed(queryInsureRunnable, 500L)
                }
            }
        })

        arguments?.also {
            // A missing key yields 0.0, and then nothing is restored.
            val inputedValue = it.getDouble(INSURED_PRICE_INPUTED)
            if (inputedValue > 0.0) {
                try {
                    // Restores whole values without a fraction, e.g. 1500.0 becomes "1500". Setting
                    // the text fires the watcher, which queries the fee again.
                    requireView().findViewById<ClearImageEditText?>(R.id.inputedPrice)?.setText(if (inputedValue % 1.0 == 0.0) inputedValue.toLong().toString() else inputedValue.toString())
                } catch (e: NumberFormatException) {
                    requireView().findViewById<ClearImageEditText?>(R.id.inputedPrice)?.setText(inputedValue.toString())
                }
            }
        }

        requireView().findViewById<CheckBox>(R.id.insuredProtocol).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Button>(R.id.confirmBtn).isEnabled = isChecked && !TextUtils.isEmpty(requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).text?.trim())
        }

        requireView().findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            back2Previous()
        }
    }

    /**
     * Builds the tips text and the agreement checkbox label.
     */
    private fun initProtocolView() {
        val title = resources.getString(R.string.insureTipsTitle)
        val description = title + resources.getString(R.string.insureTips)
        val spannable = SpannableString(description)
        // The first five characters are drawn at 15sp, and the whole title is coloured.
        spannable.setSpan(AbsoluteSizeSpan(requireActivity().sp(15)), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_fe00)), 0, title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        requireView().findViewById<TextView>(R.id.insureTips).text = spannable

        // 保价协议
        val link = resources.getString(R.string.insured_protocol_link)
        // The link text sits at the end of the label, so its span starts at length minus link
        // length.
        val protocol = resources.getString(R.string.readProtocol).plus(link)
        val protocolSpannable = SpannableString(protocol)
        protocolSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the agreement page at the base URL from fetchCallUrl(false) plus a fixed
                // path.
                _mActivity?.startWebActivity(fetchCallUrl(false) + "web/api/about/insure_agreement")
            }
        }, protocolSpannable.length - link.length, protocolSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        protocolSpannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_169b)), protocolSpannable.length - link.length, protocolSpannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight stops the tapped link from being shaded.
        requireView().findViewById<CheckBox>(R.id.insuredProtocol).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<CheckBox>(R.id.insuredProtocol).highlightColor = Color.TRANSPARENT
        requireView().findViewById<CheckBox>(R.id.insuredProtocol).text = protocolSpannable
    }

    private fun back2Previous() {
        // The entered value is sent only when a fee is known. Otherwise 0 is converted, so the
        // caller gets 0.0. For example, confirming before the response arrives returns 0.0 for
        // both extras.
        _mActivity.setResult(RESULT_OK, Intent().putExtra(INSURED_PRICE, mInsureAmount).putExtra(INSURED_PRICE_INPUTED, (if (mInsureAmount > 0) requireView().findViewById<ClearImageEditText>(R.id.inputedPrice).text else 0).toString().toDouble()))
        _mActivity.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Result key for the fee in the server's hundredths units.
         */
        val INSURED_PRICE = "insure_price"
        /**
         * Result key for the entered value. It is also read from the arguments to prefill the
         * input.
         */
        val INSURED_PRICE_INPUTED = "inputed_insure_price"
    }
}
