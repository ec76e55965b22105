/*
 * Reads a whole file into memory and returns it as Base64 text, or null when opening or reading
 * fails. Errors are printed rather than thrown, and the stream is closed in finally whether or not
 * reading succeeded.
 */
package io.base64

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

object FileEncoder {
    fun fileToBase64(file: File?): String? {
        var base64: String? = null
        var inputFile: FileInputStream? = null
        try {
            inputFile = FileInputStream(file)
            val buffer = ByteArray(inputFile.available())
            // Only the count of bytes that read actually returned is encoded, and DEFAULT flags
            // insert line breaks into the output.
            base64 = Base64.encodeToString(buffer, 0, inputFile.read(buffer), Base64.DEFAULT)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }
}
