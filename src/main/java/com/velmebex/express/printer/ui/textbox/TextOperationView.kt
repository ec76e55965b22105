/*
 * Builds a text-formatting panel from an inflated layout and reports changes to its controls
 * through a TextOperationListener. Two tab radio buttons swap between a base panel (size seek bar
 * with step buttons and four style check boxes) and a layout panel (alignment radio group, indent
 * buttons, and a line-spacing seek bar with step buttons). The step buttons only move a seek bar,
 * and the seek bar's own callback then notifies the listener. setViewOperationListener must run
 * before any control changes, because the handlers read the listener directly. operationView
 * copies stored values into the controls and backSetting resets them; both go through the same
 * change callbacks, so both also notify the listener.
 */
package com.velmebex.express.printer.ui.textbox

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import app.text.StyledTextElement
import app.text.TextParams
import com.velmebex.express.printer.util.TextStyleUtils
import com.velmebex.express.printer.widget.PrintSeekBar
import java.util.HashSet
import com.velmebex.express.ph.R

class TextOperationView: FrameLayout {
    companion object{
        /**
         * Style codes collected in selectedStyles and passed to onTextStyle. Each check box adds
         * or removes only its own code, so the set holds at most these four values.
         */
        const val STYLE_BOLD = 17

        const val STYLE_INCLINED = 18

        const val STYLE_UNDERLINE = 19

        const val STYLE_STRIKE_THROUGH = 20
    }

    // 选中的风格
    private val selectedStyles = hashSetOf<Int>()

    /**
     * Assigned only in setViewOperationListener. Reading it earlier throws
     * UninitializedPropertyAccessException, and every handler that reports a change reads it.
     */
    private lateinit var listener: TextOperationListener

    /**
     * With this view passed as the root, View.inflate attaches the layout to this view and returns
     * the root, so rootView is this view and the lookups below search its new children.
     */
    private lateinit var rootView: View
    private lateinit var rgText: RadioGroup // 切换text 与 排版

    private lateinit var viewBase: View // 文字大小， 字体粗细等
    private lateinit var viewAlign: View // 收缩距离 横向，纵向偏移

    // 基础操作
    private lateinit var textSizeNus: ImageView // 文本大小 减
    private lateinit var textSizePlus: ImageView // 文本大小 加
    /**
     * Text size control. Its raw progress, not the number in its label, is what operationView
     * loads and what the listener receives.
     */
    private lateinit var seekBar : PrintSeekBar
    private lateinit var textBold: CheckBox // 粗体
    private lateinit var textInclined: CheckBox // 斜体
    private lateinit var textUnderline: CheckBox // 下划线
    private lateinit var textStrikeThrough: CheckBox // 删除线

    // 排版操作
    private lateinit var rgAlign: RadioGroup // 对齐方式
    private lateinit var textAlignReduce: ImageView // 行间距 减
    private lateinit var textAlignAdd: ImageView // 行间距 加
    private lateinit var seekBarAlign: PrintSeekBar
    private lateinit var rbAlignIndentLeft: ImageView // 左缩进
    private lateinit var rbAlignIndentRight: ImageView // 右缩进

    private lateinit var rbAlignLeft: RadioButton // 对齐过方式 左
    private lateinit var rbAlignCenter: RadioButton // 对齐过方式 中
    private lateinit var rbAlignRight: RadioButton // 对齐过方式 右

    private val context: Context

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * All three constructors end here, so views are looked up and listeners are wired during
     * construction, before any listener can have been set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        this.context = context
        bindViews(context)
    }

    private fun bindViews(context: Context) {
        rootView = View.inflate(context, R.layout.print_layout_edit_text, this)

        rgText = rootView.findViewById(R.id._rg_text)
        viewBase = rootView.findViewById(R.id._view_base)
        viewAlign = rootView.findViewById(R.id._view_align)

        // 基础物理操作
        textSizeNus = rootView.findViewById(R.id._text_size_nus)
        textSizePlus = rootView.findViewById(R.id._text_size_plus)
        seekBar = rootView.findViewById(R.id._seekBar)
        textBold = rootView.findViewById(R.id._text_bold)
        textInclined = rootView.findViewById(R.id._text_inclined)
        textUnderline = rootView.findViewById(R.id._text_underline)
        textStrikeThrough = rootView.findViewById(R.id._text_strike_through)

        // 对齐操作
        rgAlign = rootView.findViewById(R.id._rg_align)
        textAlignReduce = rootView.findViewById(R.id._text_align_reduce)
        textAlignAdd = rootView.findViewById(R.id._text_align_add)
        seekBarAlign = rootView.findViewById(R.id._seekBar_align)
        rbAlignIndentLeft = rootView.findViewById(R.id._rb_align_indent_left)
        rbAlignIndentRight = rootView.findViewById(R.id._rb_align_indent_right)
        rbAlignLeft = rootView.findViewById(R.id._rb_align_left)
        rbAlignCenter = rootView.findViewById(R.id._rb_align_center)
        rbAlignRight = rootView.findViewById(R.id._rb_align_right)

        initListeners()
    }

    private fun initListeners() {
        // 选项按钮 组
        rgText.setOnCheckedChangeListener { group, checkedId ->  onTextTypeChanged(group, checkedId) }

        // 减 物理操作文本大小
        textSizeNus.setOnClickListener { onTextSizeMinus(it) }
        // 加 物理操作文本大小
        textSizePlus.setOnClickListener { onTextSizeAdd(it) }
        // Label shown until the first progress change replaces it with the integer part of the
        // computed value.
        seekBar.progressText = "16"
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Runs both for user drags and for every setProgress call in this class (step buttons,
            // backSetting, operationView), because fromUser is never checked.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label shows the value from newValue, but the listener gets the raw
                // progress.
                val textSize = TextStyleUtils.newValue(16f.toDouble(), 1f.toDouble(), progress)
                (seekBar as PrintSeekBar).progressText = textSize.toInt().toString()
                listener.onTextSizeChange(seekBar,progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // 粗体
        textBold.setOnCheckedChangeListener { buttonView, isChecked -> onBoldChanged(buttonView, isChecked) }
        // 斜体
        textInclined.setOnCheckedChangeListener { buttonView, isChecked -> onInclinedChanged(buttonView, isChecked) }
        // 下划线
        textUnderline.setOnCheckedChangeListener { buttonView, isChecked -> onUnderlineChanged(buttonView, isChecked) }
        // 删除线
        textStrikeThrough.setOnCheckedChangeListener { buttonView, isChecked -> onStrikeThroughChanged(buttonView, isChecked) }
        // 对齐 方式 group
        rgAlign.setOnCheckedChangeListener { group, checkedId ->  onAlignChanged(group, checkedId) }
        // 左缩进
        rbAlignIndentLeft.setOnClickListener { onIndentLeftClick(it) }
        // 右缩进
        rbAlignIndentRight.setOnClickListener { onIndentRightClick(it) }

        // 减 行间距
        textAlignReduce.setOnClickListener { onAlignReduce(it) }
        // 加 行间距
        textAlignAdd.setOnClickListener { onAlignAdd(it) }

        // The line-spacing label starts at 10 and is rewritten the same way as the size label, but
        // with a base of 10 instead of 16.
        seekBarAlign.progressText = "10"
        seekBarAlign.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val textSize = TextStyleUtils.newValue(10f.toDouble(), 1f.toDouble(), progress)
                (seekBar as PrintSeekBar).progressText = textSize.toInt().toString()
                // As with the size bar, the raw progress, not the value shown in the label, goes
                // to onAlignChange.
                listener.onAlignChange(seekBar,progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * Only the two tab ids are handled, and each leaves exactly one panel visible. Any other
     * checked id leaves both panels unchanged.
     */
    private fun onTextTypeChanged(view: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id._rb_text_base -> {
                viewBase.visibility = View.VISIBLE
                viewAlign.visibility = View.GONE
            }
            R.id._rb_text_align -> {
                viewAlign.visibility = View.VISIBLE
                viewBase.visibility = View.GONE
            }
        }
    }

    /**
     * Steps down by 1 and stops at 0: progress 5 becomes 4, and progress 0 stays 0. The listener
     * hears of the change through the seek bar callback.
     */
    private fun onTextSizeMinus(view: View) {
        if (seekBar.getProgress() >= 1){
            seekBar.setProgress(seekBar.getProgress() -  1)
        } else {
            seekBar.setProgress(0)
        }
    }

    /**
     * Steps down by 10 and stops at 0: 25 becomes 15, while 7 or exactly 10 both become 0.
     */
    private fun onAlignReduce(view: View) {
        if (seekBarAlign.getProgress() > 10) {
            seekBarAlign.setProgress(seekBarAlign.getProgress() - 10);
        } else {
            seekBarAlign.setProgress(0);

        }
    }

    /**
     * Steps up by 10 and stops at max: with a max of 100, 85 becomes 95 and 95 becomes 100.
     */
    private fun onAlignAdd(view: View) {
        if (seekBarAlign.getProgress() + 10 < seekBarAlign.getMax()) {
            seekBarAlign.setProgress(seekBarAlign.getProgress() + 10);
        } else {
            seekBarAlign.setProgress(seekBarAlign.getMax());
        }
    }

    /**
     * Steps up by 1 and stops at max: with a max of 30, 28 becomes 29, and 29 becomes 30 through
     * the else branch because 29 + 1 is not below 30.
     */
    private fun onTextSizeAdd(view: View) {
        if (seekBar.getProgress()  +1 < seekBar.getMax()) {
            seekBar.setProgress(seekBar.getProgress() + 1);
        } else {
            seekBar.setProgress(seekBar.getMax());
        }
    }

    /**
     * Each style handler updates its own code and then sends the whole set, so the listener always
     * sees the combined selection. The same mutable set instance is passed every time, so a
     * listener that keeps it will see later edits.
     */
    private fun onBoldChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedStyles.add(STYLE_BOLD)
        } else {
            selectedStyles.remove(STYLE_BOLD)
        }

        listener.onTextStyle(selectedStyles)
    }

    private fun onInclinedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedStyles.add(STYLE_INCLINED)
        } else {
            selectedStyles.remove(STYLE_INCLINED)
        }

        listener.onTextStyle(selectedStyles)
    }

    private fun onUnderlineChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedStyles.add(STYLE_UNDERLINE)
        } else {
            selectedStyles.remove(STYLE_UNDERLINE)
        }

        listener.onTextStyle(selectedStyles)
    }

    private fun onStrikeThroughChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedStyles.add(STYLE_STRIKE_THROUGH)
        } else {
            selectedStyles.remove(STYLE_STRIKE_THROUGH)
        }

        listener.onTextStyle(selectedStyles)
    }

    /**
     * Maps the checked button to a Gravity value. Any other id sends nothing.
     */
    private fun onAlignChanged(view: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id._rb_align_left -> {
                listener.alignStyle(Gravity.LEFT)
            }
            R.id._rb_align_center -> {
                listener.alignStyle(Gravity.CENTER_HORIZONTAL)
            }
            R.id._rb_align_right -> {
                listener.alignStyle(Gravity.RIGHT)
            }
        }
    }

    /**
     * Each click sends a fixed amount of 10. Nothing here accumulates it, so any running total is
     * up to the listener.
     */
    private fun onIndentLeftClick(view: View) {
        listener.paddingLeft(10)
    }

    private fun onIndentRightClick(view: View) {
        listener.paddingRight(10)
    }

    // 还原为初始状态
    fun backSetting() {
        // Each assignment that actually changes a control fires that control's callback. For
        // example, resetting with bold and underline checked sends two onTextStyle calls, plus
        // size and spacing changes if those bars were above 0. The alignment buttons and the
        // visible tab are left as they were.
        seekBar.setProgress(0);
        textBold.isChecked  =false;
        textInclined.isChecked =false;
        textUnderline.isChecked  =false;
        textStrikeThrough.isChecked  =false;

        // 对齐操作
        seekBarAlign.setProgress(0);
    }

    /**
     * 设置操作界面显示
     */
    fun operationView(params: TextParams) {
        // 基础物理操作
        seekBar.setProgress(params.textSizeProgress)
        // Loading values fires the same callbacks a user would. The listener therefore receives
        // the loaded size, styles and spacing back as change events wherever they differ from the
        // current controls.
        textBold.isChecked  = params.bold;
        textInclined.isChecked = params.italic
        textUnderline.isChecked = params.underline
        textStrikeThrough.isChecked = params.deleteLine

        // 对齐操作
        seekBarAlign.setProgress(params.lineSpacingExtraMulProgress);

        // Any gravity other than the three handled values, for example Gravity.START or
        // Gravity.CENTER, falls back to center. Checking a button triggers rgAlign's listener and
        // so alignStyle, unless that button was already checked.
        when (params.gravity) {
            Gravity.LEFT -> {
                rbAlignLeft.isChecked = true
            }

            Gravity.CENTER_HORIZONTAL -> {
                rbAlignCenter.isChecked = true
            }

            Gravity.RIGHT -> {
                rbAlignRight.isChecked = true
            }
            else->{
                rbAlignCenter.isChecked = true
            }
        }

    }

    /**
     * 设置监听
     */
    fun setViewOperationListener(listener: TextOperationListener) {
        // Must be called before any control changes, including through operationView or
        // backSetting, or the handlers fail on the uninitialized listener.
        this.listener = listener
    }

    /**
     * Receives every change from the panel: raw seek bar progress for size and line spacing, the
     * set of style codes, a Gravity value for alignment, and a fixed 10 per indent click.
     */
    interface TextOperationListener {
        fun onTextSizeChange(seekBar: View?, textSize: Int)
        fun onTextStyle(styles: HashSet<Int>)
        fun alignStyle(alignStyle: Int) // 对齐风格
        fun paddingLeft(textSize: Int) // 左缩进
        fun paddingRight(textSize: Int) // 右缩进
        fun onAlignChange(seekBar: View?, textAlign: Int) // 对于seekBar的新值
    }

    /**
     * Same mapping as the TextParams overload, reading the matching fields from StyledTextElement.
     * The two bodies are identical, so a change to one needs the same change in the other.
     */
    fun operationView(params:StyledTextElement) {
        // 基础物理操作
        seekBar.setProgress(params.textSizeProgress)
        textBold.isChecked  = params.bold;
        textInclined.isChecked = params.italic
        textUnderline.isChecked = params.underline
        textStrikeThrough.isChecked = params.deleteLine

        // 对齐操作
        seekBarAlign.setProgress(params.lineSpacingExtraMulProgress);

        // Uses the same center fallback for unhandled gravity values as the TextParams overload.
        when (params.gravity) {
            Gravity.LEFT -> {
                rbAlignLeft.isChecked = true
            }

            Gravity.CENTER_HORIZONTAL -> {
                rbAlignCenter.isChecked = true
            }

            Gravity.RIGHT -> {
                rbAlignRight.isChecked = true
            }

            else->{
                rbAlignCenter.isChecked = true
            }
        }


    }


}
