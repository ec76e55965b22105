/*
 * Collects a parcel's declared value and item name, gets the premium from the rate service and
 * reports both through Callback, with amounts kept in cents. quote() converts the typed value to
 * cents and checks it against the profile limits. It then calls calculateInsure on a Retrofit
 * built for that request. On success it stores declaredValue and insuranceValue and refreshes the
 * premium text. setParams() and clearStatus() set or reset the same three fields from outside, and
 * confirm reports them.
 */
package com.velmebex.express.freight

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.prefs.ProfileStore
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.ph.R
import com.velmebex.express.rate.RateService
import com.velmebex.express.rate.data.InsureRequestBody
import format.util.getMoneyText
import java.math.BigDecimal
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * Asks the declared value (and the item's name) of an insured parcel, quotes its premium from
 * rate/insure and hands both to the callback, in cents. The limits come from the profile keys
 * min_insure and max_insure.
 */
class InsuranceDialog : DialogFragment() {

    interface Callback {
        fun callPrice(insuranceValue: Int?, declaredValue: Int?, itemName: String?)
    }

    var mCallback: Callback? = null
    private var insuranceValue: Int? = null
    private var declaredValue: Int? = null
    private var itemName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_insurance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.insurance_declared_input)
        // Cents are shown as a decimal: 12345 becomes 123.45. Dividing by 100 always terminates,
        // so the exact BigDecimal divide cannot throw here.
        declaredValue?.let { input.setText(BigDecimal(it).divide(BigDecimal(100)).toPlainString()) }
        itemName?.let { view.findViewById<EditText>(R.id.insurance_item_name).setText(it) }
        showPremium()
        view.findViewById<View>(R.id.insurance_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.insurance_quote).setOnClickListener { quote(input.text.toString().trim()) }
        view.findViewById<View>(R.id.insurance_confirm).setOnClickListener {
            // Confirm needs a successful quote. A value that was typed but never quoted gets the
            // prompt instead.
            if (insuranceValue == null) {
                userToast(R.string.please_input_declared_value)
                return@setOnClickListener
            }
            // A blank item name is reported as null.
            itemName = view.findViewById<EditText>(R.id.insurance_item_name).text.toString().trim().ifEmpty { null }
            mCallback?.callPrice(insuranceValue, declaredValue, itemName)
            dismiss()
        }
    }

    private fun showPremium() {
        view?.findViewById<TextView>(R.id.insurance_premium)?.text = insuranceValue?.getMoneyText() ?: ""
    }

    /** Checks the value against the limits, then asks the premium. */
    private fun quote(text: String) {
        // "123.45" gives 12345 cents. toLong drops any fraction of a cent, so "1.239" gives 123.
        // Text that does not parse gives null and fails the range check.
        val cents = text.toBigDecimalOrNull()?.multiply(BigDecimal(100))?.toLong()
        // Both limits are in cents. A missing or non-numeric profile value falls back to 100 for
        // the minimum and 50,000,000 for the maximum.
        val min = ProfileStore.getCustomAppProfile("min_insure").toLongOrNull() ?: 100L
        val max = ProfileStore.getCustomAppProfile("max_insure").toLongOrNull() ?: 50_000_000L
        if (TextUtils.isEmpty(text) || cents == null || cents < min || cents > max) {
            userToast(String.format(getString(R.string.insure_value_range), min.getMoneyText(), max.getMoneyText()))
            return
        }
        lifecycleScope.launch {
            Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RateService::class.java)
                .calculateInsure(InsureRequestBody(cents.toDouble()))
                .singleResult()
                .onSuccess { _, _, data ->
                    declaredValue = cents.toInt()
                    // The pair is stored only on success, so a failed quote leaves the previous
                    // values and premium in place.
                    insuranceValue = data.insure_amount.toInt()
                    showPremium()
                }
        }
    }

    /** Prefills the dialog with an earlier choice; null amounts leave the inputs empty. */
    fun setParams(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
        this.insuranceValue = insuranceValue
        this.declaredValue = declaredValue
        this.itemName = itemName
        // Reruns the view setup so a dialog already on screen shows the new values. Before the
        // view exists, onViewCreated applies them when it runs.
        view?.let { onViewCreated(it, null) }
    }

    /** Forgets the choice, so the dialog opens empty next time. */
    fun clearStatus() {
        insuranceValue = null
        declaredValue = null
        itemName = null
        // The inputs are emptied as well, since a shown dialog would otherwise keep the old text
        // after the fields are reset.
        view?.findViewById<EditText>(R.id.insurance_declared_input)?.setText("")
        view?.findViewById<EditText>(R.id.insurance_item_name)?.setText("")
        showPremium()
    }
}
