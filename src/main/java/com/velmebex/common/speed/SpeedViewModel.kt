/*
 * Runs repository requests in viewModelScope and posts each result, wrapped in Event, to its own
 * ContentLiveData for the UI to observe. composition chains two requests with one body: it posts
 * the area result, then starts the isEnable request. slaInfoAreaItem instead tags each answer with
 * a list position, so several item requests share one stream and observers can match answers to
 * rows.
 */
package com.velmebex.common.speed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.biz.speed.ItemSpeedSLAInfoAreaData
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.biz.speed.SpeedRepository
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaBody
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.network.result.ContentLiveData
import com.velmebex.express.network.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SpeedViewModel @Inject constructor(
    private val repository: SpeedRepository
) : ViewModel() {

    /**
     * Written by both composition and slaInfoArea, so observers cannot tell which call produced a
     * given event.
     */
    val slaInfoAreaResult = ContentLiveData<SingleResult<SpeedSLAInfoAreaData>>()

    fun composition(infoBody: SpeedSLAInfoAreaBody) {
        viewModelScope.launch {
            slaInfoAreaResult.value = Event(repository.slaInfoArea(infoBody))
            // Called only after the area request has returned, so the enable request starts later
            // and posts to isEnableResult on its own.
            isEnable(infoBody)
        }
    }

    /**
     * Fed only by slaInfoAreaItem; every value carries the caller's position plus either data or a
     * message.
     */
    val slaInfoAreaItemResult = ContentLiveData<ItemSpeedSLAInfoAreaData>()

    val isEnableResult = ContentLiveData<SingleResult<Any>>()

    val promotionDocResult = ContentLiveData<SingleResult<ServicePromotionData>>()

    fun isEnable(infoBody: SpeedSLAInfoAreaBody) {
        viewModelScope.launch {
            // The cast lets the repository's typed result fit isEnableResult; generics are erased,
            // so it is not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            isEnableResult.value = Event(repository.isEnable(infoBody) as SingleResult<Any>)
        }
    }

    fun promotionDoc() {
        viewModelScope.launch {
            promotionDocResult.value = Event(repository.promotionDoc())
        }
    }

    fun slaInfoArea(infoBody: SpeedSLAInfoAreaBody) {
        viewModelScope.launch {
            slaInfoAreaResult.value = Event(repository.slaInfoArea(infoBody))
        }
    }


    /**
     * Success gives data with a null message, fail gives the server message, and error gives the
     * throwable's message.
     */
    fun slaInfoAreaItem(
        position: Int,
        infoBody: SpeedSLAInfoAreaBody
    ) {
        viewModelScope.launch {
            repository.slaInfoArea(infoBody)
                .onSuccess { code, msg, data ->
                    slaInfoAreaItemResult.value = Event(
                        ItemSpeedSLAInfoAreaData(
                            position,
                            data,
                            null
                        )
                    )
                }.onFail { code, msg ->
                    slaInfoAreaItemResult.value = Event(
                        ItemSpeedSLAInfoAreaData(
                            position,
                            null,
                            msg
                        )
                    )
                }.onError {
                    // The throwable may be null, so the message can be null as well.
                    slaInfoAreaItemResult.value = Event(
                        ItemSpeedSLAInfoAreaData(
                            position,
                            null,
                            it?.message
                        )
                    )
                }
        }
    }
}
