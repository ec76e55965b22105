/*
 * Prepares a photo for upload by decoding it at reduced size, turning it upright and writing it as
 * a JPEG into the app's external cache. compressPixel calls getCompressBitmap, which picks a
 * sample size and then rotates either by the portrait rule in PhotoUploadHelper.rotate or by the
 * EXIF tag read in getOrientation. getImageContentUri separately maps a stored path to a Uri.
 */
package com.velmebex.identity.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast

import androidx.core.content.FileProvider

import com.velmebex.core.app.AppContext
import com.velmebex.identity.certification.IdCertificationBizImplHelper
import com.velmebex.identity.certification.R

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.velmebex.identity.util.PhotoUploadHelper.getRealFilePath
import com.velmebex.identity.util.PhotoUploadHelper.rotate

object ImageUtils {
    private val messageService = IdCertificationBizImplHelper.messageService

    /**
     * Returns the clockwise angle from the EXIF orientation tag: 90, 180 or 270, and 0 for normal,
     * mirrored or unreadable images, since an IOException falls back to 0.
     */
    private fun getOrientation(path: Uri): Int {
        var rotate = 0
        try {
            val exifInterface: ExifInterface
            // From API 24, EXIF can be read from an open file descriptor, which works for content
            // Uris; older versions need a real file path looked up from the media store.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val resolver = AppContext.applicationContext().contentResolver
                val parcelDescriptor = resolver.openFileDescriptor(path, "r", null)
                exifInterface = parcelDescriptor.use { ExifInterface(it!!.fileDescriptor) }
            } else {
                val realFilePath = getRealFilePath(path)
                exifInterface = ExifInterface(realFilePath!!)
            }
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotate
    }

    /**
     * With angle 90 or 270 the new bitmap has width and height swapped; with 0 it keeps its size.
     */
    private fun rotateBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        //重新生成一个Bitmap返回
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Returns the written JPEG, or null when decoding failed or compress reported failure; the
     * file stays in the cache until a caller such as the upload helpers deletes it.
     */
    fun compressPixel(filePath: Uri, isRotate: Boolean = true): File? {
        var (inSampleSize, bitmap) = getCompressBitmap(filePath, isRotate = isRotate)
        if (bitmap != null) {
            val cacheDir = AppContext.applicationContext().externalCacheDir
            val file = File(
                "${cacheDir?.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg",
            )
            var bos: BufferedOutputStream? = null
            try {
                bos = BufferedOutputStream(FileOutputStream(file))
                var quality = 100
                // A subsampled image is saved at quality 95 and an unsampled one at 100; a 5000 x
                // 3000 photo gets sample 5, so quality 95.
                if (inSampleSize > 1) {
                    quality = 95
                }
                val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
                bos.flush()
                return if (compressed) file else null
            } finally {
                bos?.close()
            }
        }
        return null
    }

    // 获取宽高都小于2000的bitmap
    fun getCompressBitmap(
        fileUri: Uri,
        context: Context? = null,
        isRotate: Boolean = true,
    ): Pair<Int, Bitmap?> {
        val application = context ?: AppContext.applicationContext()
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var inSampleSize = 1
        val descriptor =
            application.contentResolver?.openFileDescriptor(fileUri, "r")
        try {
            if (options.outHeight > 2000 || options.outWidth > 2000) {
                inSampleSize = 2
            }
            BitmapFactory.decodeFileDescriptor(descriptor?.fileDescriptor, null, options)
            // Raises the sample size by 2 and re-reads the bounds until both sides are at most
            // 2000. For 5000 x 3000 the sample goes 3, then 5; the decoder rounds a sample down to
            // a power of two, so 3 gives 2500 x 1500 and 5 gives 1250 x 750, which ends the loop.
            while (options.outHeight > 2000 || options.outWidth > 2000) {
                inSampleSize += 2
                options.inSampleSize = inSampleSize
                BitmapFactory.decodeFileDescriptor(descriptor?.fileDescriptor, null, options)
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = inSampleSize

            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(descriptor?.fileDescriptor, null, options)
                // isRotate true applies the portrait-to-landscape turn; false follows the image's
                // EXIF orientation instead.
                if(isRotate) {
                    bitmap = rotate(bitmap!!)
                } else {
                    bitmap = rotateBitmap(getOrientation(fileUri), bitmap!!)
                }
            } catch (e: Exception) {
                // Any failure, including a null bitmap reaching !!, yields a null bitmap and a
                // failed toast posted to the main looper so it can show from any calling thread.
                val message = application.getString(R.string.failed)
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
                }
                bitmap = null
            }
            return Pair(inSampleSize, bitmap)
        } finally {
            // The descriptor stays open across every bounds decode and the final decode, and is
            // closed only here.
            descriptor?.close()
        }
    }

    /**
     * Empty gives null, strings starting with content or file are parsed as they are, a
     * media-store image whose DATA equals the path gives its content Uri by row id, and any other
     * path goes through FileProvider with the package name as authority.
     */
    fun getImageContentUri(path: String): Uri? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        if (path.startsWith("content") || path.startsWith("file")) {
            return Uri.parse(path)
        }
        try {
            val app = AppContext.applicationContext()
            val cursor = app.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns._ID),
                MediaStore.MediaColumns.DATA + "=? ",
                arrayOf(path),
                null
            )
            return cursor.use { if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
            } else {
                FileProvider.getUriForFile(
                    app,
                    app.packageName,
                    File(path)
                )
            } }
        } catch (e: Exception) {
            // Errors, such as FileProvider rejecting a path outside its configured roots, are
            // printed and give null.
            e.printStackTrace()
            return null
        }
    }

}
