/*
 * Decodes an image behind a Uri into a downsampled, orientation-corrected bitmap and saves it as a
 * JPEG in the external cache dir, named with a caller prefix so deleteCacheFile can later remove
 * those files together. compressPixel drives the flow. decodeSampledBitmap picks a sample scale,
 * then rotates either by EXIF (readExifRotation, which falls back to resolveFilePath before API
 * 24) or by rotateToPortrait. getImageContentUri maps a path back to a content Uri.
 */
package com.velmebex.photo.common

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import com.velmebex.core.app.ApplicationHolder
import com.velmebex.core.app.ExpressApplication

import com.velmebex.express.ph.R

import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException

internal object PhotoFileUtils {

    private fun externalCacheDir(): File? {
        return ExpressApplication.instance().externalCacheDir
    }

    /**
     * Returns the sample scale paired with the decoded, rotated bitmap. The bitmap is null when
     * decoding or rotation throws. In that case a failure toast is posted through the main looper,
     * since this code can run on a background dispatcher.
     */
    private fun decodeSampledBitmap(fileUri: Uri, isRotate: Boolean): Pair<Int, Bitmap?> {
        var scale = 1
        val opt = BitmapFactory.Options().also {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            it.inJustDecodeBounds = true
        }
        val resolver = ExpressApplication.instance().contentResolver
        val descriptor = resolver?.openFileDescriptor(fileUri, "r")
        // checked before the bounds are decoded
        if (opt.outHeight > 1000 || opt.outWidth > 1000) {
            scale = 2
        }
        descriptor.use { pfd ->
            val fd = pfd?.fileDescriptor
            BitmapFactory.decodeFileDescriptor(fd, null, opt)
            // Each pass raises the sample size by 2 and re-reads the bounds until both sides are
            // within 1000, so scale goes 1, 3, 5 and so on. The last value becomes the real
            // inSampleSize.
            while (opt.outHeight > 1000 || opt.outWidth > 1000) {
                opt.inSampleSize = scale + 2
                scale += 2
                BitmapFactory.decodeFileDescriptor(fd, null, opt)
            }
            // Turning off bounds-only mode makes the next decode allocate pixels at the chosen
            // scale.
            opt.inJustDecodeBounds = false
            opt.inSampleSize = scale

            return try {
                val bmp = BitmapFactory.decodeFileDescriptor(fd, null, opt)
                // When isRotate is true the rotation depends on the width and height; otherwise
                // the EXIF orientation is applied, and 0 degrees is used when none is found.
                val rotatedBmp = if (isRotate) {
                    rotateToPortrait(bmp)
                } else {
                    val degree = readExifRotation(fileUri)
                    rotateBitmap(degree, bmp)
                }
                Pair(scale, rotatedBmp)
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(ExpressApplication.instance(), ExpressApplication.instance().getString(R.string.failed), Toast.LENGTH_SHORT).show()
                }
                Pair(scale, null)
            }
        }
    }

    /**
     * Schemeless and file Uris give their raw path, and content Uris give the DATA column of the
     * first row. Any other scheme, an empty cursor or a missing column gives null.
     */
    private fun resolveFilePath(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val scheme: String? = uri.scheme
        if (scheme == null)
            return uri.path
        else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val proj = arrayOf(MediaStore.MediaColumns.DATA)
            val context = ApplicationHolder.applicationContext()
            context.contentResolver.query(uri, proj, null, null, null)?.use { cursor ->
                return if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (columnIndex > -1) {
                        cursor.getString(columnIndex)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

        } else if (ContentResolver.SCHEME_FILE == scheme) {
            return uri.path
        }
        return null
    }

    /**
     * Only the three rotate tags map to 90, 180 or 270 degrees. Any other tag, a missing stream or
     * path, or an IOException gives 0.
     */
    private fun readExifRotation(path: Uri): Int {
        try {
            // From API 24 onward, ExifInterface can read a stream, so the content is opened
            // directly; older versions need a filesystem path.
            val exifInterface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ExpressApplication.instance().applicationContext.contentResolver.openInputStream(path)?.use {
                    ExifInterface(it)
                }
            } else {
                resolveFilePath(path)?.let { ExifInterface(it) }
            }
            val typeCode = exifInterface?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            if (typeCode == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90
            } else if (typeCode == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180
            } else if (typeCode == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun rotateToPortrait(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // A taller-than-wide bitmap is turned by -90 degrees, so 1000x2000 becomes 2000x1000.
        // Other bitmaps get a zero rotation.
        val rotation: Float = if (bitmap.height > bitmap.width) -90f else 0.0f
        matrix.setRotate(rotation)

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun rotateBitmap(degree: Int, bitmap: Bitmap): Bitmap {
        val m = Matrix()
        m.postRotate(degree.toFloat())
        // With filter on, a 90 or 270 degree turn swaps the output width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }

    /**
     * Returns the written JPEG, or null when decoding failed or compress returned false.
     */
    fun compressPixel(filePath: Uri, cachePrefix: String, isRotate: Boolean = true): File? {
        val (scale, bitmap) = decodeSampledBitmap(filePath, isRotate)
        bitmap?.let {
            // Full quality is used only when no downsampling happened (scale 1); any sampled image
            // is saved at 95.
            val quality = if (scale <= 1) {
                100
            } else {
                95
            }
            // The timestamp suffix keeps repeated calls with the same prefix from overwriting each
            // other, while the prefix lets deleteCacheFile find them.
            val compressBitmap = File("${externalCacheDir()?.absolutePath}${File.separator}${cachePrefix}_${System.currentTimeMillis()}.jpg")
            BufferedOutputStream(compressBitmap.outputStream()).use {
                val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                it.flush()
                if (compressed) {
                    return compressBitmap
                }
            }
        }
        return null
    }

    fun deleteCacheFile(cachePrefix: String) {
        // An empty prefix would match every file through startsWith, so nothing is deleted in that
        // case.
        if (cachePrefix.isEmpty()) {
            return
        }
        externalCacheDir()?.listFiles()
            ?.filter { it.name.startsWith(cachePrefix) }
            ?.forEach { it.delete() }

        // Prefixed files in the app's Pictures directory are cleared as well.
        ExpressApplication.instance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles()
            ?.filter { it.name.startsWith(cachePrefix) }
            ?.forEach { it.delete() }
    }

    /**
     * Content and file strings are parsed as they are. A path known to MediaStore becomes
     * media/external/images/media/<id>, and any other path goes through FileProvider with the
     * package name as its authority.
     */
    fun getImageContentUri(path: String): Uri? {
        if (TextUtils.isEmpty(path)) return null
        //content:// 或 file:// 形式的路径直接解析
        if (path.startsWith("content") || path.startsWith("file")) {
            return Uri.parse(path)
        }
        val context = ExpressApplication.instance().applicationContext
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ", arrayOf(path), null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            cursor.close()
            val baseUri: Uri = Uri.parse("content://media/external/images/media")
            return Uri.withAppendedPath(baseUri, "" + id)
        } else {
            cursor?.close()
            //图片不在媒体库中，使用FileProvider生成uri
            val file = File(path)
            val packageName = ExpressApplication.instance().packageName
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths.
            return FileProvider.getUriForFile(context, packageName, file)
        }
    }
}
