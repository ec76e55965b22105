/*
 * Failure callback that resets the fragment, then stores the throwable's message, which is null
 * when none is given.
 */
package com.velmebex.enterpriseuser.fill

class SpeedThrowableHandler(private val fragment: BaseFillFragment) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.reset()
        fragment.mSpeedErrorMessage = e?.message
    }
}
