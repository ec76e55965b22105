/*
 * Turns a picked image into an uploaded object and exposes each result as LiveData. getUploadInfo
 * fetches an UploadImage from the repository, the type upLoadImage takes as its body. upLoadImage
 * compresses the Uri to a file off the main thread, uploads it, and posts the returned key to
 * objectKey. getObjectUrl resolves a key to an ObjectUrl, and repository results reach observers
 * wrapped in an Event.
 */
package com.velmebex.creditpay.authentication

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.creditpay.authentication.image.CreditImageRepository
import com.velmebex.creditpay.authentication.image.data.ObjectUrl
import com.velmebex.creditpay.authentication.image.data.UploadImage
import com.velmebex.creditpay.utils.ImageUploader
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.identity.util.ImageUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ImageViewModel @Inject constructor(private val repository: CreditImageRepository) :
    ViewModel() {

    private val uploadInfo = SingleResultLiveData<UploadImage>()

    private val objectUrl = SingleResultLiveData<ObjectUrl>()

    /**
     * Holds the uploader's returned string and keeps its old value when an upload yields nothing.
     */
    private val objectKey = MutableLiveData<String>()

    private suspend fun uploadPhoto(
        context: Context,
        fileName: Uri,
        body: UploadImage,
    ) {
        // If compression returns no file, the upload ends silently and objectKey gets no new
        // value.
        val imagePath = imageUri2Path(fileName)?.absolutePath ?: return
        val uploadImage = ImageUploader.uploadImage(imagePath, body)
        if (!TextUtils.isEmpty(uploadImage)) {
            // Uses postValue because this runs on Dispatchers.Default, and setValue may only be
            // called on the main thread.
            objectKey.postValue(uploadImage)
        }
    }

    fun upLoadImage(context: Context, fileName: Uri, body: UploadImage) {
        viewModelScope.launch {
            // Runs compression and upload off the main thread while staying cancelled with the
            // ViewModel.
            withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
                uploadPhoto(context, fileName, body)
            }
        }
    }

    fun getObjectUrl(key: String) {
        viewModelScope.launch {
            objectUrl.setValue(Event(repository.getObjectUrl(key)))
        }
    }

    fun getUploadInfo(fileName: String, folder: String? = null) {
        viewModelScope.launch {
            uploadInfo.setValue(Event(repository.getUploadInfo(fileName, folder)))
        }
    }

    suspend fun imageUri2Path(filePath: Uri): File? {
        return withContext(coroutineContext + Dispatchers.Default) {
            ImageUtils.compressPixel(filePath, false)
        }
    }

    fun objectKeyValue(): MutableLiveData<String> = objectKey

    fun objectUrlValue(): SingleResultLiveData<ObjectUrl> = objectUrl

    fun uploadInfoValue(): SingleResultLiveData<UploadImage> = uploadInfo
}
