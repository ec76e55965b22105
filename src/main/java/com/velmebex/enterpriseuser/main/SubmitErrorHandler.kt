/*
 * Toasts a submit error's message on the fragment, except that code 101939 shows nothing.
 */
package com.velmebex.enterpriseuser.main

import toast.ToastUtils

class SubmitErrorHandler(private val fragment: BDeliveryFragment) : (Int, String) -> Unit {
  override fun invoke(code: Int, msg: String) {
    if (code != 101939) {
      ToastUtils.userToast(fragment, msg)
    }
  }
}
