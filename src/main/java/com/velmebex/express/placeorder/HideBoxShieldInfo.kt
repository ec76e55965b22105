/*
 * Click handler that hides the group_info_2 group in the fragment's view; the ImageView passed in
 * is ignored.
 */
package com.velmebex.express.placeorder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.velmebex.express.ph.R

internal class HideBoxShieldInfo internal constructor(
    private val fragment: BasePlaceOrderFragment
) : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        fragment.requireView().findViewById<Group>(R.id.group_info_2).visibility = View.GONE
    }

}
