/*
 * Resolves image Uris to paths, decodes images downsampled until neither side exceeds
 * MAX_IMAGE_SIZE, optionally rotates them, and writes them as JPEG files into the external cache
 * directory. The path overload of compressPixel decodes through decodeSampled. The Uri overload
 * goes through getCompressBitmap, which turns the image either by shape via rotate or by EXIF
 * orientation via getExifRotation and rotateBitmap. Both decoders return their sample factor with
 * the bitmap, and compressPixel uses it to choose JPEG quality.
 */
package com.velmebex.tools.images

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Upper bound in pixels for each side of a decoded bitmap.
     */
    private val MAX_IMAGE_SIZE = 2000

    /**
     * 将 Intent uri 转换成 File
     */
    fun getRealFilePath(uri: Uri?, context: Context? = null): String? {
        // A null uri yields null, and schemes other than none, file or content fall through to
        // null.
        if (null == uri) return null
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null)
            data = uri.path
        else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            // Content uris need a non-null context. The path comes from the DATA column of the
            // first row and stays null if the row or column is missing.
            val cursor = context!!.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = it.getString(index)
                    }
                }
            }
        }
        return data
    }

    private fun decodeSampled(filePath: String, mContext: Context? = null): Pair<Int, Bitmap?> {
        val options = BitmapFactory.Options()
        options.apply {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. An
            // unreadable file sets them to -1, so no sampling happens and the final decode returns
            // null.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)
        var inSample = 1
        if (options.outHeight > MAX_IMAGE_SIZE || options.outWidth > MAX_IMAGE_SIZE) {
            // Starting at 0 makes the loop try 2, 4, 6 and so on. For a 5000x3000 image, 2 still
            // reports 2500 wide while 4 reports 1250, so 4 is returned.
            inSample = 0
        }
        while (options.outHeight > MAX_IMAGE_SIZE || options.outWidth > MAX_IMAGE_SIZE) {
            inSample += 2
            options.inSampleSize = inSample
            BitmapFactory.decodeFile(filePath, options)
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = inSample
        val bitmap = BitmapFactory.decodeFile(filePath, options)

        return Pair(inSample, bitmap)
    }

    private fun getExifRotation(path: Uri, context: Context): Int {
        var orientation: Int
        var rotation = 0

        try {
            // From API 24, ExifInterface reads straight from the content descriptor. Earlier
            // versions need a filesystem path from getRealFilePath.
            val imageFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val tempDescriptor = context.contentResolver.openFileDescriptor(path, "r", null)
                tempDescriptor!!.use {
                    ExifInterface(
                            it.fileDescriptor
                    )
                }
            } else {
                ExifInterface(getRealFilePath(path, context)!!)
            }

            orientation = imageFile.getAttributeInt("Orientation", 1)
            // Standard EXIF orientation values 6, 3 and 8 map to clockwise turns of 90, 180 and
            // 270 degrees. Any other value leaves 0.
            when (orientation) {
                6 -> rotation = 90
                3 -> rotation = 180
                8 -> rotation = 270
                1 -> {}
            }
        } catch (e: IOException) {
            // An unreadable file keeps rotation at 0, so the image stays as decoded.
            e.printStackTrace()
        }

        return rotation
    }

    private fun rotateBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // Positive angles turn clockwise on screen. A 90 or 270 turn swaps the output width and
        // height.
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun compressPixel(context: Context, filePath: String): File? {
        val sample = decodeSampled(filePath)
        val size = sample.first
        val bitmap = sample.second
        if (bitmap != null) {
            var quality = 95
            // The name prefixes the source file name with the current time in milliseconds.
            val outPutFile = File(context.externalCacheDir?.absolutePath + File.separator
                    + "${System.currentTimeMillis()}_${File(filePath).name}" + ".jpg")
            val bos = BufferedOutputStream(FileOutputStream(outPutFile))
            // use closes the stream even on the early null return. Quality is 100 when
            // decodeSampled did not downsample (sample 1) and 95 otherwise.
            bos.use {
                //compress from Bitmap
                val isCompress =
                        bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                if (size <= 1) 100 else quality,
                                bos
                        )
                bos.flush()
                if (!isCompress) return null
            }
            return outPutFile
        }
        return null
    }

    fun getCompressBitmap(fileUri: Uri, context: Context, isRotate: Boolean = true): Pair<Int, Bitmap?> {
        val options = BitmapFactory.Options()
        options.apply {
            inJustDecodeBounds = true
        }

        var sample = 1
        val descriptor = context.contentResolver?.openFileDescriptor(fileUri, "r")
        if (options.outHeight > MAX_IMAGE_SIZE || options.outWidth > MAX_IMAGE_SIZE) {
            sample = 2
        }
        // Each decode leaves the descriptor position unchanged, so one descriptor serves both the
        // bounds loop and the final decode. use closes it when the block returns.
        descriptor.use { pfd: ParcelFileDescriptor? ->
            val fd = pfd?.fileDescriptor
            BitmapFactory.decodeFileDescriptor(fd, null, options)
            // The sample grows from 1 by 2: 3, 5, 7 and so on. The decoder rounds each value down
            // to a power of two, so 3 acts as 2, and 5 or 7 act as 4.
            while (options.outHeight > MAX_IMAGE_SIZE || options.outWidth > MAX_IMAGE_SIZE) {
                sample += 2
                options.inSampleSize = sample
                BitmapFactory.decodeFileDescriptor(fd, null, options)
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            var bitmap: Bitmap? = null
            try {
                val decoded = BitmapFactory.decodeFileDescriptor(fd, null, options)
                // isRotate chooses the shape-based turn in rotate. Otherwise the EXIF orientation
                // of the same uri is applied.
                if (isRotate) {
                    bitmap = rotate(decoded)
                } else {
                    val exifRotation = getExifRotation(fileUri, context)
                    bitmap = rotateBitmap(exifRotation, decoded)
                }
            } catch (e: Exception) {

            }
            return Pair(sample, bitmap)
        }
    }

    fun rotate(file: Bitmap): Bitmap {
        // Images taller than wide turn 90 degrees counter-clockwise, so 1000x1500 becomes
        // 1500x1000. Square and landscape images are copied unrotated.
        val orientation = if (file.height > file.width) -90.toFloat() else 0.0f
        val matrix = Matrix()
        matrix.setRotate(orientation)
        return Bitmap.createBitmap(file, 0, 0, file.width, file.height, matrix, true)
    }


    fun compressPixel(context: Context, filePath: Uri, isRotate: Boolean = true): File? {
        val sample = getCompressBitmap(filePath, context, isRotate)
        val size = sample.first
        val bitmap = sample.second
        if (bitmap != null) {
            // Named only by the current time in milliseconds, without the source name.
            val outPutFile = File(context.externalCacheDir?.absolutePath + File.separator + "${System.currentTimeMillis()}" + ".jpg")
            var bos: BufferedOutputStream? = null
            try {
                // Quality is 100 when getCompressBitmap applied no sampling (sample stays 1) and
                // 95 otherwise. The finally closes the stream on every path, including a failed
                // compress that returns null.
                bos = BufferedOutputStream(FileOutputStream(outPutFile))
                //compress from Bitmap
                val isCompress =
                        bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                if (size <= 1) 100 else 95,
                                bos
                        )
                bos.flush()
                return if (!isCompress) null else outPutFile
            } finally {
                bos?.close()
            }
        }
        return null
    }
}
