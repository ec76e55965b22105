/*
 * Handles a submit that returns courier data. It opens CourierFillFragment in the shell activity
 * with that data, marks the submit as sent, and a second later reports success to the fragment.
 * Null data does nothing, and so does a fragment whose view lacks the submitOrder button.
 */
package com.velmebex.enterpriseuser.main

import android.os.Bundle
import android.widget.Button
import com.velmebex.enterpriseuser.fill.CourierFillFragment
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.base.ui.UserShellActivity
import org.jetbrains.anko.startActivity
import com.velmebex.express.ph.R

class SubmitResultHandler(private val fragment: BDeliveryFragment) : (Int, String, CourierData?) -> Unit {
  override fun invoke(code: Int, msg: String, data: CourierData?) {
    data?.let {
      if (fragment.view?.findViewById<Button>(R.id.submitOrder) != null) {
        val params = Bundle()
        params.putSerializable("courier_data", it)
        params.putBoolean("haveCourier", true)
        fragment.requireActivity().startActivity<UserShellActivity>(
          "fragment_class_name" to CourierFillFragment::class.java.canonicalName,
          "params" to params
        )
        // The delayed check guards against the view having been destroyed during the 1000 ms wait.
        // submitSent is set at once, before this check runs.
        fragment.view?.findViewById<Button>(R.id.submitOrder)?.postDelayed({
          if (fragment.view?.findViewById<Button>(R.id.submitOrder) != null) {
            fragment.submitSuccess()
          }
        }, 1000)
        fragment.submitSent = true
      }
    }
  }
}
