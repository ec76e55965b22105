package com.velmebex.core.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object ImageCaptureHelper {

    /**
     * Holds the path of the last file createImageFile made; each call overwrites it.
     */
    var currentPhotoPath: String? = null

    @Throws(IOException::class)
    fun createImageFile(context: Context): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // getExternalFilesDir returns null when the storage is unavailable, so callers get null
        // instead of an exception.
        if (storageDir == null)
            return null
        // createTempFile adds a random part after the prefix, so two calls in the same second get
        // different names.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
            .apply {
                // Save a file: path for use with ACTION_VIEW intents
                currentPhotoPath = absolutePath
            }
    }

    inline fun dispatchTakePictureIntent(
        context: Context,
        authority: String,
        takePictureCall: (Intent) -> Unit
    ) {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(context.packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile(context)
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }

                // Continue only if the File was successfully created
                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        context,
                        authority,
                        it
                    )
                    // With EXTRA_OUTPUT set, the camera app writes the full image to this URI
                    // instead of returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    takePictureCall(takePictureIntent)
                }
            }
        }
    }
}
