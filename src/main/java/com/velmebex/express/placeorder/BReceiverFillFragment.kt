/*
 * Adds an address-book shortcut and sets up the cash-on-delivery (COD) input on top of the
 * inherited receiver form, with both settings read from the cached user profile. initListener runs
 * the superclass listeners first, then opens a shell activity hosting BChooseReceiverFragment for
 * a result. initView chooses the COD keyboard and the visibility of the COD row.
 */
package com.velmebex.express.placeorder

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.enterpriseuser.receiveradderess.BChooseReceiverFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.numberinput.DecimalDigitsInputFilter
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
open class BReceiverFillFragment : HiltBReceiverFillFragment() {

    override fun initListener() {
        super.initListener()
        requireView().findViewById<TextView>(R.id.address_from_books).clickWithTrigger {
            // The chosen receiver returns through onActivityResult under request code 20001.
            startActivityForResult(
                AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to BChooseReceiverFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putString("title", getString(R.string.chooseReceiverAddress))
                    }
                )), 20001
            )
        }
    }

    override fun initView() {
        // This needs a cached user with a profile, or it throws before any view is configured.
        val profile = userCacheService.kaUser()!!.profile!!
        twoDecimalCod = profile.support_two_decimal_cod_enabled
        val codInput = requireView().findViewById<ClearImageEditText>(R.id.codInput)
        if (twoDecimalCod) {
            // With two-decimal COD, the keyboard allows a decimal point, and the filter is built
            // with 2.
            codInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            codInput.filters = arrayOf(DecimalDigitsInputFilter(2))
        } else {
            // The keyboard is integer-only, so no decimal point can be typed.
            codInput.inputType = InputType.TYPE_CLASS_NUMBER
        }

        val llCod = requireView().findViewById<LinearLayout>(R.id.llCod)
        // The row is hidden unless cod_enabled is exactly true, so a null value counts as
        // disabled.
        llCod.visibility = if (userCacheService.kaUser()?.profile?.cod_enabled == true) View.VISIBLE else View.GONE
    }

}
