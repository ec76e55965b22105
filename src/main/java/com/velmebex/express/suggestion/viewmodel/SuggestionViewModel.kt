/*
 * Feedback and customer-inquiry screens use this ViewModel to call the suggestion repository and
 * get results back as observable values. Each public method starts a coroutine in viewModelScope,
 * waits for one repository call, wraps its result in an Event and assigns it to the matching
 * SingleResultLiveData field. The methods share no state; each field is written by exactly one
 * method. Repeated calls start independent coroutines, so their results may arrive in any order
 * and the last one assigned wins.
 */
package com.velmebex.express.suggestion.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.net.ApiResponse
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.suggestion.ResolveBody
import com.velmebex.express.suggestion.SaveCustomerInquiryBody
import com.velmebex.express.suggestion.SuggestBody
import com.velmebex.express.suggestion.SuggestType
import com.velmebex.express.suggestion.SuggestionListData
import com.velmebex.express.suggestion.SuggestionRepository
import com.velmebex.express.suggestion.TagType
import com.velmebex.express.suggestion.TypeResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel and supplies the repository through the injected constructor.
 */
@HiltViewModel
class SuggestionViewModel @Inject constructor(private val repository: SuggestionRepository) : ViewModel() {

    val suggestResult = SingleResultLiveData<ApiResponse>()
    /**
     * Report tags get their own field so they don't overwrite the general tag result in
     * suggestTagResult.
     */
    val suggestTagResult = SingleResultLiveData<TypeResponse>()
    val suggestReportTagResult = SingleResultLiveData<TypeResponse>()
    val suggestionListResult = SingleResultLiveData<SuggestionListData>()

    val ossKey = SingleResultLiveData<ImagePreItem>()
    val suggestResolve = SingleResultLiveData<Any>()
    val saveCustomerInquiry = SingleResultLiveData<Any>()

    /**
     * 设置 => 问题反馈
     */
    fun addSuggest(body: SuggestBody) {
        // viewModelScope runs on the main dispatcher, so assigning value is allowed here, and the
        // work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            suggestResult.value = Event(repository.addSuggest(body))
        }
    }

    /**
     * 意见类型查询
     *
     * @param suggestType
     */
    fun getSuggestReportTag(suggestType: TagType = TagType()) {
        // A fresh default TagType is created on each call that passes no argument.
        viewModelScope.launch {
            suggestReportTagResult.value = Event(repository.getSuggestReportTag(suggestType))
        }
    }

    /**
     * 意见类型查询
     *
     * @param suggestType
     */
    fun getSuggestTag(suggestType: TagType = TagType()) {
        viewModelScope.launch {
            suggestTagResult.value = Event(repository.getSuggestTag(suggestType))
        }
    }

    /**
     * 反馈列表
     *
     */
    fun getSuggestionList(suggestType: SuggestType = SuggestType()) {
        viewModelScope.launch {
            suggestionListResult.value = Event(repository.getSuggestionList(suggestType))
        }
    }

    /**
     *  保存客户咨询数据
     */
    fun saveCustomerInquiry(body: SaveCustomerInquiryBody) {
        viewModelScope.launch {
            saveCustomerInquiry.value = Event(repository.saveCustomerInquiry(body))
        }
    }

    /**
     * 问件回复
     */
    fun suggestResolve(body: ResolveBody) {
        viewModelScope.launch {
            suggestResolve.value = Event(repository.suggestResolve(body))
        }
    }

    /**
     *  获取文件的 OSS 上传信息
     */
    fun getOssKey(fileName: String?) {
        viewModelScope.launch {
            // A null fileName is passed to the repository as is.
            ossKey.value = Event(repository.getOssKey(fileName))
        }
    }
}
