/*
 * Builds the custom view of an Anko alert for the change-reminder notice. Unlike the two modify
 * alerts, it inflates view_reminder_dialog_layout and looks up the reminder_title and
 * bg_reminder_picture views. The close icon dismisses the dialog stored in the shared Ref, which
 * is read only when the icon is clicked.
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

internal class ChangeReminderAlert(
    private val fragment: HomeFragment,
    private val dialog: Ref.ObjectRef<DialogInterface>
) : Function1<AlertBuilder<DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        // This throws if mTopActivity is null, because of the force unwrap.
        val context = ExpressApplication.instance().mTopActivity!!
        val layout = View.inflate(
            context, R.layout.view_reminder_dialog_layout, null as ViewGroup?
        )
        val title = layout.find<TextView>(R.id.reminder_title)
        title.text = fragment.resources.getString(R.string.change_reminder_operate)
        val background = layout.find<ImageView>(R.id.bg_reminder_picture)
        background.setImageResource(2131231093)
        val btn = layout.find<ImageView>(R.id.btn_close)
        btn.setOnClickListener {
            // Nothing happens on tap while the Ref holds no dialog.
            dialog.element?.dismiss()
        }
        alert.customView = layout
    }
}
