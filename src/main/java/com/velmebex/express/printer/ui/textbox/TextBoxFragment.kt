/*
 * Edits text styles through one TextOperationView panel, applied either to an input field or to
 * the text view on top of a DrawingBoard. editMode picks the target for every panel callback, and
 * each target keeps its own TextParams, so a style set on one is not copied to the other. The
 * text-box tab hides the panel and asks the board to add a text box, while the text tab switches
 * to mode 1 and shows or hides the panel. For the input field, size and style changes follow the
 * current selection. For the board, every change restyles the whole view, and only when the top
 * view is a TextPrinterView.
 */
package com.velmebex.express.printer.ui.textbox

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.text.TextParams
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.printer.ui.view.TextPrinterView
import com.velmebex.express.printer.ui.view.clickWithTrigger
import com.velmebex.express.printer.util.TextStyleUtils
import com.velmebex.widget.button.TabButton
import com.velmebex.express.ph.R

class TextBoxFragment : TitledFragment(){

    override fun getLayoutRes(): Int = R.layout.print_layout_test_text_box

    /**
     * Style state for the input field. It is seeded in onViewPrepared and reused across callbacks,
     * so earlier flags and values are still set when a later change is applied.
     */
    private var inputStyle=TextParams()
    /**
     * Style state for whichever TextPrinterView is on top of the board. A single object serves
     * every such view, so values set while one text box was on top carry over to the next one.
     */
    private var drawingStyle=TextParams()

    // 1: changes apply to the input field, 2: to the top text view on the drawing board
    private var editMode=0

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Only textSize and the line spacing multiplier are copied from the layout; the callbacks
        // fill in gravity and padding later.
        inputStyle.textSize=requireView().findViewById<EditText>(R.id.print_fragment_board_input).textSize
        inputStyle.baseLineSpacingExtraMul=requireView().findViewById<EditText>(R.id.print_fragment_board_input).lineSpacingMultiplier.toDouble()
        inputStyle.lineSpacingExtraMul=requireView().findViewById<EditText>(R.id.print_fragment_board_input).lineSpacingMultiplier
        requireView().findViewById<TabButton>(R.id.print_main_tab_text_box).clickWithTrigger {
            // The panel is hidden before the new text box is added, whether or not it was open.
            requireView().findViewById<TextOperationView>(R.id._operation_view_text).visibility=View.GONE
            requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).addTextBox()
        }

        requireView().findViewById<TabButton>(R.id.print_main_tab_text).clickWithTrigger {
            // Mode 1 is set on every tap, including a tap that hides the panel.
            editMode=1
            val operationView=requireView().findViewById<TextOperationView>(R.id._operation_view_text)
            operationView.visibility=if (operationView.visibility==View.VISIBLE) View.GONE else View.VISIBLE
        }

        requireView().findViewById<TextOperationView>(R.id._operation_view_text).setViewOperationListener(object : TextOperationView.TextOperationListener{
            override fun alignStyle(align: Int) {
                // While editMode is still 0, no branch matches and the callback has no effect; the
                // same holds for every callback below.
                when(editMode){
                    1->{
                        inputStyle.gravity=align
                        requireView().findViewById<EditText>(R.id.print_fragment_board_input).gravity=inputStyle.gravity
                    }
                    2->{
                        // topPrinterView is read anew on each callback, so the change goes to
                        // whatever view is on top at that moment. A top view that is not a
                        // TextPrinterView leaves the state unchanged.
                        val topPrinterView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).topPrinterView
                        if (topPrinterView is TextPrinterView){
                            drawingStyle.gravity=align
                            topPrinterView.gravity=drawingStyle.gravity
                        }
                    }
                }
            }

            override fun onAlignChange(align: View?, index: Int) {
                when(editMode){
                    1->{
                        // The multiplier comes from newValue with fixed arguments and the step
                        // index, not from the multiplier captured in onViewPrepared;
                        // setLineSpacing with add 0 leaves only the multiplier in effect.
                        inputStyle.lineSpacingExtraMul=TextStyleUtils.newValue(0.3,0.057,index)
                        requireView().findViewById<EditText>(R.id.print_fragment_board_input).setLineSpacing(0F,inputStyle.lineSpacingExtraMul)
                    }
                    2->{
                        val topPrinterView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).topPrinterView
                        if (topPrinterView is TextPrinterView){
                            drawingStyle.lineSpacingExtraMul=TextStyleUtils.newValue(0.3,0.057,index)
                            topPrinterView.setLineSpacing(0F,drawingStyle.lineSpacingExtraMul)
                        }
                    }
                }

            }

            override fun onTextSizeChange(align: View?, index: Int) {
                when(editMode){
                    1->{
                        // newTextSize is derived only from the step index and fixed arguments, so
                        // the same index always passes the same arguments to newValue.
                        inputStyle.newTextSize=TextStyleUtils.newValue(16.0,0.54,index)
                        val editText=requireView().findViewById<EditText>(R.id.print_fragment_board_input)
                        val selectionStart = editText.selectionStart
                        val selectionEnd = editText.selectionEnd
                        // A selectionEnd of -1 (no selection) or 0 (caret at the start) restyles
                        // the whole input. Otherwise the selected characters are passed to
                        // changeTextStyle as a string rather than as a range.
                        if (selectionEnd==-1 || selectionEnd==0){
                            TextStyleUtils.changeTextStyleAll(requireView().findViewById<EditText>(R.id.print_fragment_board_input),inputStyle)
                        }else{
                            val substring = editText.text.toString().substring(selectionStart,selectionEnd)
                            TextStyleUtils.changeTextStyle(requireView().findViewById<EditText>(R.id.print_fragment_board_input),inputStyle,substring)
                        }
                    }
                    2->{
                        val topPrinterView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).topPrinterView
                        if (topPrinterView is TextPrinterView){
                            drawingStyle.newTextSize=TextStyleUtils.newValue(16.0,0.54,index)
                            // The board view has no selection handling here, so the whole of its
                            // text takes the new size.
                            TextStyleUtils.changeTextStyleAll(topPrinterView,drawingStyle)
                        }
                    }
                }

            }

            override fun onTextStyle(styles: HashSet<Int>) {
                when(editMode){
                    1->{
                        styles.apply {
                            // Ids 17 to 20 switch the bold, italic, underline and deleteLine
                            // flags, and any id absent from the set clears its flag.
                            inputStyle.bold= this.contains(17)
                            inputStyle.italic=this.contains(18)
                            inputStyle.underline=this.contains(19)
                            inputStyle.deleteLine=this.contains(20)
                            val editText=requireView().findViewById<EditText>(R.id.print_fragment_board_input)
                            val selectionStart = editText.selectionStart
                            val selectionEnd = editText.selectionEnd
                            if (selectionEnd==-1 || selectionEnd==0){
                                TextStyleUtils.changeTextStyleAll(requireView().findViewById<EditText>(R.id.print_fragment_board_input),inputStyle)
                            }else{
                                val substring = editText.text.toString().substring(selectionStart,selectionEnd)
                                TextStyleUtils.changeTextStyle(requireView().findViewById<EditText>(R.id.print_fragment_board_input),inputStyle,substring)
                            }
                        }
                    }
                    2->{
                        val topPrinterView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).topPrinterView
                        if (topPrinterView is TextPrinterView){
                            styles.apply {
                                drawingStyle.bold=this.contains(17)
                                drawingStyle.italic=this.contains(18)
                                drawingStyle.underline=this.contains(19)
                                drawingStyle.deleteLine=this.contains(20)
                                // The whole board text is restyled, including the size left in
                                // drawingStyle by earlier size changes.
                                TextStyleUtils.changeTextStyleAll(topPrinterView,drawingStyle)
                            }
                        }
                    }
                }

            }

            override fun paddingLeft(paddLeft: Int) {
                when(editMode){
                    1->{
                        val editText=requireView().findViewById<EditText>(R.id.print_fragment_board_input)
                        // The new left padding is the view's current value plus the delta, so 8
                        // plus 4 gives 12. It is stored in inputStyle and then applied, so
                        // repeated calls keep adding up.
                        inputStyle.paddingLeft=editText.paddingLeft+paddLeft
                        editText.setPadding(inputStyle.paddingLeft,editText.paddingTop,editText.paddingRight,editText.paddingBottom)
                    }
                    2->{
                        val topPrinterView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).topPrinterView
                        if (topPrinterView is TextPrinterView){
                            // The same additive padding applies to the top board view, computed
                            // from that view's own current padding rather than from the input
                            // field's.
                            drawingStyle.paddingLeft=topPrinterView.paddingLeft+paddLeft
                            topPrinterView.setPadding(drawingStyle.paddingLeft,topPrinterView.paddingTop,topPrinterView.paddingRight,topPrinterView.paddingBottom)
                        }
                    }
                }


            }

            override fun paddingRight(paddRight: Int) {
                when(editMode){
                    1->{
                        val editText=requireView().findViewById<EditText>(R.id.print_fragment_board_input)
                        // The right padding is built up the same way: the current right padding
                        // plus paddRight, stored and then applied.
                        inputStyle.paddingRight=editText.paddingRight+paddRight
                        editText.setPadding(editText.paddingLeft,editText.paddingTop,inputStyle.paddingRight,editText.paddingBottom)
                    }
                    2->{
                        val topPrinterView = requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).topPrinterView
                        if (topPrinterView is TextPrinterView){
                            // The top board view's right padding adds up from its own current
                            // value, and a non-text top view is left untouched.
                            drawingStyle.paddingRight=topPrinterView.paddingRight+paddRight
                            topPrinterView.setPadding(topPrinterView.paddingLeft,topPrinterView.paddingTop,drawingStyle.paddingRight,topPrinterView.paddingBottom)
                        }
                    }
                }
            }

        })
    }


}
