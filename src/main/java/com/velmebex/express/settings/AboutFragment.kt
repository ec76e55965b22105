/*
 * Shows the about screen: the back arrow closes the fragment, the version line fills a string
 * resource with the app version, and tapping the title toggles developer options.
 */
package com.velmebex.express.settings

import android.os.Bundle
import android.view.View
import appinfo.AppInfo
import com.velmebex.common.dev.DevFloatingButton
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.ph.R
import kotlinx.android.synthetic.main.fragment_about.*

class AboutFragment : TitledFragment() {

    private fun goBack(v: View) {
        pop()
    }

    private fun toggleDevOptions(v: View) {
        DevFloatingButton.switchDevOption()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_about

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        titleBar.back.setOnClickListener(::goBack)
        // The resource string is a format pattern, and AppInfo.getVersion() is substituted into
        // it.
        flashVersion.text = resources.getString(R.string.flash_version).format(AppInfo.getVersion())
        titleBar.tvTitle.setOnClickListener(::toggleDevOptions)
    }
}
