/*
 * Passes the privacy dialog's answer on: true sends every entry of agreementTypes through
 * switchViewModel, and false does nothing.
 */
package com.velmebex.express.main.ui

import com.velmebex.express.main.data.AgreementBody

class PrivacyAgreementCallback(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        if (flag) {
            activity.switchViewModel.agreeAgreement(
                AgreementBody(
                    activity.agreementTypes
                )
            )
        }
    }
}
