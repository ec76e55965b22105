/*
 * Supplies the custom content of an Anko alert for the change-package-info notice. It uses the
 * same modify-dialog layout as the delivery-time alert, with its own title string and background
 * image. Its close icon dismisses whatever dialog the shared Ref holds at click time, so the
 * caller may fill the Ref after building.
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

internal class ChangePackageInfoAlert(
    private val fragment: HomeFragment,
    private val dialog: Ref.ObjectRef<DialogInterface>
) : Function1<AlertBuilder<DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        // The non-null assertion throws if no top activity is recorded when the alert is built.
        val context = ExpressApplication.instance().mTopActivity!!
        val layout = View.inflate(
            context, R.layout.view_modify_dialog_layout, null as ViewGroup?
        )
        val title = layout.find<TextView>(R.id.modify_title)
        title.text = fragment.resources.getString(R.string.change_package_info_operate)
        val background = layout.find<ImageView>(R.id.bg_modify_picture)
        background.setImageResource(2131231092)
        val btn = layout.find<ImageView>(R.id.btn_close)
        btn.setOnClickListener {
            // A null Ref element turns the tap into a no-op rather than an error.
            dialog.element?.dismiss()
        }
        alert.customView = layout
    }
}
