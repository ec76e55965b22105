package com.velmebex.creditpay.authentication

import androidx.fragment.app.Fragment

// FirstStepFragment 中 viewModels() 的 ownerProducer：返回 Fragment 本身作为 ViewModelStoreOwner
class ViewModelOwnerFragment(private val fragment: Fragment) : () -> Fragment {
  /**
   * Always returns the same fragment, so its ViewModels share that fragment's lifetime.
   */
  override fun invoke(): Fragment = fragment
}
