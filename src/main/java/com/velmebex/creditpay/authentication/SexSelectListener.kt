/*
 * Applies a choice from the sex selection dialog: stores the item, shows its text, then rechecks
 * the form.
 */
package com.velmebex.creditpay.authentication

import android.widget.TextView
import com.velmebex.creditpay.dialog.SelectItemDialog
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.express.ph.R

internal class SexSelectListener(private val fragment: FirstStepFragment) : SelectItemDialog.SelectListener {
	override fun select(configItem: ConfigurationUtil.ConfigItem) {
		fragment.selectedSex = configItem
		fragment.requireView().findViewById<TextView>(R.id._sex).text = configItem.text
		// Runs last, so the check sees the new selection.
		fragment.checkParams()
	}
}
