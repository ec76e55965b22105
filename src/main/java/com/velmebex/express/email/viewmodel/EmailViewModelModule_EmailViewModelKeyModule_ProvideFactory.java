/*
 * Supplies the string that Dagger adds to the Hilt view-model key set for the email view model,
 * taken from EmailViewModelModule.EmailViewModelKeyModule.provide(). get() and the static
 * provide() return the same value, and create() hands out one shared instance because the factory
 * holds no state.
 */
package com.velmebex.express.email.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class EmailViewModelModule_EmailViewModelKeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmailViewModelModule_EmailViewModelKeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EmailViewModelModule.EmailViewModelKeyModule.provide());
  }

  /**
   * The holder class loads on the first create() call, so the single instance is built lazily and
   * once.
   */
  private static final class InstanceHolder {
    private static final EmailViewModelModule_EmailViewModelKeyModule_ProvideFactory INSTANCE = new EmailViewModelModule_EmailViewModelKeyModule_ProvideFactory();
  }
}
