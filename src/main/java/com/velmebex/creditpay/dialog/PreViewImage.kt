/*
 * Full-screen dialog that shows an image URI in a zoomable view and closes from a close icon or an
 * outside tap. The constructor loads the image, wires the close icon and shows the dialog before
 * attaching the content.
 */
package com.velmebex.creditpay.dialog

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.widget.image.ZoomImageView
import com.velmebex.express.ph.R

class PreViewImage(context: Activity?, uri: Uri, themeResId: Int = R.style.credit_dialog) : Dialog(context!!, themeResId) {
    private val closeImage: ImageView
    private val previewImage: ZoomImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pre_view_layout, null)
        closeImage = view.findViewById(R.id._close_img)
        previewImage = view.findViewById(R.id._pre_image)
        // The URI is set before the dialog is shown, so the image is already in place on first
        // display.
        previewImage.setImageURI(uri)
        initListener()
        show()
        setContentView(view)
    }

    private fun initListener() {
        closeImage.clickWithTrigger {
            dismiss()
        }
    }

    /**
     * Window attributes are set before super.show, so the window is added at full-screen size from
     * the start, unlike the dialogs that resize after showing.
     */
    override fun show() {
        val lp = window?.attributes?.also {
            it.gravity = Gravity.CENTER
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // With zero decor padding the image can fill the whole screen.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = lp
        setCanceledOnTouchOutside(true) //点击外部消失
        super.show()
    }
}
