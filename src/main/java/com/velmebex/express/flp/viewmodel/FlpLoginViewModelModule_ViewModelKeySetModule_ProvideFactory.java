/*
 * Supplies the FlpLoginViewModel key string to Dagger under the HiltViewModelMap.KeySet qualifier.
 * create() returns one shared factory held in InstanceHolder, and get() delegates to the static
 * provide(), which calls the module method.
 */
package com.velmebex.express.flp.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FlpLoginViewModelModule_ViewModelKeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FlpLoginViewModelModule_ViewModelKeySetModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, because a provides method may not yield null here.
    return Preconditions.checkNotNullFromProvides(FlpLoginViewModelModule.ViewModelKeySetModule.provide());
  }

  private static final class InstanceHolder {
    private static final FlpLoginViewModelModule_ViewModelKeySetModule_ProvideFactory INSTANCE = new FlpLoginViewModelModule_ViewModelKeySetModule_ProvideFactory();
  }
}
