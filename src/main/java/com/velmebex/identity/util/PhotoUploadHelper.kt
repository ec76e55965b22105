/*
 * Uploads an identity photo to Alibaba Cloud OSS and provides helpers around it: opening a camera
 * or album picker, resolving a Uri to a file path and rotating bitmaps. An upload optionally
 * compresses the image through ImageUtils, sends it with a caller-supplied signature and removes
 * the temporary compressed copy. The two upload functions differ in the rotation rule used during
 * compression and in where the client gets its application context.
 */
package com.velmebex.identity.util

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.Fragment

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.velmebex.core.app.AppConfigurator
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.wildma.idcardcamera.camera.CameraActivity
import com.wildma.idcardcamera.camera.FullCameraActivity

import java.io.File
import java.io.IOException

object PhotoUploadHelper {
const val FILE_NAME = "file_name"
const val OBJECT_KEY = "object_key"
const val FILE_PATH = "file_path"


/**
 * Client and service exceptions from putObject propagate; null is returned only when compression
 * produced no file.
 */
@Throws(ClientException::class, ServiceException::class)
fun uploadFileUnRotate(
    endpoint: String,
    access_key_id: String,
    signature: String,
    bucket_name: String,
    object_key: String,
    filePath: Uri,
    date: String,
    withCompress: Boolean = true
): PutObjectResult? {
    // Passing false makes compression rotate by the EXIF tag; without compression the Uri's own
    // path is uploaded as it is.
    val file = if (withCompress) {
        //压缩图片
        ImageUtils.compressPixel(filePath, false)
    } else {
        File(filePath.path)
    }
    if (file == null) {
        return null
    }
    val oSSClient = OSSClient(
        AppConfigurator.applicationContext,
        endpoint,
        object : OSSCustomSignerCredentialProvider() {
            // The signature comes from the caller, so the provider ignores the content to sign and
            // returns a fixed Authorization value; the Date header set below is expected to be the
            // date that signature was made for.
            override fun signContent(content: String?): String {
                return "OSS $access_key_id:$signature"
            }
        },
        createClientConfiguration()
    )
    // 构造上传请求。
    val pathStr = file.absolutePath

    val myHeader = ObjectMetadata()
    myHeader.setHeader("Date", date)

    val put = PutObjectRequest(bucket_name, object_key, pathStr, myHeader)
    // The finally block removes the compressed copy whether the upload succeeds or throws; the
    // caller's own file is never deleted because deletion requires withCompress.
    val upload = try {
        oSSClient.putObject(put)
    } finally {
        // 删除压缩后的临时文件
        if (withCompress && file.exists()) {
            file.delete()
        }
    }

    return upload

}

/**
 * Each client gets 15 s connect and socket timeouts, at most 5 concurrent requests and up to 2
 * retries.
 */
private fun createClientConfiguration(): ClientConfiguration {
    var conf = ClientConfiguration()
    conf.setConnectionTimeout(15 * 1000)
    conf.setSocketTimeout(15 * 1000)
    conf.setMaxConcurrentRequest(5)
    conf.setMaxErrorRetry(2)
    return conf
}

/**
 * Turns a portrait bitmap a quarter turn counter-clockwise so it comes out landscape, e.g. 1000 x
 * 1500 becomes 1500 x 1000; landscape or square bitmaps go through with a zero rotation.
 */
fun rotate(file: Bitmap): Bitmap {
    val m = Matrix()
    val isRotate = if (file.height > file.width) {
        -90
    } else {
        0
    }
    m.setRotate(isRotate.toFloat())          // 旋转90度
    return Bitmap.createBitmap(file, 0, 0, file.width, file.height, m, true)
}

/**
 * Same flow as uploadFileUnRotate, but compression applies the portrait rule from rotate, so
 * portrait shots are stored landscape.
 */
fun uploadFile(
    endpoint: String,
    access_key_id: String,
    signature: String,
    bucket_name: String,
    object_key: String,
    filePath: Uri,
    date: String,
    withCompress: Boolean = true
): PutObjectResult? {
    val file = if (withCompress) {
        //压缩图片
        ImageUtils.compressPixel(filePath)
    } else {
        File(filePath.path)
    }
    if (file == null) {
        return null
    }
    val oSSClient = OSSClient(
        ExpressApplication.instance().applicationContext,
        endpoint,
        object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String?): String {
                return "OSS $access_key_id:$signature"
            }
        },
        createClientConfiguration()
    )
    // 构造上传请求。
    val pathStr = file.absolutePath

    val myHeader = ObjectMetadata()
    myHeader.setHeader("Date", date)

    val put = PutObjectRequest(bucket_name, object_key, pathStr, myHeader)
    val upload = try {
        oSSClient.putObject(put)
    } finally {
        // 删除压缩后的临时文件
        if (withCompress && file.exists()) {
            file.delete()
        }
    }

    return upload

}

/**
 * Decodes the whole file at full size and applies its EXIF rotation; reading the tags through
 * ExifInterface can throw IOException.
 */
@Throws(IOException::class)
fun checkRotate(file: File?): Bitmap {
    var matrix = Matrix()
    val bitmap: Bitmap? = BitmapFactory.decodeFile(file!!.absolutePath)
    val orientation = ExifInterface(file.absolutePath)
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }
    return Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Returns a file path: null for a null Uri, the Uri's path for no scheme or the file scheme, and
 * for content Uris the DATA column of the first row; other schemes, empty results or a missing
 * column give null.
 */
fun getRealFilePath(uri: Uri?): String? {
    if (null == uri) {
        return null
    }
    val scheme = uri.scheme ?: return uri.path
    if (ContentResolver.SCHEME_FILE == scheme) {
        return uri.path
    }
    if (ContentResolver.SCHEME_CONTENT == scheme) {
        val cursor = AppContext.applicationContext().contentResolver
            .query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
        if (null != cursor) {
            cursor.use {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    return if (index > -1) {
                        cursor.getString(index)
                    } else null
                }
            }
        }
    }
    return null
}

/**
 * Codes 164 and 165 open FullCameraActivity and 162 and 163 open CameraActivity; any other code
 * starts nothing.
 */
fun toTakePhoto(fragment: Fragment, requestCode: Int) {
    when (requestCode) {
        164, 165 -> {
            FullCameraActivity.toCameraActivity(fragment, requestCode)
        }
        162, 163 -> {
            CameraActivity.toCameraActivity(fragment, requestCode)
        }
    }
}

/**
 * The picked image is delivered to the fragment's onActivityResult under requestCode.
 */
fun toChooseAlbum(fragment: Fragment, requestCode: Int) {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    // 开启Pictures画面Type设定为image
    intent.type = "image/*"
    // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
    fragment.startActivityForResult(intent, requestCode)
}
}
