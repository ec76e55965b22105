/*
 * Lets the user type a code instead of scanning it. The submit button is enabled only while the
 * input holds non-blank text. Submitting returns the text to the hosting activity as an OK result
 * under WebScanCodeFragment.RESULT_KEY and finishes the activity. Back swaps this screen for a new
 * WebScanCodeFragment.
 */
package com.velmebex.express.web.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.velmebex.core.fragment.TitledFragment
import databinding.ManualScanBinding

class ManualScanFragment : TitledFragment() {
    companion object {
        private fun onBackClick(fragment: ManualScanFragment, view: View) {
            fragment.onBackPressedSupport()
        }

        private fun onSubmitClick(fragment: ManualScanFragment, view: View) {
            // The blank check only gates the button, so surrounding spaces in " ab " are kept in
            // the returned result.
            fragment._mActivity.setResult(Activity.RESULT_OK, Intent().putExtra(WebScanCodeFragment.RESULT_KEY, fragment.binding?.codeInput?.text.toString()))
            fragment._mActivity.finish()
        }
    }

    /**
     * Non-null only between getLayoutView and onDestroyView. Every access uses ?., so calls after
     * the view is gone do nothing.
     */
    private var binding: ManualScanBinding? = null

    override fun getLayoutView(): View {
        ManualScanBinding.inflate(layoutInflater).let {
            binding = it
            return checkNotNull(it.root)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // startWithPop replaces this fragment with a fresh scanner rather than returning to an
        // earlier one. Returning true marks the back press as handled.
        startWithPop(WebScanCodeFragment())
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        binding?.titleBar?.back?.setOnClickListener { onBackClick(this, it) }
        binding?.codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Re-evaluated after every edit: "ab" enables the button, while "   " or empty
                // text disables it.
                binding?.submitButton?.isEnabled = editable?.toString()?.isNotBlank() ?: false
            }
        })
        binding?.submitButton?.setOnClickListener { onSubmitClick(this, it) }
    }
}
