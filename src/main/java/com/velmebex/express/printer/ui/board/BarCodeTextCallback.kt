/*
 * Checks text typed for a barcode and either shows a toast rejecting it or asks the fragment for a
 * Code 128 bitmap and adds it to the fragment's drawing board.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.ph.R
import toast.ToastUtils

/**
 * 条形码文字输入回调
 * 类型：Function1<String, Unit>
 *
 * @param fragment 父级Fragment
 */
internal class BarCodeTextCallback(private val fragment: PrintBoardFragment) : (String) -> Unit {

    override fun invoke(value: String) {
        if (value.isEmpty()) {
            return
        }
        val toTypedArray = value.toCharArray()
        var isEnglish = true
        for (ch in toTypedArray) {
            // Any character outside 0..127 marks the input as rejected. Later characters cannot
            // clear the flag.
            if (ch.code !in 0..127) {
                isEnglish = false
            }
        }
        // Input is rejected if it contains a non-ASCII character or is longer than 30 characters.
        // A 30-character ASCII string passes.
        if (!isEnglish || value.length > 30) {
            val string = fragment.getString(R.string.please_input_numbers_letters_and_symbols_within_30_digits)
            ToastUtils.userToast(fragment, string)
            return
        }

        val bitmap = fragment.createCode128Bitmap(value)
        // If the fragment returns no bitmap, nothing is added and no message is shown.
        bitmap?.also {
            fragment.requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
                .addBARCode(it, value)
        }
    }
}
