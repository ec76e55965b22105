/*
 * Supplies ParcelQueryApiImpl objects that need no dependencies; create() hands out one shared
 * factory, while each get() builds a new instance.
 */
package com.velmebex.express.parcel.query.api.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParcelQueryApiImpl_Factory implements Factory<ParcelQueryApiImpl> {
  @Override
  public ParcelQueryApiImpl get() {
    return newInstance();
  }

  public static ParcelQueryApiImpl_Factory create() {
    // The holder class loads on the first call, so the shared factory is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static ParcelQueryApiImpl newInstance() {
    return new ParcelQueryApiImpl();
  }

  private static final class InstanceHolder {
    private static final ParcelQueryApiImpl_Factory INSTANCE = new ParcelQueryApiImpl_Factory();
  }
}
