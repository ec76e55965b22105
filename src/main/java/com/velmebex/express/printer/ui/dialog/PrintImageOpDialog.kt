/*
 * A bottom-docked image adjustment panel that shows itself on construction. It has brightness and
 * contrast seek bars plus crop, close and confirm buttons. Each bar runs 0..100 and starts at a
 * 0..1 fraction. While a bar moves, its label reads from -50 to 50. When the user lets go, the bar
 * reports a 0..1 fraction to an optional callback. Buttons forward to optional callbacks assigned
 * after construction. A floating text label, found by tag 50331923 in the top activity's content
 * view, is hidden on each bar release.
 */
package com.velmebex.express.printer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.printer.widget.PrintSeekBar
import com.velmebex.express.ph.R

class PrintImageOpDialog(context: Context, lightProgress: Float, contrastProgress: Float) :
    Dialog(context, R.style.new_Dialog) {

    init {
        // Outside taps do not dismiss the panel.
        setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.print_layout_image_op, null)
        setContentView(view)

        // max is set before the initial progress, so the lightProgress fraction is scaled against
        // 100.
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_light).max = 100
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_light).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                (seekBar as PrintSeekBar).progressText = if (progress < CENTER) {
                    // 负数 -50 ~ -1
                    (progress - CENTER).toString()
                } else {
                    // 正数 0 ~ 50
                    (CENTER - (seekBar.max - progress)).toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The release position becomes a fraction of max, e.g. 75 / 100 = 0.75, the same
                // scale the constructor takes.
                val progress = seekBar.progress * 1.0f / seekBar.max
                mBrightChangeLightCallback?.invoke(progress)
                // Hides, rather than removes, the label tagged 50331923 if the top activity's
                // content view has one.
                ExpressApplication.instance().mTopActivity?.findViewById<View>(android.R.id.content)?.findViewWithTag<View>(
                    50331923
                )?.visibility = View.GONE
            }
        })
        // The listener is attached first, so a changed starting value updates the label. toInt
        // truncates, e.g. 0.257 * 100 = 25.7 becomes 25.
        val progress = lightProgress * findViewById<PrintSeekBar>(R.id.print_layout_image_op_light).max
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_light).progress = progress.toInt()

        // The contrast bar mirrors the brightness bar and differs only in the callback it reports
        // to.
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_contrast).max = 100
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_contrast).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                (seekBar as PrintSeekBar).progressText = if (progress < CENTER) {
                    // 负数 -50 ~ -1
                    (progress - CENTER).toString()
                } else {
                    // 正数 0 ~ 50
                    (CENTER - (seekBar.max - progress)).toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress * 1.0f / seekBar.max
                mContrastChangeLightCallback?.invoke(progress)
                ExpressApplication.instance().mTopActivity?.findViewById<View>(android.R.id.content)?.findViewWithTag<View>(
                    50331923
                )?.visibility = View.GONE
            }
        })
        val progress1 = contrastProgress * findViewById<PrintSeekBar>(R.id.print_layout_image_op_contrast).max
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_contrast).progress = progress1.toInt()

        findViewById<ImageView>(R.id.print_layout_image_op_crop).setOnClickListener {
            onCropClick(it)
        }

        findViewById<ImageView>(R.id.print_layout_image_close).setOnClickListener {
            onCloseClick(it)
        }

        findViewById<ImageView>(R.id.print_layout_image_confirm).setOnClickListener {
            onConfirmClick(it)
        }


        show()
    }

    private fun onCropClick(view: View) {
        mCropCallback?.invoke()
    }

    private fun onCloseClick(view: View) {
        mCloseCallback?.invoke()
    }

    private fun onConfirmClick(view: View) {
        mConfirmCallback?.invoke()
    }


    private fun showFloatLabel(message: String) {
        val content =
            ExpressApplication.instance()?.mTopActivity?.findViewById<View>(android.R.id.content) ?: return
        if (content !is FrameLayout) {
            return
        }
        // The label is created on first use and then reused, with only its text and visibility
        // updated.
        var view = content.findViewWithTag<View>(50331923)
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fleet_toast_text_layout, null).also {
                it.tag = 50331923
                // 30dp in pixels, e.g. 90px at density 3. The label's height is twice this.
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    context.resources.displayMetrics
                ).toInt()
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    margin * 2
                ).apply { gravity = Gravity.CENTER }
                content.addView(it)
            }
        }
        view.findViewById<TextView>(R.id.tv_message)?.text = message
        view.visibility = View.VISIBLE
    }

    /**
     * Removes the label entirely, unlike a bar release, which only hides it. A later
     * showFloatLabel call inflates a new one.
     */
    fun dismissFloatLabel() {
        val content = ExpressApplication.instance().mTopActivity?.findViewById<View>(android.R.id.content) ?: return
        if (content !is FrameLayout) {
            return
        }
        val view = content.findViewWithTag<View>(50331923) ?: return
        content.removeView(view)
    }

    /**
     * Puts both bars at max / 2 = 50, whose label reads 0. The callbacks are not invoked, because
     * they fire only on touch release.
     */
    fun resetSeekBarProgress() {
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_light).progress = findViewById<PrintSeekBar>(R.id.print_layout_image_op_light).max / 2
        findViewById<PrintSeekBar>(R.id.print_layout_image_op_contrast).progress = findViewById<PrintSeekBar>(R.id.print_layout_image_op_contrast).max / 2
    }

    /**
     * Receives the brightness fraction on release. If it is null, changes are not reported.
     */
    var mBrightChangeLightCallback: ((Float) -> Unit)? = null

    var mContrastChangeLightCallback: ((Float) -> Unit)? = null

    /**
     * Button callbacks. The dialog does not dismiss itself for any of them.
     */
    var mCropCallback: (() -> Unit)? = null

    var mCloseCallback: (() -> Unit)? = null

    var mConfirmCallback: (() -> Unit)? = null

    override fun show() {
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
        super.show()
    }

    companion object {

        /**
         * The bar value whose label reads 0. With max 100, labels run from -50 to 50.
         */
        const val CENTER = 50
    }


}
