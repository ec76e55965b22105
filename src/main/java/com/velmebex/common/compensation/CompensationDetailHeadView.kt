/*
 * A ConstraintLayout header that inflates compensation_detail_title into itself and fills its text
 * fields from a ClaimDetailData when refreshUI is called.
 */
package com.velmebex.common.compensation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmebex.express.ph.R
import format.util.getMoneyText
import kotlinx.android.synthetic.main.compensation_detail_title.view.*

class CompensationDetailHeadView: ConstraintLayout {
    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.compensation_detail_title, this, true)
    }

    fun refreshUI(claimDetailData: ClaimDetailData) {
        // A null title falls back to the apply_claim string.
        _tips.text = claimDetailData.title ?: resources.getString(R.string.apply_claim)
        // This is the peso sign, shown beside the formatted amount.
        _dollar.text = "\u20b1"
        // The money value goes through getMoneyText and is not shown raw.
        _amount.text = getMoneyText(claimDetailData.money)
        _num.text = claimDetailData.pno
        _state.text = claimDetailData.state_text
        _remark.text = claimDetailData.remark
    }

}
