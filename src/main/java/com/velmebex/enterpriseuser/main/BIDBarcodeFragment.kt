package com.velmebex.enterpriseuser.main

import app.services.MobileServices
import app.util.AddressOtpHelper
import app.util.OtpCodeGenerator
import com.google.android.apps.authenticator.IDNumberGenerator
import dagger.hilt.android.AndroidEntryPoint

/**
 * The KA user's member barcode: the page of IDBarcodeFragment, numbered from the KA user (format
 * version 2, the profile's otp_id and otp_token) where the C page numbers from the C user.
 */
@AndroidEntryPoint
class BIDBarcodeFragment : BaseIDBarcodeFragment() {

    override fun generateIDNumber(): String? {
        val profile = userCacheService.kaUser()?.profile ?: return null
        val token = profile.otp_token ?: return null
        val otpCode = if (MobileServices.isGmsAvailable() || !MobileServices.isHmsAvailable()) {
            OtpCodeGenerator.generateIDNumber(token, _mActivity.applicationContext)
        } else {
            AddressOtpHelper.generateIDNumber(token, _mActivity.applicationContext)
        }
        return "${IDNumberGenerator.generateIDNumber(2, profile.otp_id, otpCode)}$otpCode"
    }
}
