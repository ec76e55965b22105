package com.velmebex.notification

import express.service.availability.ServiceAvailability
import com.google.firebase.iid.FirebaseInstanceId

object TokenRegister {

    /**
     * Fetches the Firebase instance token and registers it with the server
     * when Google services are usable.
     */
    fun sendRegistrationToServer() {
        // Only exceptions thrown while requesting the token are caught here. The listener runs
        // later, outside this block.
        try {
            val availability = ServiceAvailability
            // The Firebase token is fetched unless HMS alone is available. When neither service is
            // available it is still tried.
            if (availability.isGmsAvailable() || !availability.isHmsAvailable()) {
                FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener {
                        // This path always reports business type 1.
                        MessageTokenRegister.sendRegistrationToServer(
                            it.token,
                            1
                        )
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
