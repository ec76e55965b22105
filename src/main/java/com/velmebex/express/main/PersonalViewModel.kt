/*
 * Fetches coupon and money balances, the growth record and the open-screen page from
 * CouponRepository, and runs a two-step image upload. Each public call starts its own coroutine in
 * viewModelScope, wraps the repository result in Event and sets it on a private LiveData exposed
 * through a read-only getter. getOssKey requests upload credentials for a file name, then
 * uploadImage sends the file to object storage and publishes the object key. Repeated calls are
 * not de-duplicated, so whichever response finishes last sets the value.
 */
package com.velmebex.express.main

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.onSuccess
import com.velmebex.common.coupon.CouponBalance
import com.velmebex.common.coupon.CouponRepository
import com.velmebex.common.coupon.Integral
import com.velmebex.common.coupon.IntegralImagePreItem
import com.velmebex.common.coupon.MoneyBalance
import com.velmebex.common.coupon.OpenScreenPage
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.tools.images.OssUploader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class PersonalViewModel @Inject constructor(private val repository: CouponRepository) :
    ViewModel() {

    private val couponBalanceResult = SingleResultLiveData<CouponBalance>()
    private val moneyBalanceResult = SingleResultLiveData<MoneyBalance>()
    private val growthRecordResult = SingleResultLiveData<Integral>()
    private val imgUploadResult = SingleResultLiveData<String>()
    /**
     * Unlike the other results, this is a plain MutableLiveData holding the uploaded object key,
     * or an empty string when the upload returned nothing.
     */
    private val ossKeyResult = MutableLiveData<Event<String>>()
    private val openScreenPageResult = SingleResultLiveData<OpenScreenPage>()


    val couponBalance: SingleResultLiveData<CouponBalance>
        get() = couponBalanceResult
    val moneyBalance: SingleResultLiveData<MoneyBalance>
        get() = moneyBalanceResult
    val myGrowthRecord: SingleResultLiveData<Integral>
        get() = growthRecordResult
    val imgUpload: SingleResultLiveData<String>
        get() = imgUploadResult
    val getOssKey: MutableLiveData<Event<String>>
        get() = ossKeyResult
    val openScreenPage: SingleResultLiveData<OpenScreenPage>
        get() = openScreenPageResult

    fun couponBalance() {
        viewModelScope.launch {
            couponBalanceResult.value = Event(repository.couponBalance())
        }
    }

    fun moneyBalance() {
        viewModelScope.launch {
            moneyBalanceResult.value = Event(repository.moneyBalance())
        }
    }

    fun myGrowthRecord() {
        viewModelScope.launch {
            growthRecordResult.value = Event(repository.myGrowthRecord())
        }
    }

    fun openScreenPage() {
        viewModelScope.launch {
            openScreenPageResult.value = Event(repository.openScreenPage())
        }
    }

    fun getOssKey(file_name: String, fileUri: Uri) {
        viewModelScope.launch {
            // Only the success branch is handled; if fetching credentials fails, ossKeyResult
            // receives no event at all.
            repository.getOssKey(file_name).onSuccess { _, _, result ->
                viewModelScope.launch {
                    val string = uploadImage(fileUri, result)
                    // A null from uploadImage becomes "", so observers must treat an empty key as
                    // a failed upload.
                    ossKeyResult.value = Event(string ?: "")
                }
            }
        }
    }

    private suspend fun uploadImage(
        fileUri: Uri,
        data: IntegralImagePreItem
    ): String? =
        withContext(coroutineContext + Dispatchers.Default) {
            // The endpoint, access key, signature, bucket, object key and date all come from the
            // credentials returned by getOssKey.
            val credit = OssUploader.uploadFileUnRotate(
                ExpressApplication.instance(),
                data.endpoint,
                data.accessKeyId,
                data.signature,
                data.bucketName,
                data.objectKey,
                fileUri,
                data.date, true
            )
            // A non-null upload result counts as success; its contents are discarded and
            // data.objectKey is returned in its place.
            if (credit != null) {
                return@withContext data.objectKey
            } else {
                return@withContext null

            }

        }

    /**
     * Sends an already uploaded key to the repository and posts the response to imgUploadResult.
     */
    fun imgUpload(imageKey: String) {
        viewModelScope.launch {
            imgUploadResult.value = Event(repository.imgCommonUpload(imageKey))
        }
    }
}
