/*
 * An optional hook that receives a service view; its default body does nothing.
 */
package placeorder.callback

import android.view.View

interface ServiceViewCallback {

    fun operationView(
        serviceView: View
    ) {

    }

}
