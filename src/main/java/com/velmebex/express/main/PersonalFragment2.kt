/*
 * Hilt-injected fragment adding nothing to DeliveryIndexFragmentHiltBase; onDestroyView only calls
 * the superclass.
 */
package com.velmebex.express.main

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PersonalFragment2 @Inject constructor() : DeliveryIndexFragmentHiltBase() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
