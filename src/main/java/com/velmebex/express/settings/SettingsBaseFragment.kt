package com.velmebex.express.settings

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import language.LanguageStore
import java.util.Locale

/**
 * The language setting: Thai, English, Chinese or Lao. Choosing another one stores it and
 * restarts the main screen, so every page comes back in that language.
 */
open class SettingsBaseFragment : TitledFragment() {

    companion object {
        /** The app's languages, in the order of the rows. */
        val LANGUAGES = listOf(Locale("th", "TH"), Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale("lo", "LA"))
        private val ROWS = intArrayOf(R.id.languageThai, R.id.languageEnglish, R.id.languageChinese, R.id.languageLao)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_language_setting

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { pop() }
        val current = LanguageStore.getLocal().toString()
        LANGUAGES.forEachIndexed { index, locale ->
            val row = root.findViewById<RadioButton>(ROWS[index])
            row.isChecked = current == locale.toString()
            row.setOnClickListener { choose(locale) }
        }
    }

    private fun choose(locale: Locale) {
        if (LanguageStore.getLocal().toString() == locale.toString()) {
            pop()
            return
        }
        LanguageStore.setLocal(_mActivity, locale)
        reStartActivity()
    }

    /** Starts the main screen again as the only screen of the task. */
    open fun reStartActivity() {
        startActivity(Intent.makeRestartActivityTask(ComponentName(_mActivity, "com.velmebex.express.main.ui.UserMainActivity")))
    }
}
