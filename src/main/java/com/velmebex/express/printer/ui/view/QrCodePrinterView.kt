/*
 * Shows a TextImageElement as an inflated image with a caption below it, sized to the bitmap
 * height plus a fixed 24dp for the text. setBitmap and setText write to both the model and the
 * child views. layout must follow a measure pass, because it copies the measured size into the
 * model and then places both children by hand.
 */
package com.velmebex.express.printer.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.text.TextImageElement
import com.velmebex.express.ph.R

class QrCodePrinterView(
    context: Context,
    private val imageModel: TextImageElement
) : LinearLayout(context), PrinterView {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.print_layout_image_text, this)
        this.setBackgroundResource(R.drawable.printer_view_bg)
        this.setPadding(1, 1, 1, 1)

    }

    override fun contentView(): View {
        return this
    }

    override fun layout() {
        val layoutElement = printerViewModel()
        // The model's size is overwritten with the measured size before the view is positioned.
        layoutElement.width = measuredWidth
        layoutElement.height = measuredHeight
        this.layout(
            layoutElement.left.toInt(),
            layoutElement.top.toInt(),
            (layoutElement.left + layoutElement.width).toInt(),
            (layoutElement.top + layoutElement.height).toInt()
        )
        val imageView: ImageView = this.findViewById<ImageView>(R.id.print_layout_image_text_iv)
        // The bitmap must be set by this point. The image takes the top bitmap-height rows and the
        // text fills the rest; for example, a 300-pixel bitmap in a 348-pixel view leaves 48
        // pixels for the text.
        imageView.layout(
            0, 0, layoutElement.width, printerViewModel().bitmap!!.height
        )
        val textView: TextView = this.findViewById<TextView>(R.id.print_layout_image_text_tv)
        textView.layout(
            0, printerViewModel().bitmap!!.height, layoutElement.width, layoutElement.height
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to 24dp plus the bitmap height whatever the parent offers. Example: at
        // density 2 this gives 48 + 300 = 348 pixels, and without a bitmap only the 24dp remains.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics
        ).toInt()
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                height + (printerViewModel().bitmap?.height ?: 0),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setBitmap(bitmap: Bitmap) {
        printerViewModel().bitmap = bitmap
        val imageView: ImageView = this.findViewById<ImageView>(R.id.print_layout_image_text_iv)
        imageView.setImageBitmap(bitmap)
    }

    fun setText(text: String) {
        printerViewModel().text = text
        val textView: TextView = this.findViewById<TextView>(R.id.print_layout_image_text_tv)
        textView.setText(text)
    }

    override fun printerViewModel(): TextImageElement {
        return this.imageModel
    }
}
