/*
 * Shows a text field for a pasted address and keeps its clear button, confirm button and character
 * counter in step with the text. A confirmed, non-empty entry closes the keyboard and invokes the
 * caller-supplied parseAction. When ExpressTextHelper.copyFromClipboard is set, copyFromClipboard
 * has mPrintOrderBiz fetch clipboard text, writes it into the field and clicks confirm, reusing
 * the manual path. mPrintOrderBiz is lateinit, so it must be assigned before that call, while
 * parseAction may stay null.
 */
package com.velmebex.express.address.parse

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.velmebex.express.base.ui.BaseFragment
import com.velmebex.express.order.biz.PrintOrderBiz
import com.velmebex.express.ph.R
import express.common.text.ExpressTextHelper
import kotlinx.android.synthetic.main.fragment_address_parse.*

class AddressParseFragment : BaseFragment() {
    // Carries no text; the receiver can read the trimmed field content through
    // addressFromClipboard.
    var parseAction: (() -> Unit)? = null

    lateinit var mPrintOrderBiz: PrintOrderBiz

    override fun getLayoutRes() = R.layout.fragment_address_parse

    override fun initView() {
        view?.let { ExpressTextHelper.viewStatus(it) }
    }

    fun cleanData() {
        address_copied.setText("")
    }

    private fun clearAddressInput(view: View) {
        address_copied.setText("")
    }

    fun copyFromClipboard() {
        if (ExpressTextHelper.copyFromClipboard) {
            mPrintOrderBiz.copyFromClipboard(context, {
                address_copied?.setText(it)
                // Clicking confirm reuses confirmAddress, so empty fetched text stops there.
                confirmResolve?.performClick()
            })
        }
    }

    // The text is trimmed, but confirmAddress checks the untrimmed text, so whitespace-only input
    // still reaches parseAction while this returns an empty string.
    val addressFromClipboard: String
        get() = address_copied.text.toString().trim()

    private fun confirmAddress(view: View) {
        if (address_copied.text.isNullOrEmpty()) return
        // The keyboard is closed before parseAction runs.
        closeInputMethodPanel(address_copied)
        parseAction?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initListener() {
        cleanInput.setOnClickListener {
            clearAddressInput(it)
        }

        address_copied.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button is made invisible rather than gone, so it keeps its layout
                // space.
                cleanInput.visibility = if (TextUtils.isEmpty(address_copied.text))
                    View.INVISIBLE else View.VISIBLE
                confirmResolve.isEnabled = address_copied.text.isNotEmpty()

                // This shows the current length against 300; for example, 12 characters give
                // "12/300".
                address_copied_num.text = "${s.toString().length}/300"
            }
        })
        confirmResolve.setOnClickListener { confirmAddress(it) }
    }
}
