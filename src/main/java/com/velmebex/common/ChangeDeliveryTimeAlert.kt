/*
 * Fills an Anko alert builder with a custom view for the change-delivery-time notice. It inflates
 * view_modify_dialog_layout on the current top activity, sets the title from the fragment's
 * resources, sets a fixed background image, and makes the close icon dismiss the dialog. The
 * dialog is read from the shared Ref only when the icon is tapped, so it can be stored there after
 * the builder runs.
 */
package com.velmebex.common

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.ph.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.find

internal class ChangeDeliveryTimeAlert(
    private val fragment: HomeFragment,
    private val dialog: Ref.ObjectRef<DialogInterface>
) : Function1<AlertBuilder<DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        // mTopActivity is force-unwrapped, so this throws if no activity is on top when the
        // builder runs.
        val context = ExpressApplication.instance().mTopActivity!!
        val layout = View.inflate(
            context, R.layout.view_modify_dialog_layout, null as ViewGroup?
        )
        val title = layout.find<TextView>(R.id.modify_title)
        title.text = fragment.resources.getString(R.string.change_delivery_time_operate)
        val background = layout.find<ImageView>(R.id.bg_modify_picture)
        background.setImageResource(2131231094)
        val btn = layout.find<ImageView>(R.id.btn_close)
        btn.setOnClickListener {
            // If the Ref is still empty at tap time, the safe call makes the click do nothing.
            dialog.element?.dismiss()
        }
        alert.customView = layout
    }
}
