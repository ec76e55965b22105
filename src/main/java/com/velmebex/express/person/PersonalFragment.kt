/*
 * Shows the personal-center screen with the cached account mobile, the email and an insurance
 * beneficiary section. Each onResume reloads person info through the view model, and the observer
 * set up in onViewPrepared fills the email and beneficiary views from a successful result. An
 * email returned as a fragment result with code 1024 overwrites the email row directly.
 */
package com.velmebex.express.person

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.email.api.EmailApi
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.person.viewmodel.PersonViewModel
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_personal.*
import org.jetbrains.anko.startActivity
import com.velmebex.express.ph.R
import app.result.onSuccess

/**
 * description : 个人中心fragment
* */
@AndroidEntryPoint
class PersonalFragment : PersonalFragmentBase() {

    @Inject lateinit var userCacheService: UserCacheService
    @Inject lateinit var visibilitySwitch: ViewVisibilitySwitch
    @Inject lateinit var emailApi: EmailApi

    private val viewModel: PersonViewModel by viewModels()


    override fun getLayoutRes(): Int {
        return R.layout.fragment_personal
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the email and beneficiary rows refresh after returning from
        // another screen; the data arrives through the personInfoResult observer.
        viewModel.getPersonInfo()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only result code 1024 with a non-null bundle and a non-null "email" string changes the
        // email row; any other result leaves it as it was.
        if (resultCode == 1024 && data != null) {
            val email: String? = data.getString("email")
            if (email != null)
                v_fragment_personal_email.tvMiddle.text = email
        }
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        titleBar.back.setOnClickListener {
            // Pops within the fragment stack when a previous fragment exists, otherwise finishes
            // the hosting activity.
            if (preFragment != null)
                pop()
            else
                _mActivity.finish()
        }
        // The text becomes null when there is no cached user or profile.
        personalAccount.tvMiddle.text = userCacheService.commonUser()?.profile?.mobile
        viewModel.personInfoResult.observe(this,EventObserver{
            // Only the third onSuccess argument, the person info, is used; a missing email shows
            // as an empty string.
            it.onSuccess { _, _, result ->
                v_fragment_personal_email.tvMiddle.text = result.email ?: ""
                if (visibilitySwitch.flag == 1) {
                    layout_Insurance_beneficiary.visibility = View.VISIBLE
                    // TextUtils.isEmpty is true for null or "", so a beneficiary without an
                    // identity number shows the add entry, otherwise its name, number and creation
                    // time.
                    if (TextUtils.isEmpty(result.beneficiary_identity_num)) {
                        Insurance_beneficiary.visibility = View.VISIBLE
                        Insurance_beneficiary_more.visibility = View.GONE
                    } else {
                        Insurance_beneficiary.visibility = View.GONE
                        Insurance_beneficiary_more.visibility = View.VISIBLE
                        Insurance_beneficiary_name.tvMiddle.text = result.beneficiary_client_name
                        Insurance_beneficiary_number.tvMiddle.text = result.beneficiary_identity_num
                        Insurance_beneficiary_time.tvMiddle.text = result.beneficiary_created_at_text
                    }
                } else
                    layout_Insurance_beneficiary.visibility = View.GONE
            }
        })
        // Sends the email row's current text, possibly empty, to the email screen.
        v_fragment_personal_email.clickWithTrigger {
            emailApi.start(this,Bundle().apply {
                putString("email",v_fragment_personal_email.tvMiddle.text.toString())
            })
        }
        Insurance_beneficiary.clickWithTrigger {
            requireActivity().startActivity<UserShellActivity>("fragment_class_name" to "com.velmebex.express.order.AddInsuranceFragment", "params" to Bundle().apply {
                putString("amount", "2")
            })
        }
    }
}
