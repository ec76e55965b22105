/*
 * Bridges the screens that handle problem shipments to the ProblematicApi repository, covering
 * problem lists, the untreated count, status and parcel changes, SMS codes, piece lists, short
 * links and image codes. Each public method starts a coroutine in viewModelScope, calls the
 * repository function of the same name, wraps the result in an Event and stores it in a private
 * SingleResultLiveData. A read-only property with the same name as the method hands that holder to
 * observers. Nothing is shared between requests, so the calls can be made in any order.
 */
package com.velmebex.express.problematic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.problematic.ProblematicApi
import com.velmebex.core.net.ApiResponse
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.problem.shipment.api.data.ChangeInfoBody
import com.velmebex.problem.shipment.api.data.ChangeProblematicBody
import com.velmebex.problem.shipment.api.data.ImageBody
import com.velmebex.problem.shipment.api.data.ImageCode
import com.velmebex.problem.shipment.api.data.ImageVerifyBody
import com.velmebex.problem.shipment.api.data.PieceListBody
import com.velmebex.problem.shipment.api.data.ProblematicData
import com.velmebex.problem.shipment.api.data.SmsBody
import com.velmebex.problem.shipment.api.data.UntreatHearBeat
import com.velmebex.problem.shipment.api.data.UrlData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt supplies the ProblematicApi through the injected constructor, so screens get this class
 * from the Hilt view model factory rather than constructing it themselves.
 */
@HiltViewModel
class ProblematicViewModel @Inject constructor(private val repository: ProblematicApi) :
    ViewModel() {
    /**
     * Each holder is written only by its matching method below, and its type argument follows what
     * that repository call returns; for example, pieceList reuses ProblematicData and shortUrl
     * yields a String.
     */
    private val problematicListResult = SingleResultLiveData<ProblematicData>()
    private val untreatNumResult = SingleResultLiveData<UntreatHearBeat>()
    private val changeProblematicStatusResult = SingleResultLiveData<ApiResponse>()
    private val changeParcelInfoResult = SingleResultLiveData<ApiResponse>()
    private val smsCodeResult = SingleResultLiveData<Any>()
    private val checkCodeResult = SingleResultLiveData<Any>()
    private val pieceListResult = SingleResultLiveData<ProblematicData>()
    private val shortUrlResult = SingleResultLiveData<String>()
    private val imageCodeResult = SingleResultLiveData<ImageCode>()
    private val verifyImageCodeResult = SingleResultLiveData<UrlData>()

    /**
     * Every call launches its own coroutine, so calling with page 1 and then page 2 runs both
     * requests at once, and whichever finishes last is the value observers keep.
     */
    fun getProblematicList(currentPage: Int, type: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so this assignment happens on the main
            // thread as LiveData's value setter requires, and the coroutine is cancelled once the
            // ViewModel is cleared.
            problematicListResult.value = Event(repository.getProblematicList(currentPage, type))
        }
    }

    fun getUntreatNum() {
        viewModelScope.launch {
            untreatNumResult.value = Event(repository.getUntreatNum())
        }
    }

    fun changeProblematicStatus(body: ChangeProblematicBody) {
        viewModelScope.launch {
            changeProblematicStatusResult.value = Event(repository.changeProblematicStatus(body))
        }
    }

    fun changeParcelInfo(body: ChangeInfoBody) {
        viewModelScope.launch {
            changeParcelInfoResult.value = Event(repository.changeParcelInfo(body))
        }
    }

    fun smsCode(body: SmsBody) {
        viewModelScope.launch {
            smsCodeResult.value = Event(repository.smsCode(body))
        }
    }

    fun checkCode(body: SmsBody) {
        viewModelScope.launch {
            checkCodeResult.value = Event(repository.checkCode(body))
        }
    }

    fun pieceList(body: PieceListBody) {
        viewModelScope.launch {
            pieceListResult.value = Event(repository.pieceList(body))
        }
    }

    fun shortUrl(phone: String) {
        viewModelScope.launch {
            shortUrlResult.value = Event(repository.shortUrl(phone))
        }
    }

    fun getImageCode(body: ImageBody) {
        viewModelScope.launch {
            imageCodeResult.value = Event(repository.getImageCode(body))
        }
    }

    fun verifyImageCode(body: ImageVerifyBody) {
        viewModelScope.launch {
            verifyImageCodeResult.value = Event(repository.verifyImageCode(body))
        }
    }

    /**
     * A property may share its name with a function in Kotlin, so a caller writes
     * getProblematicList() to request and getProblematicList to observe; each access returns the
     * same holder instance.
     */
    val getProblematicList get() = problematicListResult
    val getUntreatNum get() = untreatNumResult
    val changeProblematicStatus get() = changeProblematicStatusResult
    val changeParcelInfo get() = changeParcelInfoResult
    val smsCode get() = smsCodeResult
    val checkCode get() = checkCodeResult
    val pieceList get() = pieceListResult
    val shortUrl get() = shortUrlResult
    val getImageCode get() = imageCodeResult
    val verifyImageCode get() = verifyImageCodeResult
}
