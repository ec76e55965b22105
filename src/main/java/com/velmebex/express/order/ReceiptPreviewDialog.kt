/*
 * Shows one parcel's receipt in an untitled dialog that stays open when the user taps outside it.
 * The constructor fills the preview view from the response data at once, so barcode errors surface
 * as WriterException before the dialog exists. show() then sizes the window before displaying it.
 */
package com.velmebex.express.order

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.Window
import android.view.WindowManager
import com.velmebex.enterpriseuser.task.MeowResData
import com.huawei.hms.hmsscankit.WriterException
import kotlin.math.min

/**
 * Dialog to preview the receipt
 */
class ReceiptPreviewDialog @Throws(WriterException::class) constructor(
    context: Context,
    private val deviceAddress: String,
    meowResData: MeowResData
) : Dialog(context) {

    private val receiptContentView: ReceiptPreviewView = ReceiptPreviewView(context)

    init {
        // Filling happens before setContentView, so the view already holds the parcel data when it
        // is attached.
        receiptContentView.updateViews(meowResData)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(receiptContentView)
        setCanceledOnTouchOutside(false)
        setOnShowListener { onDialogShown(it) }
    }

    private fun onDialogShown(dialog: DialogInterface?) {

    }

    private fun captureReceiptBitmap(): Bitmap {
        receiptContentView.buildDrawingCache()
        return receiptContentView.drawingCache
    }

    override fun show() {
        val window = window
        val params = window?.attributes
        if (window != null && params != null) {
            // The width comes from the decor view, or from the screen width while the view has no
            // width yet, and is capped at 900 px; a 1080-px screen gives 900, and the window is
            // set to 870.
            val width: Int = min(window.decorView.width.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels, 900)
            params.width = width - 30
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.let {
            // Assigning the attributes back is what makes the window apply the new width and
            // height.
            it.attributes = params
        }
        super.show()
    }
}
