/*
 * Implements ServiceViewCallback with an operationView that leaves serviceView untouched.
 */
package com.velmebex.fill

import android.view.View
import placeorder.callback.ServiceViewCallback
import javax.inject.Inject

class PrintOrderServiceImpl @Inject constructor():ServiceViewCallback {
    override fun operationView(serviceView: View) {

    }
}
