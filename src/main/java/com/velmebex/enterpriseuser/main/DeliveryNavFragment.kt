/*
 * Supplies BaseDeliveryIndexFragment with the concrete fragment classes for its order,
 * batch-print, receipt and record pages through overridden properties. Each getter returns a Class
 * rather than an instance, so no fragment is created here.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.fragment.BaseFragment
import com.velmebex.enterpriseuser.record.RecordListIndexFragment
import com.velmebex.express.order.batch.BBatchPrintFragment
import com.velmebex.express.order.print.BPrintOrderFragment
import com.velmebex.express.placeorder.BUserDeliveryFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DeliveryNavFragment @Inject constructor() : BaseDeliveryIndexFragment() {

  /**
   * The order page is typed as exactly BUserDeliveryFragment, which is narrower than the other
   * three properties.
   */
  override val orderPageFragment: Class<BUserDeliveryFragment>
    get() = BUserDeliveryFragment::class.java

  override val batchPrintFragment: Class<out BaseFragment>
    get() = BBatchPrintFragment::class.java

  override val receiptPageFragment: Class<out BaseFragment>
    get() = BPrintOrderFragment::class.java

  override val recordFragment: Class<out BaseFragment>
    get() = RecordListIndexFragment::class.java


  override fun onDestroyView() {

    super.onDestroyView()

  }
}
