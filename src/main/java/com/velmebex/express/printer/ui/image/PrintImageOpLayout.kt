/*
 * Hosts two seek bars, for brightness and contrast, each starting at 50 out of 100. While a bar
 * moves, its PrintSeekBar label shows the signed offset from the centre. When the touch ends, the
 * registered callback receives progress divided by max, and any view carrying the shared tag in
 * the top activity's content view is hidden. Callbacks stay null, so nothing is reported, until
 * the setter methods supply them.
 */
package com.velmebex.express.printer.ui.image

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.printer.widget.PrintSeekBar
import kotlinx.android.synthetic.main.print_layout_image_op.view.*
import com.velmebex.express.ph.R

class PrintImageOpLayout(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    companion object{
        // Midpoint of the 0 to 100 range; it is the neutral position and the zero of the displayed
        // label.
        const val DEFAULT_PROGRESS = 50
    }

    private var contrastCallback: ((Float) -> Unit)? = null
    private var brightCallback: ((Float) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.print_layout_image_op, this)

        print_layout_image_op_light.progress = DEFAULT_PROGRESS
        print_layout_image_op_light.max = 100
        print_layout_image_op_light.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps progress to a signed offset from the midpoint. With max 100, progress 30
                // shows -20, and progress 80 shows 50 - (100 - 80) = 30, so the label spans -50 to
                // 50. The cast requires the inflated bar to be a PrintSeekBar.
                val newValue = if (progress < DEFAULT_PROGRESS) progress - DEFAULT_PROGRESS else DEFAULT_PROGRESS - (seekBar.max - progress)
                (seekBar as PrintSeekBar).setProgressText(newValue.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Reports a fraction from 0 to 1, e.g. progress 80 gives 0.8f and the midpoint
                // gives 0.5f.
                brightCallback?.invoke(seekBar.progress*1.0f / seekBar.max)
                // Only hides the tagged view and leaves it in place. Nothing happens if there is
                // no top activity or no view with that tag.
                ExpressApplication.instance().mTopActivity?.findViewById<View>(android.R.id.content)?.findViewWithTag<View>(50331923)?.visibility = View.GONE
            }
        })

        print_layout_image_op_contrast.progress = DEFAULT_PROGRESS
        print_layout_image_op_contrast.max = 100
        print_layout_image_op_contrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Same signed-offset mapping as the brightness bar.
                val newValue = if (progress < DEFAULT_PROGRESS) progress - DEFAULT_PROGRESS else DEFAULT_PROGRESS - (seekBar.max - progress)
                (seekBar as PrintSeekBar).setProgressText(newValue.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                contrastCallback?.invoke(seekBar.progress*1.0F / seekBar.max)
                ExpressApplication.instance().mTopActivity?.findViewById<View>(android.R.id.content)?.findViewWithTag<View>(50331923)?.visibility = View.GONE
            }
        })
    }

    private fun showFloatLabel(text: String) {
        val topActivity = ExpressApplication.instance()?.mTopActivity
        val decorView = topActivity?.findViewById<View>(android.R.id.content) ?: return
        if (decorView !is FrameLayout) return

        val toastView = decorView.findViewWithTag<View>(50331923) ?: LayoutInflater.from(context).inflate(R.layout.fleet_toast_text_layout,null).apply {
            tag = 50331923
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30f,this@PrintImageOpLayout.resources.displayMetrics).toInt() * 2)
                .apply { gravity = Gravity.CENTER }
            decorView.addView(this)
        }
        toastView.findViewById<TextView>(R.id.tv_message)?.text = text
        toastView.visibility = View.VISIBLE
    }

    /**
     * Removes the tagged view entirely, unlike the seek bar handlers, which only hide it. Returns
     * quietly if there is no top activity, the content view is not a FrameLayout, or no tagged
     * view exists.
     */
    fun dismissFloatLabel() {
        val topActivity = ExpressApplication.instance().mTopActivity
        val decorView = topActivity?.findViewById<View>(android.R.id.content) ?: return
        if (decorView !is FrameLayout) return

        val toastView = decorView.findViewWithTag<View>(50331923) ?: return
        decorView.removeView(toastView)
    }

    fun resetSeekBarProgress(){
        // Moves both bars back to max / 2, which is 50 with max 100. If a bar was elsewhere,
        // onProgressChanged resets its label to 0, but no callback runs, because callbacks fire
        // only when tracking stops.
        print_layout_image_op_light.progress = print_layout_image_op_light.max / 2
        print_layout_image_op_contrast.progress = print_layout_image_op_contrast.max / 2
    }

    /**
     * Keeps a single callback and replaces any earlier one; the contrast setter below works the
     * same way.
     */
    fun setBrightChangeLightCallback(block: (Float) -> Unit){
        brightCallback = block
    }

    fun setContrastChangeLightCallback(block: (Float) -> Unit){
        contrastCallback = block
    }
}
