/*
 * Fills an Anko alert with the pair's text as its message and adds two buttons. Cancel only
 * dismisses, and buy ticks the freight tab through BuyClickListener. The Boolean half of the pair
 * is never read here.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

import kotlin.Pair

import com.velmebex.express.ph.R

import org.jetbrains.anko.AlertBuilder

class PromotionDialogBuilder(private val pair: Pair<Boolean, String>, private val fragment: BaseFillFragment) :
    (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(build: AlertBuilder<DialogInterface>) {
        build.message = pair.second ?: ""
        build.negativeButton(R.string.cancel, CancelDismissListener)
        build.positiveButton(R.string.buy, BuyClickListener(fragment))
    }
}
