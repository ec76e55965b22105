/*
 * Inflates the hint_onebtn layout, fills it with the cannot-modify text and a confirm label, and
 * sets it as the alert's custom view.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AlertBuilder

internal class CannotModifyAlert(
    private val fragment: BaseFillFragment,
    private val dialog: Ref.ObjectRef<DialogInterface>,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.apply {
            val customView = LayoutInflater.from(fragment.context).inflate(R.layout.hint_onebtn, null)
            with(fragment) {
                with(customView) {
                    findViewById<TextView>(R.id.tvHint).text = "${getString(R.string.cannotModify)}!"
                    with(findViewById<TextView>(R.id.tvConfirm)) {
                        text = getString(R.string.confirm)
                        // The dialog is read from the reference only when the button is clicked,
                        // so the caller can store it after building the alert; if the element is
                        // null, the click does nothing.
                        setOnClickListener { dialog.element?.dismiss() }
                    }
                    // Hiding cancel and its divider leaves a single button.
                    findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
                    findViewById<View>(R.id.line).visibility = View.GONE
                }
            }
            this.customView = customView
        }
    }
}
