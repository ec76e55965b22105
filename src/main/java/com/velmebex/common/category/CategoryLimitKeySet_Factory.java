/*
 * Supplies the string that adds CategoryLimitViewModel to Hilt's view-model key set. It calls the
 * key-set module's provide() and rejects a null result. create() always hands out the same
 * stateless instance.
 */
package com.velmebex.common.category;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CategoryLimitKeySet_Factory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a missing key fails
    // here rather than inside Hilt's lookup.
    return Preconditions.checkNotNullFromProvides(CategoryLimitViewModelHiltModules.CategoryLimitKeySetModule.provide());
  }

  public static CategoryLimitKeySet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is loaded only when create() first runs, so the single instance is built
   * lazily and once per class loader.
   */
  private static final class InstanceHolder {
    private static final CategoryLimitKeySet_Factory INSTANCE = new CategoryLimitKeySet_Factory();
  }
}
