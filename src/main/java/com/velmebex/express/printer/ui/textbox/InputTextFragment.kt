/*
 * Hosts a text input and wires a TextOperationView panel to it, turning the panel's callbacks into
 * edits of that field. A tap on the show-operation label shows or hides the panel. onViewPrepared
 * copies the field's starting text size and line spacing multiplier into one shared TextParams.
 * Every later callback writes into that same object before pushing it to the field. Size and style
 * changes go to the selected text when there is a selection and to the whole text otherwise, while
 * alignment, spacing and padding always act on the whole field.
 */
package com.velmebex.express.printer.ui.textbox

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.text.TextParams
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.printer.util.TextStyleUtils
import com.velmebex.express.ph.R

class InputTextFragment : TitledFragment() {

    override fun getLayoutRes(): Int = R.layout.print_fragment_input_text

    /**
     * Cleared and refilled by each onTextStyle call, so it holds only the ids the panel reported
     * most recently.
     */
    private var selectedStyles = HashSet<Int>()

    /**
     * One style object is shared by all callbacks, so flags set by onTextStyle are still set when
     * a later size change passes the whole object to TextStyleUtils.
     */
    private var textStyle=TextParams()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {

        // Read before any callback can change the field, so these are the layout values; addSize
        // and addLineSpacingExtraMul later start from them. textSize is in pixels.
        textStyle.textSize=requireView().findViewById<AppCompatEditText>(R.id._input_text).textSize
        textStyle.baseLineSpacingExtraMul=requireView().findViewById<AppCompatEditText>(R.id._input_text).lineSpacingMultiplier.toDouble()
        textStyle.lineSpacingExtraMul=requireView().findViewById<AppCompatEditText>(R.id._input_text).lineSpacingMultiplier

        requireView().findViewById<TextView>(R.id._show_operation).setOnClickListener {
            val operationView = requireView().findViewById<TextOperationView>(R.id._view_operation_more)
            operationView.visibility=if (operationView.visibility==View.VISIBLE) View.GONE else View.VISIBLE
        }

        requireView().findViewById<TextOperationView>(R.id._view_operation_more).setViewOperationListener(object : TextOperationView.TextOperationListener{
            override fun alignStyle(align: Int) {
                requireView().findViewById<AppCompatEditText>(R.id._input_text).gravity=align
            }

            override fun onAlignChange(align: View?, index: Int) {
                // The multiplier is derived from the stored baseline and the step index, not from
                // the field's current spacing; setLineSpacing with add 0 leaves only the
                // multiplier in effect.
                textStyle.lineSpacingExtraMul=TextStyleUtils.addLineSpacingExtraMul(index,textStyle.baseLineSpacingExtraMul.toFloat())
                requireView().findViewById<AppCompatEditText>(R.id._input_text).setLineSpacing(0F,textStyle.lineSpacingExtraMul)
            }

            override fun onTextSizeChange(align: View?, index: Int) {
                textStyle.newTextSize=TextStyleUtils.addSize(index,textStyle.textSize)
                val editText=requireView().findViewById<AppCompatEditText>(R.id._input_text)

                val selectionStart = editText.selectionStart
                val selectionEnd = editText.selectionEnd
                // A selectionEnd of -1 (no selection) or 0 (caret at the start) restyles the whole
                // text. Otherwise the selected characters are cut out, so 6..11 of "hello world"
                // gives "world", and changeTextStyle receives that string rather than the range.
                if (selectionEnd==-1 || selectionEnd==0){
                    TextStyleUtils.changeTextStyleAll(requireView().findViewById<AppCompatEditText>(R.id._input_text),textStyle)
                }else{
                    val substring = editText.text.toString().substring(selectionStart,selectionEnd)
                    TextStyleUtils.changeTextStyle(requireView().findViewById<AppCompatEditText>(R.id._input_text),textStyle,substring)
                }



            }

            override fun onTextStyle(styles: HashSet<Int>) {
                styles.apply {
                    selectedStyles.clear()
                    selectedStyles.addAll(this)
                    // Ids 17 to 20 switch the bold, italic, underline and deleteLine flags, and
                    // any id missing from the set turns its flag off.
                    textStyle.bold= this.contains(17)
                    textStyle.italic=this.contains(18)
                    textStyle.underline=this.contains(19)
                    textStyle.deleteLine=this.contains(20)
                    Log.e("---------------------",textStyle.toString())
                    val editText=requireView().findViewById<AppCompatEditText>(R.id._input_text)
                    val selectionStart = editText.selectionStart
                    val selectionEnd = editText.selectionEnd
                    if (selectionEnd==-1 || selectionEnd==0){
                        TextStyleUtils.changeTextStyleAll(requireView().findViewById<AppCompatEditText>(R.id._input_text),textStyle)
                    }else{
                        val substring = editText.text.toString().substring(selectionStart,selectionEnd)
                        TextStyleUtils.changeTextStyle(requireView().findViewById<AppCompatEditText>(R.id._input_text),textStyle,substring)
                    }

                }

            }

            override fun paddingLeft(paddLeft: Int) {
                val editText=requireView().findViewById<AppCompatEditText>(R.id._input_text)
                // Adds the delta to the current left padding, so calls add up: padding 10 with
                // paddLeft 5 gives 15, and a second identical call gives 20.
                editText.setPadding(editText.paddingLeft+paddLeft,editText.paddingTop,editText.paddingRight,editText.paddingBottom)
            }

            override fun paddingRight(paddRight: Int) {
                val editText=requireView().findViewById<AppCompatEditText>(R.id._input_text)
                // The right padding adds up across calls in the same way as the left padding.
                editText.setPadding(editText.paddingLeft,editText.paddingTop,editText.paddingRight+paddRight,editText.paddingBottom)
            }

        })
    }

}
