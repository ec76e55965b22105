/*
 * Formats bytes as upper-case two-digit hex and joins part of an array into one colon-separated
 * string.
 */
package com.velmebex.express.printer.util

import android.text.TextUtils

object HexUtils {

    fun byte2Hex(inByte: Byte): String? {
        // A negative byte prints as its unsigned value, so -1 gives "FF".
        return String.format("%02x", inByte).toUpperCase()
    }

    fun byteArrToHex(inBytArr: ByteArray): String? {
        val strBuilder = StringBuilder()
        // 只转换数组的前一半字节
        val j = inBytArr.size / 2

        for (i in 0 until j) {
            strBuilder.append(byte2Hex(inBytArr[i]))
            strBuilder.append(":")
        }

        // With 5 bytes j is 2, so 0A 1B 2C 3D 4E gives "0A:1B"; an array of 0 or 1 byte gives "".
        if (!TextUtils.isEmpty(strBuilder)) {
            return strBuilder.toString().substring(0, strBuilder.length - 1)
        }
        return ""
    }

}
