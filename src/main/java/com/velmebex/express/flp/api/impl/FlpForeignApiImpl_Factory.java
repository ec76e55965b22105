/*
 * Dagger factory with no dependencies that constructs a fresh FlpForeignApiImpl on every get,
 * through the static newInstance.
 */
package com.velmebex.express.flp.api.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlpForeignApiImpl_Factory implements Factory<FlpForeignApiImpl> {
  @Override
  public FlpForeignApiImpl get() {
    return newInstance();
  }

  public static FlpForeignApiImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlpForeignApiImpl newInstance() {
    return new FlpForeignApiImpl();
  }

  /**
   * create returns this one shared instance, which is built when the holder class is first loaded;
   * the factory keeps no state.
   */
  private static final class InstanceHolder {
    private static final FlpForeignApiImpl_Factory INSTANCE = new FlpForeignApiImpl_Factory();
  }
}
