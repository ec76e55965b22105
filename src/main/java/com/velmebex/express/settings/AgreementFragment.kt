/*
 * Shows a page with a back button and two rows. Tapping a row builds a web fragment with that
 * row's address from BaseURL and a title from string resources, then pushes it with start(), while
 * back pops this page.
 */
package com.velmebex.express.settings

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.core.BaseURL
import com.velmebex.express.ph.R
import com.velmebex.express.web.flashWebFragment
import com.velmebex.widget.titlebar.TitleBar

/**
 * The agreements the account accepted: the service agreement and the privacy policy, each opened
 * in the in-app browser.
 */
class AgreementFragment : TitledFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_agreement

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { pop() }
        // The service row gets its address from a function call, the privacy row from a property.
        // Both titles are read when the row is tapped.
        root.findViewById<View>(R.id.agreementService).setOnClickListener {
            val title = getString(R.string.serviceAgreement)
            start(flashWebFragment { setUrl(BaseURL.serviceAgreementUrl()); setTitleText(title) })
        }
        root.findViewById<View>(R.id.agreementPrivacy).setOnClickListener {
            val title = getString(R.string.user_privacy_agreement)
            start(flashWebFragment { setUrl(BaseURL.privacyUrl); setTitleText(title) })
        }
    }
}
