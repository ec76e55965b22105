/*
 * Builds the non-cancelable tips dialog that is passed to Anko's alert. The message and buttons
 * depend on the fragment's mTypeData id (11 or 0) and its fruitList flag. Message text is taken
 * from the fragment's mServicePromotionData through promotionMessage, with a fixed suggestion
 * string used as the fallback. The result observer sets fruitList before it shows this dialog, so
 * the flag is current when the builder runs.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

import org.jetbrains.anko.AlertBuilder


internal class BaseFillFragmentDataObserver2Alert(private val baseFillFragment: BaseFillFragment) :
    (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(build: AlertBuilder<DialogInterface>) {
        build.title = baseFillFragment.getString(R.string.tips)
        // For id 11, the lookup uses factor 11 and reads the default promotion content only when
        // fruitList is true. For id 0, it uses factor 0 and the first content entry. Any other id
        // leaves the message unset.
        if (baseFillFragment.mTypeData?.id == 11L) {
            val s = if (!baseFillFragment.fruitList) {
                promotionMessage(11f, false) ?: baseFillFragment.getString(R.string.suggest_upgrade_speed_service)
            } else {
                promotionMessage(11f, true) ?: baseFillFragment.getString(R.string.suggest_upgrade_speed_service)
            }
            build.message = s
        } else if (baseFillFragment.mTypeData?.id == 0L) {
            build.message = promotionMessage(0f, false) ?: baseFillFragment.getString(R.string.suggest_upgrade_speed_service)
        }
        // Back presses and outside taps do not dismiss the dialog, so it closes only through a
        // button.
        build.isCancelable = false
        val positivRes: String = if (!baseFillFragment.fruitList) {
            baseFillFragment.getString(R.string.upgrade_speed)
        } else {
            baseFillFragment.getString(R.string.confirm)
        }
        build.positiveButton(positivRes, ConfirmSpeedCheckListener(baseFillFragment))
        // A later button appears only when the speed service is optional. When id is 11 and
        // fruitList is true, the speed tab is checked and locked while the dialog is being built,
        // before the user sees it.
        if (baseFillFragment.mTypeData?.id == 0L || (baseFillFragment.mTypeData?.id == 11L && !baseFillFragment.fruitList)) {
            build.negativeButton(baseFillFragment.getString(R.string.later),DeclineSpeedCheckListener(baseFillFragment))
        } else if (baseFillFragment.mTypeData?.id == 11L && baseFillFragment.fruitList) {
            // Speed service is forced: keep it checked and locked
            baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(true)
            baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).mCheckBox.isEnabled = false
        }
    }

    // Message of the first "speed" strategy factor equal to [factor]; its default promotion content when [display_promotion]
    private fun promotionMessage(factor: Float, display_promotion: Boolean) = baseFillFragment.mServicePromotionData
        ?.strategy_list?.filter { it.strategy_name == "speed" }?.getOrNull(0)?.factor_list
        ?.filter { it.factor == factor}?.getOrNull(0)
        ?.let {
            // If any step of the chain is missing or nothing matches, the result is null, and the
            // caller falls back to the fixed string.
            if (display_promotion) {
                it.default_promotion_content?.message
            } else {
                it.content_list?.getOrNull(0)?.message
            }
        }
}
