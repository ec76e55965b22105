/*
 * Extends the image picker's preview screen with its own click handling, locale and delete-button
 * visibility. Tapping delete opens a confirmation dialog, and only its positive button leads to
 * deleteCurrentImage. Each resume reads KEY_IS_DISPLAY from the intent again to decide whether the
 * delete button is shown.
 */
package com.velmebex.common

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velmebex.express.ph.R
import com.lzy.imagepicker.ui.ImagePreviewDelActivity
import language.LanguageStore

/**
 * Image preview that asks for confirmation before deleting an image
 * and hides the delete button in display-only mode.
 */
class ImageDisplayActivity : ImagePreviewDelActivity() {

    private fun showDeleteDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getText(R.string.hint).toString())
        builder.setMessage(getString(R.string.hintDelete).toString())
        builder.setNegativeButton(getString(R.string.cancel), null)
        // The negative button has no listener, so it only closes the dialog.
        builder.setPositiveButton(getString(R.string.confirm)) { dialog, which ->
            deleteCurrentImage(dialog, which)
        }
        builder.show()
    }

    private fun deleteCurrentImage(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed before the data changes. When nothing is left after removal, the
        // screen closes through onBackPressed instead of refreshing.
        dialog.dismiss()
        B.removeAt(C)
        if (B.size > 0) {
            I.setData(B)
            I.notifyDataSetChanged()
            D.text = getString(
                R.string.ip_preview_image_count,
                C + 1,
                B.size
            )
        } else {
            onBackPressed()
        }
    }

    /**
     * Wraps the base context with the stored language, so this screen's strings follow the app's
     * chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LanguageStore.setLocal(newBase, LanguageStore.getLocal())
        )
    }

    override fun onClick(v: View?) {
        // Assumes the clicked view is never null; clicks on other ids are ignored.
        if (v!!.id == R.id.btn_del) {
            showDeleteDialog()
        } else if (v.id == R.id.btn_back) {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing extras bundle or key defaults to false, which keeps the delete button visible.
        val isDisplay =
            intent.extras?.getBoolean(KEY_IS_DISPLAY, false) ?: false
        G.findViewById<View>(R.id.btn_del).visibility = if (isDisplay) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Callers set this boolean extra to true to open the screen in display-only mode.
         */
        const val KEY_IS_DISPLAY = "isDisplay"
    }
}
