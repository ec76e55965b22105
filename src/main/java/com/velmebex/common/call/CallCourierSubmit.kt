/*
 * Sends the courier call and, on success, saves the entered pickup details for the current user
 * and opens the courier fill screen. A new Retrofit client is built on every call from the shared
 * OkHttp client and the base URL from fetchCallUrl.
 */
package com.velmebex.common.call

import android.app.ProgressDialog
import android.os.Bundle
import com.velmebex.express.ph.R
import app.prefs.ProfileStore
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.fill.CourierFillFragment
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.input.ClearImageEditText
import org.jetbrains.anko.startActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal suspend fun CallCourierFragment.submitCallCourier(callBody: CallBody, dialog: ProgressDialog) {
    val result = Retrofit.Builder()
            .client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(fetchCallUrl())
            .build()
            .create(CallService::class.java)
            .callACourier(callBody)
            .awaitFlashResponse()
    // The dialog is dismissed whatever the result, so a failed or null response also removes the
    // spinner.
    dialog.safeDismiss()
    // Returns early without error when the pickup name field can't be found in the view.
    view!!.findViewById<ClearImageEditText>(R.id.pickupName) ?: return
    // Only code 1 counts as success; any other code or a null result leaves the user on this
    // screen.
    if (result != null && result.code == 1) {
        val data = userCacheService.commonUser()
        val kaUser = userCacheService.kaUser()
        if (data != null || kaUser != null) {
            // Uses the common user's mobile as the storage key when that user exists, and
            // otherwise the KA user's profile id.
            val userId = if (data != null) data.profile!!.mobile else kaUser!!.profile!!.id
            val address = mAddress!!
            val name = view!!.findViewById<ClearImageEditText>(R.id.pickupName).text.toString()
            val phone = view!!.findViewById<ClearImageEditText>(R.id.pickupPhone).text.toString()
            val roomNum = view!!.findViewById<ClearImageEditText>(R.id.roomNumber).text.toString()
            ProfileStore.saveAnyObject(userId, SaveInfo(address, name, phone, roomNum))
        }
        val courierData: CourierData? = result.data

        // haveCourier tells the next screen whether the response carried courier data.
        val params = Bundle().apply {
            putSerializable("courier_data", courierData)
            putBoolean("haveCourier", courierData != null)
        }
        requireActivity().startActivity<UserShellActivity>(
                "fragment_class_name" to CourierFillFragment::class.java.canonicalName,
                "params" to params
        )
        this@submitCallCourier._mActivity.finish()
    }
}
