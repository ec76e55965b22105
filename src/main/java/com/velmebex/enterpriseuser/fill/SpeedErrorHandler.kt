/*
 * Error callback for the speed request. It resets the fragment, then stores the message in
 * mSpeedErrorMessage and ignores the code.
 */
package com.velmebex.enterpriseuser.fill

class SpeedErrorHandler(private val fragment: BaseFillFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.reset()
        fragment.mSpeedErrorMessage = message
    }
}
