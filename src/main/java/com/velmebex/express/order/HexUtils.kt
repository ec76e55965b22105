/*
 * Turns bytes into uppercase two-digit hex text; an array becomes space-separated pairs with a
 * trailing space, so [1, -1] gives "01 FF ".
 */
package com.velmebex.express.order

object HexUtils {

    fun byte2Hex(inByte: Byte): String? {
        return String.format("%02x", inByte).uppercase()
    }

    fun byteArrToHex(inBytArr: ByteArray): String? {
        val strBuilder = StringBuilder()
        for (b in inBytArr) {
            strBuilder.append(byte2Hex(b))
            strBuilder.append(" ")
        }
        return strBuilder.toString()
    }
}
