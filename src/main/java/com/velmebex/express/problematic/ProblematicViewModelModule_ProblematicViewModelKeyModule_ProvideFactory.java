/*
 * Supplies the ProblematicViewModel key string for Hilt's view model key set by delegating to
 * ProblematicViewModelKeyModule.provide. The factory holds no state, so create hands out one
 * shared instance.
 */
package com.velmebex.express.problematic;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProblematicViewModelModule_ProblematicViewModelKeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProblematicViewModelModule_ProblematicViewModelKeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so the key set never
    // receives a null entry.
    return checkNotNullFromProvides(ProblematicViewModelModule.ProblematicViewModelKeyModule.provide());
  }

  // The holder class delays building the shared instance until create is first called.
  private static final class InstanceHolder {
    private static final ProblematicViewModelModule_ProblematicViewModelKeyModule_ProvideFactory INSTANCE = new ProblematicViewModelModule_ProblematicViewModelKeyModule_ProvideFactory();
  }
}
