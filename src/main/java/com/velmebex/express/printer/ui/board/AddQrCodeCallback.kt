/*
 * Invoked with the user's text, builds a QR code bitmap through the fragment and adds it to the
 * board's drawing view.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.ui.view.DrawingBoard
import toast.userToast
import com.velmebex.express.ph.R

internal class AddQrCodeCallback(
    private val fragment: PrintBoardFragment
) : (String) -> Unit {
    override fun invoke(input: String) {
        if (input.isEmpty()) {
            return
        }
        // Exactly 100 characters still passes; 101 shows a toast instead.
        if (input.length > 100) {
            fragment.userToast(fragment.getString(R.string.please_enter_within_hundred_characters))
            return
        }
        val qrCode = fragment.createQrCodeBitmap(input)
        // A null bitmap is dropped silently.
        if (qrCode != null) {
            fragment.requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).addQRCode(qrCode)
        }
    }
}
