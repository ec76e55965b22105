/*
 * Fills an Anko alert from a list of promotion items: the message is pulled from deep inside the
 * nested item data, Cancel is wired to CancelDismissListener, and Buy is wired to an
 * InsuranceClickDismissListener built with the fragment.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.biz.speed.ServicePromotionItemData
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

/**
 * 显示第一个含服务因子的促销项说明，并提供取消和购买按钮
 */
internal class OnViewPreparedPromotionAlert(
    private val itemInsure: List<ServicePromotionItemData>?,
    private val fragment: BaseFillFragment
) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        // Keeps items whose factor_list is non-empty, then reads the first such item's first
        // factor and that factor's first content message. A null or empty list at any step gives
        // an empty message. The filter makes factor_list?.get(0) safe.
        alert.message = itemInsure?.filter { it.factor_list.isNullOrEmpty().not() }?.takeIf { it.isNotEmpty() }?.get(0)?.factor_list?.get(0)?.content_list?.takeIf { it.isNotEmpty() }?.get(0)?.message ?: ""
        alert.negativeButton(R.string.cancel, CancelDismissListener)
        alert.positiveButton(fragment.getString(R.string.buy), InsuranceClickDismissListener(this.fragment))
    }
}
