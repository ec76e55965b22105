/*
 * Dagger factory with no inputs that returns a new WalletCacheImpl from each get.
 */
package com.velmebex.express.flp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlpFactory implements Factory<WalletCacheImpl> {
  @Override
  public WalletCacheImpl get() {
    return newInstance();
  }

  public static FlpFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WalletCacheImpl newInstance() {
    return new WalletCacheImpl();
  }

  /**
   * Lazy holder: INSTANCE is built on first use of create and is shared by every caller.
   */
  private static final class InstanceHolder {
    private static final FlpFactory INSTANCE = new FlpFactory();
  }
}
