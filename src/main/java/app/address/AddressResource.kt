/*
 * Copies the bundled th.txt asset into a file, by default th.txt in the app cache directory,
 * streaming it through a 1024-byte buffer; both streams are closed by use blocks even on failure.
 */
package app.address

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AddressResource {
    /**
     * 将 assets 中的 th.txt 数据释放到文件
     * @param context Context
     * @param dstFilePath String
     */
    @Throws(IOException::class)
    fun releaseAddressResource(
        context: Context,
        dstFilePath: String = "${context.cacheDir}${File.separator}th.txt"
    ) {
        context.assets.open("th.txt").use {
            val dstFile = File(dstFilePath)
            // FileOutputStream creates or truncates the target, so a repeat call overwrites the
            // file; a missing parent directory raises IOException.
            val outputStream = FileOutputStream(dstFile)
            val byteArray = ByteArray(1024)
            var offset: Int
            outputStream.use { output ->
                while (it.read(byteArray).also { offset = it } != -1) {
                    // Writes only offset bytes, because the last read usually fills the buffer
                    // partially.
                    output.write(byteArray, 0, offset)
                }
            }
        }
    }
}
