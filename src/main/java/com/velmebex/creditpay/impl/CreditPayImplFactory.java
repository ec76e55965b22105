/*
 * Stateless Dagger factory that builds a new FcpCacheApiImpl through the no-argument constructor
 * on every get call. Because it has no state, create hands out one shared factory instance.
 */
package com.velmebex.creditpay.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreditPayImplFactory implements Factory<FcpCacheApiImpl> {
  @Override
  public FcpCacheApiImpl get() {
    return newInstance();
  }

  public static CreditPayImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FcpCacheApiImpl newInstance() {
    return new FcpCacheApiImpl();
  }

  /**
   * The holder class is loaded on the first create call, which gives lazy, thread-safe creation of
   * the single factory instance.
   */
  private static final class InstanceHolder {
    private static final CreditPayImplFactory INSTANCE = new CreditPayImplFactory();
  }
}
