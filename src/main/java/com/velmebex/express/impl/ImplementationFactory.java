/*
 * Dagger factory for MaterialActionImpl, which takes no dependencies. create() hands out one
 * shared factory, while get() and newInstance() build a new MaterialActionImpl on every call.
 */
package com.velmebex.express.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImplementationFactory implements Factory<MaterialActionImpl> {
  @Override
  public MaterialActionImpl get() {
    return newInstance();
  }

  public static ImplementationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaterialActionImpl newInstance() {
    return new MaterialActionImpl();
  }

  /**
   * INSTANCE is built the first time create() touches this holder class, and JVM class
   * initialization makes that one-time creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final ImplementationFactory INSTANCE = new ImplementationFactory();
  }
}
