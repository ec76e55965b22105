/*
 * Loads restriction data through RestrictViewModel, caches it in mData and turns its tip templates
 * into weight messages. initInterface must run first, because it sets the lateinit view model and
 * starts the request. The request runs only when the current user type's switchFlag is true. The
 * message getters return null until data arrives.
 */
package com.velmebex.common.restrict

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.velmebex.common.vm.FlashResponseObserver
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.ResponseData
import restrict.viewmodel.RestrictViewModelFactory
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint

open class BaseRestrictBiz {

    var mData: RestrictData? = null
    var mDataCallback: ((RestrictData) -> Unit)? = null

    private val mUserCacheService by lazy{ EntryPointAccessors.fromApplication(ExpressApplication.instance(), CacheApiEntryPoint::class.java).userCacheService() }
    private lateinit var mRestrictViewModel: RestrictViewModel

    /**
     * Returns true only when data is loaded, restricted_switch_enabled is true and the user type's
     * switchFlag is true. A null switchFlag yields false.
     */
    fun checkRestrictSwitch() = mData?.let {
        it.restricted_switch_enabled }
        ?.takeIf { it }
        ?.let { checkRestrictUserType().switchFlag } ?: false

    /**
     * A cached user gives B_USER with its profile's restricted flag, and no user gives C_USER with
     * true. The flag is written onto the shared enum constant on every call.
     */
    private fun checkRestrictUserType(): RestrictUserType {
        return mUserCacheService.kaUser()?.let {
            RestrictUserType.B_USER.apply {
                switchFlag = it.profile?.restricted
            }
        } ?: RestrictUserType.C_USER.apply { switchFlag = true }
    }

    fun initInterface(owner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, context: Context) {
        mRestrictViewModel = ViewModelProvider(owner, RestrictViewModelFactory()).get(RestrictViewModel::class.java)
        if (checkRestrictUserType().switchFlag == true) {
            // On success, mData is cached before mDataCallback runs, so the callback can already
            // read the getters. Failures and errors leave mData unchanged.
            mRestrictViewModel.restrictDataResult.observe(lifecycleOwner, object : FlashResponseObserver<ResponseData<RestrictData>, ResponseData<RestrictData>>(context) {
                override fun successResponse(responseData: ResponseData<RestrictData>) {
                    mData = responseData.data
                    mDataCallback?.invoke(responseData.data)
                }
                override fun failResponse(data: ResponseData<RestrictData>?) {

                }
                override fun errorResponse(exception: Throwable) {
                }
            })
            mRestrictViewModel.restrict()
        }
    }

    /**
     * Weights are divided by 1000 as integers, so a 2500 minimum becomes 2. A minimum of 2000 and
     * a maximum of 5000 fill template 1 as {0}=2 and {1}=5. A null minimum uses template 2 with
     * the maximum alone. A null maximum gives null.
     */
    open fun getMessage(minWeight: Int?, maxWeight: Int?) = when {
        (maxWeight == null) -> null
        (minWeight != null) -> mData?.restricted_tip_list?.getOrNull(1)?.message?.replace("{0}", (minWeight / 1000).toString())?.replace("{1}", (maxWeight / 1000).toString())
        else -> mData?.restricted_tip_list?.getOrNull(2)?.message?.replace("{0}", (maxWeight / 1000).toString())
    }

    open fun getCodeMessage(code: Int?, minWeight: Int?, maxWeight: Int?) = when (code) {
        CODE_RESTRICT_REGION -> when {
            (maxWeight == null) -> null
            (minWeight != null) -> mData?.restricted_tip_list?.getOrNull(1)?.message?.replace("{0}", (minWeight / 1000).toString())?.replace("{1}", (maxWeight / 1000).toString())
            else -> mData?.restricted_tip_list?.getOrNull(2)?.message?.replace("{0}", (maxWeight / 1000).toString())
        }
        // Code 3 always uses template 2 and ignores minWeight. Any code other than 2 or 3 gives
        // null.
        CODE_RESTRICT_MAX -> if (maxWeight != null) {
            mData?.restricted_tip_list?.getOrNull(2)?.message?.replace("{0}", (maxWeight / 1000).toString())
        } else null
        else -> null
    }

    /**
     * Returns null here; subclasses override it to supply a rule message.
     */
    open fun getRuleMessage(postcode: String?, dstDistrictCode: String?, isChoice: Boolean = true): String? {
        return null
    }

    companion object {
        const val CODE_RESTRICT_REGION = 2
        const val CODE_RESTRICT_MAX = 3
    }

}
