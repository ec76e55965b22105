/*
 * Decodes, rotates, scales, crops and joins bitmaps, and renders views into bitmaps, for output at
 * two fixed pixel widths. Images come in from content URIs, file paths or raw resources, are
 * decoded with a sample size to bound memory, and are rotated either by their EXIF tag or by
 * turning portrait images sideways. They are then scaled or thumbnailed to NORMAL_WIDTH or
 * F2_WIDTH and written as JPEG or PNG files into the external cache directory. drawAndSplit
 * renders a view group to one bitmap and saves it as numbered slices of equal height. The object
 * keeps no mutable state between calls.
 */
package com.velmebex.express.printer.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.printer.ui.view.DrawingBoard
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

/**
 * Target widths are in pixels: NORMAL_WIDTH drives calculateSrcHeight and compressPixel, and both
 * widths are chosen by the isF2 flag in calculateBitmap and calculatePrintViewHeight. FILE_PREFIX
 * names the slice files written by drawAndSplit.
 */
object BitmapLoader {
    const val NORMAL_WIDTH = 384f
    const val F2_WIDTH = 576f
    const val FILE_PREFIX = "ps_"

    /**
     * Returns the smallest integer sample size, counting up from 2, that fits both source
     * dimensions inside the target; it is not limited to powers of two. Example: a 4000x3000
     * source into 384x384 gives 11, because 4000/10 is 400 and 4000/11 is 363.
     */
    private fun calculateInSampleSize(
        srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int
    ): Int {
        var inSameSize = 1

        if (srcWidth > dstWidth || srcHeight > dstHeight) {
            inSameSize = 2
            while (srcWidth / inSameSize > dstWidth || srcHeight / inSameSize > dstHeight) {
                inSameSize++
            }
        }

        return inSameSize
    }

    /**
     * 将 Bitmap 缩放或扩大到指定 目标宽度
     * @param bm 目标 bitmap
     * @param dstWidth 目标宽度
     */
    fun bitmapScale(bm: Bitmap, dstWidth: Int): Bitmap? {
        // The same factor is used on both axes, so the aspect ratio is kept. Example: a width of
        // 1000 and dstWidth 384 give 0.384, so a 1000x1500 image becomes about 384x576.
        val scale = dstWidth * 1.0f / bm.width.toFloat()
        val matrix = Matrix()

        matrix.setScale(scale, scale, bm.width / 2f, bm.height / 2f)
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }

    /**
     * 从底部截取 [truncate] 高度的
     * @param bm 目标 bitmap
     * @param truncate 目标截取高度
     * @return 截取后的 bitmap
     */
    fun loadBitmapWithTruncate(
        bm: Bitmap,
        truncate: Int
    ): Bitmap {
        // Keeps rows 0 until height minus truncate, dropping the bottom truncate rows. truncate
        // must be below the height, or createBitmap throws because the height would not be
        // positive.
        return Bitmap.createBitmap(
            bm,
            0,
            0,
            bm.width,
            bm.height - truncate
        )
    }

    /**
     * Keeps everything from row truncate minus offset down to the bottom. Example: height 1000,
     * truncate 300 and offset 50 keep rows 250 to 999, 750 rows in all. offset must not exceed
     * truncate.
     */
    fun loadBitmapWithTruncateHeight(
        bm: Bitmap,
        truncate: Int,
        offset: Int
    ): Bitmap? {
        return Bitmap.createBitmap(
            bm,
            0,
            truncate - offset,
            bm.width,
            bm.height - truncate + offset
        )
    }

    /**
     * Starts at the same row as loadBitmapWithTruncateHeight but keeps only height minus truncate
     * rows, so it also drops offset rows at the bottom. Example: height 1000, truncate 300 and
     * offset 50 keep rows 250 to 949.
     */
    fun loadBitmapWithTruncateHeight2(
        bm: Bitmap,
        truncate: Int,
        offset: Int
    ): Bitmap? {
        return Bitmap.createBitmap(
            bm,
            0,
            truncate - offset,
            bm.width,
            bm.height - truncate
        )
    }

    /**
     * Removes truncate columns from each side. Example: width 384 and truncate 32 give x 32 and
     * width 320. truncate must be below half the width.
     */
    fun loadBitmapWithTruncateWidth(
        bm: Bitmap,
        truncate: Int
    ): Bitmap {
        return Bitmap.createBitmap(
            bm,
            truncate,
            0,
            bm.width - truncate * 2,
            bm.height
        )
    }

    /**
     * 从底部截取高度为 [truncate] 的 [bmTop] 拼接到 [bmBottom] 顶部
     * @param bmTop 源bitmap，截取 [truncate] 高度的部分
     * @param bmBottom 拼接的主体
     * @param truncate 目标截取高度
     * @return 拼接完成后的 bitmap
     */
    fun loadBitmapWithTruncate(
        bmTop: Bitmap,
        bmBottom: Bitmap,
        truncate: Int
    ): Bitmap {
        // 防止截取高度超过原bitmap高度
        val truncateHeight = min(bmTop.height, truncate)
        // 截取源bitmap
        val srcBitmap = Bitmap.createBitmap(
            bmTop,
            0,
            bmTop.height - truncateHeight,
            bmTop.width,
            truncateHeight
        )
        // 生成目标背景画布
        val dstBitmap =
            Bitmap.createBitmap(bmBottom.width, bmBottom.height + truncateHeight, bmBottom.config)
        // The result takes its width and config from bmBottom, so any part of the cut strip wider
        // than bmBottom falls outside the canvas. Example: bmTop 200 high with truncate 500 gives
        // a 200-row strip placed above bmBottom.
        val canvas = Canvas(dstBitmap)
        // 绘制bm1
        canvas.drawBitmap(srcBitmap, 0f, 0f, null)
        // 在画布指定位置[0, truncateHeight]开始绘制bm2
        canvas.drawBitmap(bmBottom, 0f, truncateHeight.toFloat(), null)

        return dstBitmap
    }

    /**
     * 将 bitmap 保存到外部缓存目录
     * @param bitmap 要保存的 bitmap
     * @param filename 文件名
     * @param isPng 是否保存为 PNG，否则为 JPEG
     * @param isBitmapNotUse 保存后是否回收 bitmap
     * @return 保存成功时的文件路径，失败时为 null
     */
    fun saveBitmapAndGetPath(
        bitmap: Bitmap,
        filename: String,
        isPng: Boolean = false,
        isBitmapNotUse: Boolean = false
    ): String? {
        // 生成外部cache文件
        val externalCacheDir = AppContext.applicationContext().externalCacheDir
        // The stream is opened before the try block, so a failure to create the file throws to the
        // caller instead of returning null.
        val file = File(externalCacheDir?.absolutePath + File.separator + filename)

        val stream = BufferedOutputStream(FileOutputStream(file))
        return stream.use {
            try {
                // Quality 100 applies to JPEG; PNG is lossless and ignores it.
                val result = bitmap.compress(
                    if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                    100,
                    stream
                )
                stream.flush()
                stream.close()
                // Recycling happens only after compress has returned, even if it returned false.
                // If compress throws, the catch returns null and the bitmap is not recycled.
                if (isBitmapNotUse) {
                    bitmap.recycle()
                }

                if (result) file.path else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 根据view生成指定分割高度的切片文件集合
     * @param view 要绘制的源view
     * @param singleHeight 单元高度(px)
     * @sample BM:[a,b] 此bitmap被求单元高度[x]分成2块, 会被绘制为SAMPLE文件集合
     * SA [0, x], SB [x, h]，其中2x>h, 截取到h
     * SB 为最后一个文件
     * @return [List] of file path
     */
    @SuppressLint("MissingPermission")
    fun drawAndSplit(
        view: ViewGroup,
        singleHeight: Int
    ): MutableList<String>? {
        // Renders the whole group at the height its children need, not just the visible height.
        val optimalSizeBitmap =
            createBitmapFromView(view) ?: return null

        val sampleCount = mutableListOf<String>()
        // 取出长度
        val srcWidth = optimalSizeBitmap.width
        val srcHeight = optimalSizeBitmap.height
        // 是否需要在最后绘制剩下多余的单元高度
        val isRemainHeight = (srcHeight % singleHeight != 0)
        // 剩余的不完整单元高度
        val remainHeight = srcHeight % singleHeight
        // Example: srcHeight 1000 and singleHeight 384 give 2 full slices with 232 rows left, so
        // count becomes 3 and the slices cover rows 0 to 383, 384 to 767 and 768 to 999. A
        // singleHeight of zero throws ArithmeticException here.
        var count = srcHeight / singleHeight

        if (isRemainHeight) {
            // 不能整分, 需要最后补一个不完整单元
            count++
        }

        var offsetHeight = 0
        // File names depend only on the index, so each call overwrites the ps_N.jpg files of any
        // earlier call.
        for (i in 0 until count) {
            // 生成文件名
            val filename = FILE_PREFIX + i + ".jpg"
            val splitDstBitmap: Bitmap
            // 获取画布
            if (isRemainHeight && (i + 1) * singleHeight > srcHeight) {
                // 开始绘制可分割的最后一个剩余高度
                // 绘制区域高度处于 [singleHeight * i, srcHeight]
                splitDstBitmap = Bitmap.createBitmap(
                    srcWidth,
                    remainHeight,
                    optimalSizeBitmap.config
                )
                // 剩余区域裁剪
                val canvas = Canvas(splitDstBitmap)
                // 将裁剪的bitmap绘制到画布上指定位置
                val splitSrcBitmap = Bitmap.createBitmap(
                    optimalSizeBitmap,
                    0,
                    offsetHeight,
                    srcWidth,
                    remainHeight
                )

                // 不足区域填充白色
                canvas.drawColor(Color.WHITE)
                // Only the last slice takes this branch, because only there does (i + 1) *
                // singleHeight pass srcHeight. Its bitmap is exactly remainHeight rows high.
                canvas.drawBitmap(splitSrcBitmap, 0f, 0f, null)
            } else {
                // 截取完整的单元高度
                splitDstBitmap = Bitmap.createBitmap(
                    optimalSizeBitmap,
                    0,
                    offsetHeight,
                    srcWidth,
                    singleHeight
                )
            }

            // 保存文件
            saveBitmapAndGetPath(
                splitDstBitmap,
                filename
            )?.let {
                // Slices that fail to save are skipped, so a position in the returned list need
                // not match the slice index.
                sampleCount.add(it)
            }

            // 保存完成后, bitmap对象释放内存
            splitDstBitmap.recycle()

            // 更新截取高度
            offsetHeight += singleHeight
        }

        // The full rendering is released only after every slice has been cut from it, since each
        // createBitmap above reads from it.
        optimalSizeBitmap.recycle()

        return sampleCount
    }

    /**
     * 获取页面
     */
    fun createBitmapFromView(view: View): Bitmap? {
        // Uses the view's current laid-out size, so an unmeasured view with zero width or height
        // makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // 背景色白色
        canvas.drawColor(Color.WHITE)
        // The white fill comes first so that transparent parts of the view come out white in the
        // bitmap.
        view.draw(canvas)

        return bitmap
    }

    fun createBitmapFromView(view: ViewGroup): Bitmap {
        // Height is the largest child bottom, with a DrawingBoard child counted by what
        // calcHeight(false) returns instead of its bottom. With no children the height stays 0 and
        // createBitmap throws.
        var height = 0

        // 根据子 view 计算最佳 bitmap 高度
        for (c in 0 until view.childCount) {
            val child = view.getChildAt(c)

            height = if (child is DrawingBoard) {
                max(child.calcHeight(false), height)
            } else {
                max(child.bottom, height)
            }
        }

        val bitmap = Bitmap.createBitmap(
            view.width,
            height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // 背景色白色
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)

        return bitmap
    }

    fun loadBitmapFromLocalRes(context: Context, resId: Int): Bitmap {
        val stream = context.resources.openRawResource(resId)

        // 读取本地图片文件资源
        return stream.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * load bitmap with [dstW] and [dstH], to avoid OOM
     */
    fun loadBitmapFromUri(
        uri: Uri,
        dstW: Int,
        dstH: Int,
        isMutable: Boolean = false,
        reusable: Bitmap? = null
    ): Bitmap? {
        val contentResolver =
            ExpressApplication.instance().contentResolver ?: return null
        var bitmap: Bitmap?
        contentResolver.openInputStream(uri).use { inputStream ->
            inputStream ?: return null

            // Decoding happens in two passes over one buffered stream: a bounds-only pass, then a
            // reset to the mark and a full decode. The mark limit is taken from available() before
            // either pass.
            BufferedInputStream(inputStream).use { bufferedInputStream ->
                bufferedInputStream.mark(inputStream.available() + 1)

                //设置只解码图片边界
                val decodeOptions = BitmapFactory.Options()
                decodeOptions.inJustDecodeBounds = true
                val boundaryBitmap =
                    BitmapFactory.decodeStream(bufferedInputStream, null, decodeOptions)

                val width = decodeOptions.outWidth
                val height = decodeOptions.outHeight
                bufferedInputStream.reset()

                // The sample size comes from calculateInSampleSize, e.g. 11 for a 4000x3000 source
                // into 384x384.
                decodeOptions.inSampleSize =
                    calculateInSampleSize(width, height, dstW, dstH)
                decodeOptions.inJustDecodeBounds = false
                // RGB_565 uses two bytes per pixel and drops alpha, halving memory against
                // ARGB_8888.
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565
                val resource = ExpressApplication.instance().resources
                decodeOptions.inMutable = isMutable
                // A non-null reusable bitmap asks the decoder to decode into that bitmap's memory.
                decodeOptions.inBitmap = reusable ?: boundaryBitmap

                bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, decodeOptions)
            }
        }

        return bitmap
    }

    /**
     * Inserts a JPEG row into the shared image collection, then writes the bitmap into it. A null
     * insert result makes the !! throw, which the catch turns into false.
     */
    fun addPictureToAlbum(context: Context, bitmap: Bitmap, fileName: String?): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.DESCRIPTION, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }

        val insertUri =
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            val outputStream = context.contentResolver.openOutputStream(insertUri!!)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

            outputStream!!.close()

            return true
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
    }

    /**
     * Decodes at full resolution with no sample size. The EXIF angle is read only when the URI
     * resolves to a file path; otherwise no rotation is applied. The result is then scaled to
     * dstWidth.
     */
    fun loadBitmapWithScale(uri: Uri, dstWidth: Int): Bitmap? {
        val resolver = ExpressApplication.instance().contentResolver
        val fileDescriptor = resolver?.openFileDescriptor(uri, "r")
        val srcBitmap = fileDescriptor.use { BitmapFactory.decodeFileDescriptor(it?.fileDescriptor) }
        val degree = getRealFilePath(uri)?.let {
            getExifRotation(it)
        } ?: 0
        val bitmap = if (degree == 0) srcBitmap else rotateBitmap(degree, srcBitmap)

        return bitmapScale(bitmap, dstWidth)
    }

    /**
     * Reads only the header; no pixel memory is allocated.
     */
    private fun getImageBounds(path: String?): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * Same steps as the URI overload, but it reads the EXIF tag straight from the path.
     */
    fun loadBitmapWithScale(path: String, dstWidth: Int): Bitmap? {
        val srcBitmap = BitmapFactory.decodeFile(path)
        val degree = getExifRotation(path)
        val bitmap = if (degree == 0) srcBitmap else rotateBitmap(degree, srcBitmap)

        return bitmapScale(bitmap, dstWidth)
    }

    private fun getExifRotationFromUri(path: Uri): Int {
        var angle = 0
        try {
            // ExifInterface can read from a FileDescriptor only from API 24, so older releases
            // fall back to the resolved file path and return 0 when there is none.
            val exifInterface: ExifInterface? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val fileDescriptor = AppContext.applicationContext().contentResolver.openFileDescriptor(path, "r", null)
                fileDescriptor?.use {
                    ExifInterface(it.fileDescriptor)
                }
            } else {
                val filePath = getRealFilePath(path) ?: return 0
                ExifInterface(filePath)
            }

            if (exifInterface == null) {
                return 0
            }

            val tag = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // Only the three plain rotation tags map to angles; normal, mirrored, transposed and
            // unknown tags leave 0. An IOException also yields 0.
            when (tag) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    angle = 90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    angle = 180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    angle = 270
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return angle
    }

    private fun getExifRotation(path: String): Int {
        var angle = 0
        try {
            // Only IOException is caught here; any other exception from reading the tag reaches
            // the caller.
            val exifInterface = ExifInterface(path)
            val tag = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            when (tag) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    angle = 90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    angle = 180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    angle = 270
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return angle
    }

    /**
     * A URI with no scheme or a file scheme gives its path directly. A content URI gives the DATA
     * column of its first row. Any other scheme, an empty cursor or a missing column gives null.
     */
    fun getRealFilePath(uri: Uri?): String? {
        uri ?: return null
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null) {
            data = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val contentResolver = AppContext.applicationContext().contentResolver
            val cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (cursor != null) {
                cursor.use {
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        if (index > -1) {
                            data = it.getString(index)
                        }
                    }
                }
            }
        }
        return data
    }

    /**
     * Decodes at full size with no sampling. A null file throws at the !!, and an unreadable file
     * throws when createBitmap gets a null source.
     */
    fun checkRotate(file: File?): Bitmap {
        val matrix = Matrix()
        val srcBitmap = BitmapFactory.decodeFile(file!!.absolutePath)
        val exifInterface = ExifInterface(file.absolutePath)
        val tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        // Exif 3 maps to 180 degrees, 6 maps to 90 degrees and 8 maps to 270 degrees. Every other
        // value leaves the image unrotated.
        if (tag == 3) {
            matrix.postRotate(180f)
        }else if (tag == 6) {
            matrix.postRotate(90f)
        }else if (tag == 8) {
            matrix.postRotate(270f)
        }
        // When no branch applied, the matrix is the identity and only the pixels are copied.
        val bitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, true)
        return bitmap
    }


    // 图片等比缩放
    fun calculateBitmap(bitmap: Bitmap, isF2: Boolean): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return bitmap

        val newWidth = if (isF2) F2_WIDTH else NORMAL_WIDTH
        // Height follows the width ratio. Example: 1000x1500 with isF2 false gives 384x576.
        // extractThumbnail scales and center-crops to that size, and since the ratio matches,
        // almost nothing is cropped.
        val newHeight = height * (if (isF2) F2_WIDTH else NORMAL_WIDTH) / width
        if (newHeight <= 0f) {
            return bitmap
        }

        return ThumbnailUtils.extractThumbnail(bitmap, newWidth.toInt(), newHeight.toInt())
    }

    fun calculatePrintViewHeight(path: String, isF2: Boolean): Int {
        val bound = getImageBounds(path)

        if (bound.first == 0 || bound.second == 0) return 0

        // Same ratio as calculateBitmap but from header bounds alone. Example: 1000x1500 with isF2
        // true gives 1500 * 576 / 1000 = 864.
        return (bound.second * (if (isF2) F2_WIDTH else NORMAL_WIDTH) / bound.first).toInt()
    }

    /**
     * Maps a height at NORMAL_WIDTH back to source rows; the +1 covers the part dropped by toInt.
     * Example: srcWidth 768 and dstHeight 100 give 2.0 * 100 = 200, plus 1, so 201.
     */
    fun calculateSrcHeight(srcWidth :Int, dstHeight :Int)= (srcWidth * 1.0f / NORMAL_WIDTH * dstHeight).toInt() +1

    fun rotate(file: Bitmap): Bitmap {
        val matrix = Matrix()

        // Turns portrait images 90 degrees counterclockwise so they come out wider than tall; e.g.
        // 300x400 becomes 400x300. Landscape and square images are only copied.
        matrix.setRotate(
            if (file.height > file.width) -90f else 0f
        )

        return Bitmap.createBitmap(file, 0, 0, file.width, file.height, matrix, true)
    }

    private fun rotateBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // Unlike rotate, this applies any given angle, such as the EXIF angle; an angle of 0 still
        // copies the bitmap.
        matrix.postRotate(angle.toFloat())

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun compressPixel(filePath: Uri, isRotate: Boolean = true): File? {
        // Decodes at NORMAL_WIDTH. With the default isRotate true, portrait images are turned
        // sideways rather than rotated by EXIF.
        val pair =
            getCompressBitmap(filePath, NORMAL_WIDTH.toInt(), null, isRotate)
        val sample = pair.first
        val bitmap = pair.second
        if (bitmap != null) {
            // The name comes from the current time in milliseconds, so two calls within the same
            // millisecond write the same file.
            val file = File(AppContext.applicationContext().externalCacheDir?.absolutePath + File.separator + System.currentTimeMillis() + ".jpg")
            val result = BufferedOutputStream(file.outputStream()).use {
                // A subsampled image gets quality 95; one decoded at full size keeps 100.
                val result = bitmap.compress(Bitmap.CompressFormat.JPEG, if (sample > 1) 95 else 100, it)
                it.flush()
                result
            }

            return if (result) file else null
        }

        return null
    }

    fun compressPixelAndGetBitmap(filePath: Uri, dstWidth: Int, isRotate: Boolean = true, isSave: Boolean = true): Bitmap? {
        // Returns only the bitmap and drops the sample size that getCompressBitmap reports.
        val pair = getCompressBitmap(filePath, dstWidth, null, isRotate)
        val bitmap = pair.second

        return bitmap
    }

    fun getCompressBitmap(
        fileUri: Uri, dstWidth: Int, context: Context? = null, isRotate: Boolean = true
    ): Pair<Int, Bitmap?> {
        val tempContext = context ?: AppContext.applicationContext()
        var sample = 1
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        val parcelFileDescriptor =
            tempContext.contentResolver?.openFileDescriptor(fileUri, "r")

        @Suppress("DEPRECATION") var bitmap: Bitmap? = null

        parcelFileDescriptor.use {
            if (options.outWidth > dstWidth) {
                sample = 2
            }

            val fileDescriptor = it?.fileDescriptor
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            // Only the width is checked. Each round raises the sample size by 1 and decodes the
            // bounds again, stopping at the first sample whose reported width fits dstWidth.
            while (options.outWidth > dstWidth) {
                sample++
                options.inSampleSize = sample
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }

            options.inJustDecodeBounds = false
            options.inSampleSize = sample

            try {
                @Suppress("DEPRECATION")
                val srcBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                // isRotate true turns portrait images sideways and ignores EXIF. false applies the
                // EXIF angle read through the content resolver. Any exception leaves the bitmap
                // null while the sample is still returned.
                bitmap = if (isRotate) {
                    rotate(srcBitmap)
                } else {
                    getExifRotationFromUri(fileUri).let { degree ->
                        rotateBitmap(degree, srcBitmap)
                    }
                }
            } catch (ignore: Exception) {}
        }

        return Pair(sample, bitmap)
    }

    fun getCompressBitmap(
        filePath: String, dstWidth: Int, context: Context? = null, isRotate: Boolean = true
    ): Pair<Int, Bitmap?> {
        var sample = 1
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        if (options.outWidth > dstWidth) {
            sample = 2
        }

        BitmapFactory.decodeFile(filePath, options)

        // Same width-only search as the URI overload, but it decodes the file path again on each
        // round.
        while (options.outWidth > dstWidth) {
            sample++
            options.inSampleSize = sample
            BitmapFactory.decodeFile(filePath, options)
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = sample

        @Suppress("DEPRECATION") var bitmap: Bitmap? = null
        try {
            @Suppress("DEPRECATION")
            val srcBitmap = BitmapFactory.decodeFile(filePath, options)
            // Same rotation choice as the URI overload, with the EXIF angle read straight from the
            // file path.
            bitmap = if (isRotate) {
                rotate(srcBitmap)
            } else {
                getExifRotation(filePath).let { degree ->
                    rotateBitmap(degree, srcBitmap)
                }
            }
        } catch (ignore: Exception) {}

        return Pair(sample, bitmap)
    }
}
