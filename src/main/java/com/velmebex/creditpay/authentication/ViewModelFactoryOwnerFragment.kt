package com.velmebex.creditpay.authentication

import androidx.fragment.app.Fragment

// FirstStepFragment 中第二个 viewModels() 的 ownerProducer：返回 Fragment 本身
class ViewModelFactoryOwnerFragment(private val fragment: Fragment) : () -> Fragment {
  /**
   * Always returns the same fragment, so its ViewModels share that fragment's lifetime.
   */
  override fun invoke(): Fragment = fragment
}
