/*
 * A compound view that shows a declared value and an insurance fee, and opens an InsuranceDialog
 * or an authentication flow when tapped. The insuranceValue, declaredValue and mItemName fields
 * are filled in two ways: the dialog's callPrice callback, or a host calling setParams. A tap
 * reads the cached common user first and the KA user only when there is no common user. If that
 * user's beneficiary_enabled is null or true, the tap goes to OpenInsuranceListener; otherwise the
 * dialog is shown and given the current values. Each price the dialog reports updates the labels
 * and the stored values, and is then passed on to FeeChangeListener.
 */
package com.velmebex.express.freight

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ids.CacheApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.utils.getNumNormal
import dagger.hilt.android.EntryPointAccessors
import format.util.getMoneyText
import me.yokeyword.fragmentation.SupportActivity
import app.prefs.ProfileStore

class InsuranceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passed to the dialog on each tap and replaced by every setParams call, including with null.
     */
    var mItemName: String? = null

    /**
     * Null after setParams clears the view; otherwise it holds the last fee from the dialog or the
     * host.
     */
    private var insuranceValue: Int? = null
    /**
     * Read from outside and through getIsEnable; only the dialog callback and setParams change it.
     */
    var declaredValue: Int? = null
        private set

    /**
     * Created once in setupViews and reused for every tap, so the dialog keeps its own state
     * between openings until clearStatus is called.
     */
    var apply: InsuranceDialog? = null
    var mOpenInsurance: OpenInsuranceListener? = null
    var mFeeChange: FeeChangeListener? = null

    /**
     * Resolved through the Hilt entry point on first use, which happens inside the click handler.
     */
    private val userCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService()
    }

    interface OpenInsuranceListener {
        /**
         * 认证相关信息 跳转
         * @param kAType 认证类型
         * @param amountType 1 KA 2 普通
         */
        fun open(amountType: String, kAType: Int?)
    }

    /**
     * Called after the dialog reports a price, once this view has stored the new values.
     */
    interface FeeChangeListener {
        fun change(insuranceValue: Int?, declaredValue: Int?, itemName: String? = null)
    }

    init {
        // Must inflate with attachToRoot before setupViews runs, because setupViews looks up child
        // views by id.
        LayoutInflater.from(context).inflate(R.layout.insurance_layout, this, true)
        setupViews()
    }

    private fun setupViews() {
        apply = InsuranceDialog().apply {
            mCallback = object : InsuranceDialog.Callback {
                override fun callPrice(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
                    // A null or zero fee hides the explanation and makes the price INVISIBLE, so
                    // it still takes up layout space.
                    if (insuranceValue == null || insuranceValue == 0) {
                        findViewById<TextView>(R.id._explain_price).visibility = View.GONE
                        findViewById<TextView>(R.id._insurance_price).visibility = View.INVISIBLE
                    } else {
                        findViewById<TextView>(R.id._explain_price).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._insurance_price).visibility = View.VISIBLE
                        // When the declared value is null the explanation stays visible but keeps
                        // its previous text.
                        if (declaredValue != null) {
                            findViewById<TextView>(R.id._explain_price).text = getString(R.string.declared_value) + declaredValue.getMoneyText()
                        }
                        findViewById<TextView>(R.id._insurance_price).text = insuranceValue.getMoneyText()
                    }
                    // Stored before the listener runs, so a listener that calls getIsEnable sees
                    // the new declared value.
                    this@InsuranceLayout.declaredValue = declaredValue
                    this@InsuranceLayout.insuranceValue = insuranceValue
                    mFeeChange?.change(insuranceValue, declaredValue, itemName)
                }
            }
        }

        findViewById<ConstraintLayout>(R.id._insurance_layout).setOnClickListener {
            val commonUserResult = userCacheService.commonUser()
            val kaUserResult = userCacheService.kaUser()

            // Without an enabled beneficiary the user is sent to the authentication flow first
            if (commonUserResult != null) {
                // A null flag counts the same as true, so a profile without the flag also goes to
                // the authentication flow with amount type "2".
                if (commonUserResult.profile?.beneficiary_enabled == null || commonUserResult.profile?.beneficiary_enabled == true) {
                    mOpenInsurance?.open("2", null)
                } else {
                    // Shows the dialog only when it is not already added, so a second tap does not
                    // add the same fragment again.
                    if (apply == null || apply?.isAdded == false) {
                        showInsuranceDialog()
                    }
                    // Runs even when the dialog was already showing or could not be shown, so the
                    // dialog always gets the latest values.
                    apply?.setParams(insuranceValue, declaredValue, mItemName)
                }
            } else {
                // When kaUserResult is null the whole chain gives null, so the call becomes
                // open("1", null).
                if (kaUserResult?.profile?.beneficiary_enabled == null || kaUserResult.profile?.beneficiary_enabled == true) {
                    mOpenInsurance?.open("1", kaUserResult?.profile?.authentication_type)
                } else {
                    if (apply == null || apply!!.isAdded == false) {
                        showInsuranceDialog()
                    }
                    apply?.setParams(insuranceValue, declaredValue, mItemName)
                }
            }
        }
        // Only for the MY build; this is the PH build
        if ("PH" == "MY") {
            val maxInsures = ProfileStore.getCustomAppProfile("max_insure")
            val amount = if (!TextUtils.isEmpty(maxInsures)) maxInsures.toLong() else 50_000_000L
            // The safe call leaves a layout without fee_tips_detail unchanged.
            findViewById<TextView>(R.id.fee_tips_detail)?.let {
                it.text =
                    String.format(
                        getContext().getString(R.string.insured_infos),
                        getNumNormal(amount),
                        "₱"
                    )
            }
        }
    }

    /**
     * Shows nothing when the top activity is null or is not a SupportActivity.
     */
    private fun showInsuranceDialog() {
        (ExpressApplication.instance().mTopActivity as? SupportActivity)
            ?.supportFragmentManager
            ?.also {
                apply?.show(it, "dialog_fragment")
            }
    }

    /**
     * For example, null or 0 gives false, and 1000 gives true.
     */
    fun getIsEnable() = declaredValue != null && declaredValue != 0

    fun setOnChangeListener(feeChange: FeeChangeListener) {
        this.mFeeChange = feeChange
    }

    fun setOpenInsuranceListener(openInsurance: OpenInsuranceListener) {
        this.mOpenInsurance = openInsurance
    }

    /**
     * The host can push in values here, for example when restoring a form.
     */
    fun setParams(insuranceValue: Int? = 0, declaredValue: Int?, itemName: String? = null) {
        this.mItemName = itemName
        // Clears the price text and both stored values, and resets the dialog, but leaves the
        // price label's visibility as it was.
        if (declaredValue == null || declaredValue == 0) {
            findViewById<TextView>(R.id._explain_price).visibility = View.GONE
            findViewById<TextView>(R.id._insurance_price).text = ""
            this.insuranceValue = null
            this.declaredValue = null
            apply?.clearStatus()
        } else {
            findViewById<TextView>(R.id._explain_price).text =
                context.getString(R.string.declared_value) + declaredValue.getMoneyText()
            // A null fee is shown as a formatted 0 but stored as null; for example,
            // setParams(null, 1000) displays 0 and leaves insuranceValue null.
            findViewById<TextView>(R.id._insurance_price).text = (insuranceValue ?: 0).getMoneyText()
            findViewById<TextView>(R.id._explain_price).visibility = View.VISIBLE
            this.insuranceValue = insuranceValue
            this.declaredValue = declaredValue
        }
    }
}
