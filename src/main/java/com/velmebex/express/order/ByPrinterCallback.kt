/*
 * Receives the FlashToy SDK's callbacks and hands them to VelmeBexPrinter, whose polling loops
 * wait on the fields written here. A reply goes to the MAC request if one is pending. Otherwise a
 * one-byte reply goes to the status request if that is pending, and a one-byte -86 reply is kept
 * as the print end marker. Connect and disconnect events set the shared connected flag.
 */
package com.velmebex.express.order

import com.welvelin.sdk.ByPrinter
import com.welvelin.sdk.ByStatusListener
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.printer.util.HexUtils

/**
 * Routes each SDK reply into VelmeBexPrinter's shared fields. Which field is written depends
 * on the request that is pending.
 */
class ByPrinterCallback(
    application: ExpressApplication, config: ByStatusListener
) : ByPrinter(application, config) {

    override fun onBYReceive(bytes: ByteArray?) {
        if (bytes == null) {
            return
        }
        // Any non-null reply that arrives while a MAC is awaited is treated as the MAC, whatever
        // its length.
        if (VelmeBexPrinter.macPending) {
            VelmeBexPrinter.lastMac = HexUtils.byteArrToHex(bytes) ?: ""
            VelmeBexPrinter.macPending = false
            return
        }
        if (VelmeBexPrinter.statusPending && bytes.size == 1) {
            var str = "状态："

            // Any of the five lowest bits being set clears statusOk.
            if ((bytes[0].toInt() and 1).toByte().toInt() == 1) {
                str += "正在打印 "
                VelmeBexPrinter.statusOk = false
            }
            if ((bytes[0].toInt() and 2) == 2) {
                str += "纸舱盖开 "
                VelmeBexPrinter.statusOk = false
            }
            if ((bytes[0].toInt() and 4) == 4) {
                str += "缺纸 "
                VelmeBexPrinter.statusOk = false
            }
            if ((bytes[0].toInt() and 8) == 8) {
                str += "电池电压低 "
                VelmeBexPrinter.statusOk = false
            }
            if ((bytes[0].toInt() and 16) == 16) {
                VelmeBexPrinter.statusOk = false
            }
            // The byte is stored as a signed Int, so 0x80 becomes -128. Lowering statusPending
            // ends printerStatus's wait.
            VelmeBexPrinter.lastStatus = bytes[0].toInt()
            VelmeBexPrinter.statusPending = false
        }
        // This block also runs right after a status reply is handled, so a one-byte status of -86
        // is stored as lastResponse too.
        if (!VelmeBexPrinter.statusPending) {
            if (bytes.size == 1 && bytes[0].toInt() == -86) {
                VelmeBexPrinter.lastResponse = bytes
            }
        }
    }

    override fun onBYsateOn() {

    }

    override fun onBYdisConnected() {
        VelmeBexPrinter.connected = false
    }

    override fun onBYConnected() {
        VelmeBexPrinter.connected = true
    }

    override fun onBYsateOFF() {

    }
}
