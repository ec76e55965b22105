package com.velmebex.express.main

import toast.userToast

internal class SubmitOrderErrorHandler(private val fragment: CDeliveryFragment) :
    Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        // Error code 101939 is not shown to the user
        if (code != 101939) {
            // Any other code shows the server message as a toast.
            fragment.userToast(message)
        }
    }
}
