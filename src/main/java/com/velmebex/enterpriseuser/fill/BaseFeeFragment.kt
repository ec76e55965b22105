package com.velmebex.enterpriseuser.fill

import android.view.View
import android.widget.TextView
import com.velmebex.common.restrict.BaseRestrictBiz
import com.velmebex.common.restrict.SndRestrictBiz
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout
import format.util.getMoneyText

/**
 * The fee part of the fill form: what the last fee answer said (kept in cents) and its lines under
 * the form, and the weight limits of the restricted-items rules (restricted/get) for the sender.
 */
abstract class BaseFeeFragment : BaseFillFragment() {

    var mCodFee = 0
    var mParcelAmount = 0
    var pricePolicy = 0
    var upCountry: Boolean? = null
    var mInsuranceValue = 0
    var mMinWeight: Int? = null
    var mMaxWeight: Int? = null
    var mSpeedAmount = 0
    var mTotalAmount = 0
    var mCodTransferFee = 0
    var mRestrictedEnable = false
    var mCode: Int? = null
    val mRestrictBiz: BaseRestrictBiz = SndRestrictBiz()

    override fun onViewPrepared(view: View?, savedInstanceState: android.os.Bundle?) {
        mRestrictBiz.initInterface(this, this, requireContext())
        super.onViewPrepared(view, savedInstanceState)
    }

    /** One line per amount the fee holds; lines of nothing stay hidden. */
    fun setPriceView() {
        val root = view ?: return
        feeLine(root, R.id.tvBasePrice, R.string.fill_fee_freight, mParcelAmount, true)
        feeLine(root, R.id.tvCodPrice, R.string.fill_fee_cod, mCodFee, false)
        feeLine(root, R.id.tvCodTransFee, R.string.fill_fee_cod_transfer, mCodTransferFee, false)
        feeLine(root, R.id.tvInsurance, R.string.fill_fee_insurance, mInsuranceValue, false)
        feeLine(root, R.id.tvfreightInsurance, R.string.fill_fee_freight_insurance, mFreightInsurance,
            root.findViewById<FreightTabLayout>(R.id._freight_layout).isChecked())
        feeLine(root, R.id.tvDamage, R.string.fill_fee_packaging_insurance, mOpdInsureAmount,
            root.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).isChecked())
        feeLine(root, R.id.tvSpeed, R.string.fill_fee_speed, mSpeedAmount, false)
        feeLine(root, R.id.tvTotalPrice, R.string.fill_fee_total, mTotalAmount, true)
        root.findViewById<TextView>(R.id.tvExtraHint).apply {
            text = upCountryNote
            visibility = if (upCountry == true && !upCountryNote.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun feeLine(root: View, id: Int, label: Int, amount: Int, always: Boolean) {
        root.findViewById<TextView>(id).apply {
            text = getString(label, getMoneyText(amount))
            visibility = if (always || amount > 0) View.VISIBLE else View.GONE
        }
    }

    /** The restricted-items note for a parcel the rules hold back (code 2: region, 3: over the maximum). */
    fun restrictLargeCargo() {
        val message = restrictMessage()
        view?.findViewById<TextView>(R.id.tvHintForOverWeight)?.apply {
            text = message
            visibility = if (message == null) View.GONE else View.VISIBLE
        }
    }

    fun restrictMessage(): String? =
        if (mRestrictedEnable) mRestrictBiz.getCodeMessage(mCode, mMinWeight, mMaxWeight) else null
}
