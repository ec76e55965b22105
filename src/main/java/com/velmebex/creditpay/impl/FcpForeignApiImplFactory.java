/*
 * Dagger factory with no dependencies: every get or newInstance call builds a new
 * FcpForeignApiImpl, while create always returns the same factory object.
 */
package com.velmebex.creditpay.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FcpForeignApiImplFactory implements Factory<FcpForeignApiImpl> {
  @Override
  public FcpForeignApiImpl get() {
    return newInstance();
  }

  public static FcpForeignApiImplFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FcpForeignApiImpl newInstance() {
    return new FcpForeignApiImpl();
  }

  /**
   * The JVM initializes this class on the first access to INSTANCE, so the shared factory is
   * created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final FcpForeignApiImplFactory INSTANCE = new FcpForeignApiImplFactory();
  }
}
