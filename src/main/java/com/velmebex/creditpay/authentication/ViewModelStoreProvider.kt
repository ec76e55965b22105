package com.velmebex.creditpay.authentication

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// FirstStepFragment 中 viewModels() 的 storeProducer：获取 ownerProducer 返回对象的 ViewModelStore
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
  /**
   * ownerProducer runs on every invoke. The store itself is not cached here.
   */
  override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
