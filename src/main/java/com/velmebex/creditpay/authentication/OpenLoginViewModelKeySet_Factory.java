/*
 * Supplies the OpenLoginViewModel key string from OpenLoginViewModelModule's key module, through a
 * single stateless factory instance that create hands out.
 */
package com.velmebex.creditpay.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class OpenLoginViewModelKeySet_Factory implements Factory<String> {
  @Override
  public String get() {
    // Same value as the static provide; the instance form exists for callers that need a Factory.
    return provide();
  }

  public static OpenLoginViewModelKeySet_Factory create() {
    // The instance is created lazily when InstanceHolder is first loaded, with no explicit
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Null from the module would fail here; the constant string rules that out.
    return Preconditions.checkNotNullFromProvides(OpenLoginViewModelModule.OpenLoginViewModelKeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OpenLoginViewModelKeySet_Factory INSTANCE = new OpenLoginViewModelKeySet_Factory();
  }
}
