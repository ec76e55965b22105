/*
 * Shows an ImageElement as an image view with a thin padded background, and places itself from the
 * element's stored position and size. It implements PrinterView by returning itself as the content
 * view.
 */
package com.velmebex.express.printer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.text.ImageElement
import com.velmebex.express.ph.R

@SuppressLint("UseCompatLoadingForDrawables")
class ImagePrinterView(
    context: Context,
    private val imageModel: ImageElement
) : AppCompatImageView(context), PrinterView {

    init {
        this.setBackgroundResource(R.drawable.printer_view_bg)
        this.setPadding(1, 1, 1, 1)
    }

    override fun contentView(): View {
        return this
    }

    override fun layout() {
        val layoutElement = printerViewModel()
        // This uses the model's stored width and height rather than the measured size, so the
        // model must already hold them. Example: left 10.7 with width 50 gives bounds 10 to 60.
        this.layout(
            layoutElement.left.toInt(),
            layoutElement.top.toInt(),
            (layoutElement.left + layoutElement.width).toInt(),
            (layoutElement.top + layoutElement.height).toInt()
        )
    }

    override fun printerViewModel(): ImageElement {
        return this.imageModel
    }
}
