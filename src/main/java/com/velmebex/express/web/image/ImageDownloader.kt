/*
 * Downloads an image from a URL and saves it into the external DCIM/camera folder. downloadUrl
 * shows a loading dialog and fetches the URL asynchronously with OkHttp. It decodes the body into
 * a bitmap and passes it to saveBitmap. saveBitmap writes a timestamp-named file and asks the
 * media scanner to index it.
 */
package com.velmebex.express.web.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.velmebex.widget.dialog.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ImageDownloader {
    /**
     * Returns true only when the file was written and the scan broadcast was sent. A null bitmap,
     * or an IOException while creating or writing the file, returns false.
     */
    internal fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ): Boolean {
        if (bitmap == null) return false
        val directory =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "camera" + File.separator
        val file = File(directory)
        if (!file.exists()) {
            file.mkdir()
        }
        // format.name is the enum name, so a PNG saved at millisecond 12345 is named "12345.PNG".
        val name = System.currentTimeMillis().toString() + "." + format.name
        val savedFile = File(file, name)
        return try {
            savedFile.createNewFile()
            val os = FileOutputStream(savedFile)
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap?.compress(format, 100, os)
            os.flush()
            os.close()
            // Let the media scanner pick up the new image so it shows in the gallery
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(savedFile)
                )
            )
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    fun downloadUrl(context: Context, path: String) {
        // The dialog is shown before the request and is closed first thing in whichever callback
        // OkHttp invokes.
        val loadingDialog = LoadingDialog(context).also { it.show() }
        val client = OkHttpClient()
        val request = Request.Builder().get().url(path).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loadingDialog.dismiss()
            }

            override fun onResponse(call: Call, response: Response) {
                loadingDialog.dismiss()
                // use closes the response once decoding finishes. A body that can't be decoded
                // gives a null bitmap, which saveBitmap turns into false.
                val bitmap = response.use { BitmapFactory.decodeStream(it.body?.byteStream()) }
                // The format is chosen case-sensitively from the end of the path. "a/b.png" saves
                // as PNG, while "a/b.PNG" or a URL with a query string after ".png" saves as JPEG.
                saveBitmap(
                    context,
                    bitmap,
                    if (path.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                )
            }
        })
    }
}
