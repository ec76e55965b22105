/*
 * Shows a Throwable's message as a user toast on the fragment, and shows nothing for a null error
 * or message.
 */
package com.velmebex.enterpriseuser.fill

import toast.ToastUtils

internal class BaseFillFragmentDataObserver2Error(private val baseFillFragment: BaseFillFragment):(Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.message?.let {
            ToastUtils.userToast(baseFillFragment, it)
        }
    }
}
