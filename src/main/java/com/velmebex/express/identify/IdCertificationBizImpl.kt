package com.velmebex.express.identify

import android.content.Intent
import androidx.fragment.app.Fragment
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ServiceFactory
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.identity.certification.ApproveState
import com.velmebex.identity.certification.IdCardFragment
import com.velmebex.identity.certification.IdCertificationBiz
import com.velmebex.identity.data.ApproveBody
import com.velmebex.identity.data.ApproveInfo
import com.velmebex.identity.data.CardTypeItem
import com.velmebex.identity.data.RejectBody
import com.velmebex.identity.data.UpdateApproveBody
import com.velmebex.identity.data.UploadBody
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import me.yokeyword.fragmentation.SupportActivity
import retrofit2.Call
import toast.ToastUtils

/**
 * The app's side of the identity certification component, named in the manifest meta-data
 * com.velmebex.identity.certification.CONFIG: it calls IdentifyService on the user host and keeps
 * the cached profile's approval fields in step with what the server accepted.
 */
class IdCertificationBizImpl : IdCertificationBiz {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserEntryPoint {
        fun userCacheService(): UserCacheService
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MainEntryPoint {
        fun mainApi(): IMainApi
    }

    // Looked up on each use: the helper keeps this object for the whole process, and the user host
    // follows the server chosen at run time.
    private val userCacheService: UserCacheService
        get() = EntryPointAccessors.fromApplication(ExpressApplication.instance(), UserEntryPoint::class.java).userCacheService()

    private val service: IdentifyService
        get() = ServiceFactory.newInstance<IdentifyService>(null)

    override fun onBack(activity: SupportActivity) {
        activity.finish()
    }

    override fun skip(activity: SupportActivity) {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), MainEntryPoint::class.java)
            .mainApi().startUserMain(activity)
        activity.finish()
    }

    override suspend fun searchApprove(): ApproveInfo? =
        fetch({ suspendCancellableCoroutine<Any> { service.searchApprove().also { c -> it.invokeOnCancellation { c.cancel() } }.enqueueAny(SearchCallbackA(it)) } })

    override suspend fun getApproveState(activity: SupportActivity): Int? =
        userCacheService.commonUser()?.profile?.approve_state

    override fun getCardTypeList(): List<CardTypeItem>? =
        ConfigurationReader.instance().getCardTypeList(CARD_TYPE_KEY)

    /** Opens the COD application page; IdCardFragment gets its "cod_enable" answer under REQUEST_COD. */
    override fun openCod(fragment: Fragment) {
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), FlashWebActivity::class.java)
                .putExtra(FlashWebActivity.WEB_PARAM_URL, "${fetchCallUrl(false, "user_ui")}start-cod"),
            IdCardFragment.REQUEST_COD
        )
    }

    override suspend fun requestUploadImage(filename: String?, imagePath: String?): UploadBody? =
        fetch({ suspendCancellableCoroutine<Any> { service.upLoadPhoto(filename).enqueueAny(UploadImageCallbackA(it)) } })

    override suspend fun requestApprove(body: ApproveBody): Boolean? =
        fetch<ApiResponse>({ suspendCancellableCoroutine { service.approve(body).enqueue(RequestApproveSingleResult1(it)) } },
            acceptNullData = true) {
            showApproveFailToast(SingleResult.Fail<ApiResponse>(it.code, it.message, null))
        } != null

    override suspend fun getApproveReject(activity: SupportActivity): RejectBody? =
        fetch({ suspendCancellableCoroutine { service.findReject().also { c -> it.invokeOnCancellation { c.cancel() } }.enqueue(GetApproveRejectSingleResult1(it)) } })

    /** The submitted photos wait for review: the cached profile says so until the next login. */
    override fun afterSucceeded(activity: SupportActivity) {
        userCacheService.commonUser()?.apply {
            profile?.approve_state = ApproveState.TO_BE_AUDITED.approve_state
            userCacheService.saveUser(this)
        }
        activity.finish()
    }

    override suspend fun updateApprove(body: UpdateApproveBody): Boolean? =
        fetch<Any>({ suspendCancellableCoroutine<Any> { service.updateApprove(body).enqueueAny(UpdateApproveCallback1(it)) } },
            acceptNullData = true) != null

    override fun codResult(result: Boolean) {
        userCacheService.commonUser()?.apply {
            profile?.cod_enabled = result
            userCacheService.saveUser(this)
        }
    }

    /** An accepted update gives the approved profile its number and images. */
    override fun approveResult(approved: Boolean) {
        if (!approved) return
        userCacheService.commonUser()?.apply {
            profile?.has_num_and_images = true
            userCacheService.saveUser(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Call<T>.enqueueAny(callback: retrofit2.Callback<Any>) = (this as Call<Any>).enqueue(callback)

    /**
     * The data of the call's response. A call that fails on the way, or that the server refuses
     * (a code other than 1), shows the message and gives null; acceptNullData makes an accepted
     * call without data give Unit.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> fetch(
        call: suspend () -> Any?,
        acceptNullData: Boolean = false,
        refused: (ResponseData<*>) -> Unit = { ToastUtils.userToast(ExpressApplication.instance(), it.message) }
    ): T? {
        val body = try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ToastUtils.userToast(ExpressApplication.instance(), e.message)
            return null
        } as? ResponseData<T> ?: return null
        if (body.code != SUCCESS) {
            refused(body)
            return null
        }
        return body.data ?: if (acceptNullData) Unit as T else null
    }

    companion object {
        const val SUCCESS = 1
        /** The config file's list of the ID cards a customer may certify with. */
        const val CARD_TYPE_KEY = "credentials_category"
    }
}
