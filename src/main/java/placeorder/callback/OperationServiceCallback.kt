package placeorder.callback

import android.view.View

interface OperationServiceCallback {

    fun operationServiceView(
        fristView: View, // pick view
        secondView: View,//sender view
        thirdView: View,//delivery view
        fourthView:View // rtsetting view
    )
}
