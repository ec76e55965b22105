/*
 * Returns the wrapped fragment unchanged, letting it act as a ViewModelStoreOwner producer.
 */
package com.velmebex.express.placeorder

import androidx.fragment.app.Fragment

class ViewModelsOwnerProducer1(val fragment: Fragment) : (() -> Fragment) {
    override fun invoke(): Fragment {
        return fragment
    }

}
