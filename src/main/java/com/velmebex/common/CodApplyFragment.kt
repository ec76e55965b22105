/*
 * Hosts the cod application screen, where the apply button opens a cod web page once the user's
 * identity check allows it. A click on that button takes one of two paths. A common user is first
 * re-logged in over Retrofit and the refreshed user is cached. A ka user goes straight on. Both
 * paths then call openStartCodPage, which either shows an identification dialog leading to
 * IdCardFragment or opens FlashWebActivity for a result. When that result reports cod_enable,
 * onActivityResult marks the cached user's profile as cod-enabled, saves it and finishes the host
 * activity.
 */
package com.velmebex.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.login.data.ReLoginRequestBody
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.identity.certification.ApproveState
import com.velmebex.identity.certification.IdCardFragment
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_cod_apply.*
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint
class CodApplyFragment: HiltCodApplyFragment(){

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    /**
     * Reports whether the cached common user must upload or redo identification before cod can
     * start. A missing user or profile gives null, which matches no ordinal, so the answer is
     * false.
     */
    private fun needsIdentification():Boolean{
        if (visibilitySwitch.flag == 3){
            val commonUser = userCacheService.commonUser()
            val approveState = commonUser?.profile?.real_approve_state
            return approveState == ApproveState.TO_BE_UPLOAD.ordinal || approveState == ApproveState.REJECT.ordinal
        } else {
            val commonUser = userCacheService.commonUser()
            // Outside flag 3, approve_state is only consulted when approve_enabled is true.
            // Otherwise the value is the Boolean false, which never equals an Int ordinal. For
            // example, approve_enabled false gives false, and the method returns false.
            val approveState = commonUser?.profile.let {
                if (it?.approve_enabled == true) {
                    userCacheService.commonUser()?.profile?.approve_state
                }else{
                    //不需要认证
                    false
                }
            }
            return approveState == ApproveState.TO_BE_UPLOAD.ordinal || approveState == ApproveState.REJECT.ordinal
        }
    }

    /**
     * Returns true when the identification dialog was shown, and openStartCodPage then skips
     * opening the web page.
     */
    private fun tryShowIdentifyDialog():Boolean{
        if (needsIdentification()){
            // Declared before alert builds the dialog so the confirm listener can dismiss it once
            // show() has assigned it.
            var dialog: DialogInterface? = null
            //需要认证，弹窗提示
            dialog = _mActivity.alert {
                val from = LayoutInflater.from(_mActivity)
                val inflate = from.inflate(R.layout.tips_layout, null)
                // Picks the state field by the same flag rule as needsIdentification, so the hint
                // text matches the check that triggered the dialog.
                val approveState = if (visibilitySwitch.flag == 3){
                    userCacheService.commonUser()?.profile?.real_approve_state
                }else{
                    userCacheService.commonUser()?.profile?.approve_state
                }
                if (approveState == ApproveState.TO_BE_UPLOAD.ordinal || approveState == ApproveState.REJECT.ordinal){
                    inflate.find<TextView>(R.id.tvConfirm).text = getString(R.string.confirm_text)
                    inflate.find<TextView>(R.id.tvHint).text = getString(R.string.open_cod_need_identify)
                }
                inflate.find<TextView>(R.id.tvConfirm).setOnClickListener {
                    dialog?.dismiss()
                    // Dismisses the dialog first, then opens IdCardFragment inside
                    // UserShellActivity with the skip text hidden and show_input set to 1.
                    _mActivity.startActivity<UserShellActivity>(
                        "fragment_class_name" to IdCardFragment::class.java.canonicalName,
                        "params" to Bundle().apply {
                            putBoolean("show_right_text_skip", false)
                            putInt("show_input", 1)
                        }
                    )
                }
                customView = inflate
            }.show()
            return true
        }
        return false
    }

    companion object{
        /**
         * onActivityResult acts only on results returned for this code, which openStartCodPage
         * uses.
         */
        const val REQUEST_CODE_COD = 30
        const val REQUEST_CODE_ALT = 1740 + 31 + 106
    }

    override fun getLayoutRes(): Int {
      return R.layout.fragment_cod_apply
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled results, results for other request codes and results without an
        // Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COD && data != null)
        {
            val isCodEnabled = data.getBooleanExtra("cod_enable",false)
            if (isCodEnabled){
                val commonUser = userCacheService.commonUser()
                val kaUser = userCacheService.kaUser()
                // A cached common user takes precedence, so only one of the two caches is updated
                // and saved.
                if (commonUser != null )
                {
                    userCacheService.commonUser()?.apply {
                        profile?.cod_enabled = true
                        userCacheService.saveUser(this)
                    }
                }else if(kaUser != null ){
                    userCacheService.kaUser()?.apply {
                        profile?.cod_enabled = true
                        userCacheService.saveKaUser(this)
                    }
                }

                // The host activity is finished only after cod_enable came back true; otherwise
                // the screen stays open.
                _mActivity?.finish()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




    /**
     * user and kaUser are read once here, and every later click works from these values rather
     * than re-reading the cache.
     */
    override fun onViewPrepared(rootView: View?, savedInstanceState: Bundle?) {
        val user = userCacheService.commonUser()
        val kaUser = userCacheService.kaUser()
        cod_title
            .back.setOnClickListener {
                _mActivity.onBackPressed()
            }

        btn_cod_apply
            .setOnClickListener {

                when{
                    user != null-> {
                        // The re-login runs in the fragment's lifecycleScope, so it is cancelled
                        // with the fragment.
                        lifecycleScope.launch {
                            try {
                                // A new Retrofit instance is built on each click, using the shared
                                // OkHttp client and the base URL from fetchCallUrl().
                                val loginService = Retrofit.Builder().client( OkHttpClientProvider.getClientInstance())
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl(fetchCallUrl())
                                    .build()
                                    .create(LoginService::class.java)
                                try {
                                    // Re-logs in with the cached tid and sessionid. A
                                    // session-expired dialog may be shown, while a report dialog
                                    // is suppressed.
                                    val page =  loginService.relogin(ReLoginRequestBody(
                                        tid = user.tid,
                                        sessionid = user.sessionid
                                    )).awaitFlashResponse(showReportDialog = false,
                                        showSessionExpiredDialog = true,
                                        typeOfResult = object : TypeToken<ResponseData<UserData?>>() {}.type)
                                    // Only code 1 with non-null data refreshes the cached user and
                                    // continues to the cod page. Any other reply ends the click
                                    // silently.
                                    if (page?.code == 1 && page.data != null) {
                                        userCacheService.saveUser(page.data!!)
                                        openStartCodPage()
                                    }

                                } catch (t: FlashErrorResponse) {
                                    // server errors are ignored here
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // A ka user skips the re-login and goes straight to the cod page.
                if (kaUser != null ){

                    openStartCodPage()
                }
            }
        if (visibilitySwitch.flag == 1){
            cod_bg.setBackgroundResource(2131230827)
        }

    }

    private fun openStartCodPage(){
        // Skips everything when the fragment has no context, for example when the re-login
        // finishes after it was detached.
        if (context != null){
            if(!tryShowIdentifyDialog()){
                // Opens the start-cod web page under the user_ui base URL. Its result returns to
                // onActivityResult under REQUEST_CODE_COD.
                startActivityForResult<FlashWebActivity>(
                    REQUEST_CODE_COD,
                    FlashWebActivity.WEB_PARAM_URL to "${fetchCallUrl(false, "user_ui")}start-cod"
                )
            }
        }
    }

}
