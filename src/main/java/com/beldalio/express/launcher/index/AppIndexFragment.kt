/*
 * Shows the index screen, with buttons to log in, register on the web, skip to the main screen, or
 * pick one of four languages. The Hilt-injected APIs handle the login and main navigation.
 * onViewPrepared wires every listener, marks the current language and clears both default
 * addresses. A language change stores the locale, then relaunches LoginActivity hosting this
 * fragment and finishes the current activity. The host activity also closes when request 273 or
 * 274 returns RESULT_OK.
 */
package com.beldalio.express.launcher.index

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velmebex.express.core.BaseURL
import com.velmebex.express.login.api.ILoginApi
import com.velmebex.express.main.api.IMainApi
import com.velmebex.express.user.api.address.AddressSupplier
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.startWebActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.app_index_layout.*
import language.LanguageStore
import com.velmebex.express.ph.R
import org.jetbrains.anko.intentFor

@AndroidEntryPoint
class AppIndexFragment : AppIndexFragmentBase() {


    override fun getLayoutRes(): Int {
        return R.layout.app_index_layout
    }


    /**
     * Hilt injects these before the fragment is used; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loginApi: ILoginApi

    @Inject
    lateinit var addressSupplier: AddressSupplier


    @Inject
    lateinit var mainApi: IMainApi


    private fun onLoginClick(view: View) {
        loginApi.startLogin(this)

    }

    private fun onRegisterClick(view: View) {
        // If _mActivity is null, nothing is opened.
        _mActivity?.let { it.startWebActivity(BaseURL.registerUrl()) }
    }

    private fun onSkipClick(view: View) {
        mainApi.startUserMain(_mActivity)
        // Finishing removes this screen from the back stack, so Back from the main screen does not
        // return here.
        _mActivity.finish()
    }

    private fun onLogoClick(view: View) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == 273 || requestCode == 274) {
            if (resultCode == Activity.RESULT_OK) _mActivity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {

        loginBtn.setOnClickListener(::onLoginClick)
        registerBtn.setOnClickListener(::onRegisterClick)
        skipView.setOnClickListener(::onSkipClick)
        indexLogo.setOnClickListener(::onLogoClick)

        // Matching compares Locale.toString values: "th_TH", "en", "zh_CN" and "lo_LA". A stored
        // "en_US" therefore matches none of them, and no button is selected.
        thaiLanguage.isSelected =
            LanguageStore.getLocal().toString() == Locale("th", "TH").toString()
        engLanguage.isSelected =
            LanguageStore.getLocal().toString() == Locale.ENGLISH.toString()
        chineseLanguage.isSelected =
            LanguageStore.getLocal().toString() == Locale.SIMPLIFIED_CHINESE.toString()
        laLanguage.isSelected =
            LanguageStore.getLocal().toString() == Locale("lo", "LA").toString()


        // switchLanguage has already finished the activity, so these flags only update a screen
        // that is closing.
        thaiLanguage.clickWithTrigger {
            switchLanguage(Locale("th", "TH"))
            thaiLanguage.isSelected = true
            engLanguage.isSelected = false
            chineseLanguage.isSelected = false
            laLanguage.isSelected = false
        }

        engLanguage.clickWithTrigger {
            switchLanguage(Locale.ENGLISH)
            engLanguage.isSelected = true
            thaiLanguage.isSelected = false
            chineseLanguage.isSelected = false
            laLanguage.isSelected = false
        }

        chineseLanguage.clickWithTrigger {
            switchLanguage(Locale.SIMPLIFIED_CHINESE)

            engLanguage.isSelected = false
            thaiLanguage.isSelected = false
            chineseLanguage.isSelected = true
            laLanguage.isSelected = false
        }

        laLanguage.clickWithTrigger {
            switchLanguage(Locale("lo", "LA"))

            laLanguage.isSelected = true
            thaiLanguage.isSelected = false
            engLanguage.isSelected = false
            chineseLanguage.isSelected = false
        }

        // Both default addresses are reset to null every time this view is prepared.
        addressSupplier.defaultDeliverAddress = null
        addressSupplier.defaultReceiverAddress = null
    }


    // Stores the chosen locale and reopens this screen so the new language takes effect.
    private fun switchLanguage(localeIn: Locale) {
        LanguageStore.setLocal(_mActivity, localeIn)
        // Unlike AppLauncherImpl.start, this sets no clear-task flags. Only the current activity
        // is replaced, through finish below.
        val intent = _mActivity.intentFor<LoginActivity>(
            "fragment_class_name" to AppIndexFragment::class.java.canonicalName
        ).apply {
            // Suppresses the transition animation when the screen relaunches.
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
        // Without finish, Back would return to the same screen still showing the old language.
        _mActivity.finish()

    }
}
