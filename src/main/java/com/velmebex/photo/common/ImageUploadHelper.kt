/*
 * Turns an image Uri into a File or its absolute path off the main thread, either by compressing
 * it through PhotoFileUtils.compressPixel with EXIF-based rotation or by wrapping the Uri's raw
 * path.
 */
package com.velmebex.photo.common

import android.net.Uri

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUploadHelper {
    suspend fun imageUri2File(filePath: Uri, cachePrefix:String = "", withCompress:Boolean = true): File? {
        return withContext(Dispatchers.Default) {
            if (withCompress){
                PhotoFileUtils.compressPixel(filePath, cachePrefix, false)
            }else{
                File(filePath.path)
            }
        }
    }

    /**
     * Unlike imageUri2File, compression is off by default here, so callers get the Uri's own path
     * unless they opt in.
     */
    suspend fun imageUri2Path(filePath: Uri, cachePrefix:String = "", withCompress:Boolean = false): String? {
        val tmp = imageUri2File(filePath, cachePrefix, withCompress)
        return tmp?.absolutePath
    }

}
