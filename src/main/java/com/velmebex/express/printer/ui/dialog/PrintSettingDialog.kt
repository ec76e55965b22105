/*
 * Edits a print setting (mode, thickness and copy count) in a bottom-sheet dialog. The constructor
 * copies the passed setting into a private PrintSetting, reflects it in the radio groups and copy
 * counter, wires the listeners and shows itself. The listeners change only that private copy.
 * Confirm passes the copy to PrintSettingListener and dismisses, while close dismisses without
 * calling the listener.
 */
package com.velmebex.express.printer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.velmebex.express.printer.ui.view.clickWithTrigger
import app.text.PrintSetting
import com.velmebex.express.ph.R

/**
 * A null context makes the constructor throw through the non-null assertion, and the theme
 * defaults to R.style.bootom_dialog.
 */
class PrintSettingDialog(context: Context?, setting: PrintSetting, private var listener: PrintSettingListener, themeResId:Int = R.style.bootom_dialog) : Dialog(context!!,themeResId) {

    private var closeButton: ImageView
    private var confirmButton: ImageView

    private var modeGroup: RadioGroup
    private var thicknessGroup: RadioGroup

    private var minusButton: ImageView
    private var plusButton: ImageView

    private var copiesText: TextView

    private var setting = PrintSetting()


    init {
        val view = LayoutInflater.from(context!!).inflate(R.layout.print_dialog_print_setting, null)

        // Copies field by field, so edits made before confirm never touch the caller's object.
        this.setting.printMode = setting.printMode
        this.setting.copies = setting.copies
        this.setting.printThickness = setting.printThickness

        this.listener = listener
        this.closeButton = view.findViewById(R.id._print_close)
        this.confirmButton = view.findViewById(R.id._print_confirm)
        this.modeGroup = view.findViewById(R.id._rg_mode)
        this.thicknessGroup = view.findViewById(R.id._rg_density)
        this.minusButton = view.findViewById(R.id._btn_minus)
        this.plusButton = view.findViewById(R.id._btn_plus)
        this.copiesText = view.findViewById(R.id._copies)

        copiesText.text = this.setting.copies.toString()
        // print mode: 1 = image and text, 2 = text, 3 = text test
        when(this.setting.printMode){
            1 -> modeGroup.check(R.id._image_text)
            2 -> modeGroup.check(R.id._text)
            3 -> modeGroup.check(R.id._text_test)
            else -> modeGroup.check(R.id._text_test)
        }

        // print thickness: 0 = light, 1 = moderate, 2 = dark
        when(this.setting.printThickness){
            0 -> thicknessGroup.check(R.id._light)
            1 -> thicknessGroup.check(R.id._miderate)
            2 -> thicknessGroup.check(R.id._dark)
            else -> thicknessGroup.check(R.id._dark)
        }

        // One copy is the floor, so minus starts disabled when the count is 1.
        minusButton.isEnabled = this.setting.copies != 1

        this.initListeners()
        this.show()

        setContentView(view)
    }

    private fun initListeners(){
        closeButton.clickWithTrigger {
            dismiss()
        }

        confirmButton.clickWithTrigger {
            listener.set(setting)
            dismiss()
        }

        modeGroup.setOnCheckedChangeListener(::onModeChanged)
        thicknessGroup.setOnCheckedChangeListener(::onThicknessChanged)
        minusButton.clickWithTrigger {
            // Clamps at 1 and disables minus once there, e.g. 2 becomes 1 and the button greys
            // out.
            setting.copies = if (setting.copies > 1) setting.copies -1 else 1
            copiesText.text = setting.copies.toString()
            minusButton.isEnabled = (setting.copies != 1)

        }
        plusButton.clickWithTrigger {
            setting.copies += 1
            copiesText.text = setting.copies.toString()
            // Incrementing from 1 or more leaves at least 2 copies, so minus can be enabled again.
            minusButton.isEnabled = true
        }
    }

    /**
     * Ids outside the three mode buttons leave printMode unchanged.
     */
    private fun onModeChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id._image_text) setting.printMode = 1
        else if (checkedId == R.id._text) setting.printMode = 2
        else if (checkedId == R.id._text_test) setting.printMode = 3
    }

    private fun onThicknessChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id._light) setting.printThickness = 0
        else if (checkedId == R.id._miderate) setting.printThickness = 1
        else if (checkedId == R.id._dark) setting.printThickness = 2
    }

    /**
     * On every show, the window is stretched to full width and content height, pinned to the
     * bottom and stripped of decor padding before the base class displays it.
     */
    override fun show() {
        val attributes = window?.attributes
        attributes?.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = attributes

        super.show()
    }

    /**
     * Single-method interface, so callers can pass a lambda that receives the dialog's working
     * copy on confirm.
     */
    fun interface PrintSettingListener{
        fun set(setting: PrintSetting)
    }
}
