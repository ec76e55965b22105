/*
 * Builds KAParcelHomeFragment instances, which need no dependencies. get() delegates to
 * newInstance(), which calls the no-argument constructor, and create() returns one shared factory
 * held in a nested class.
 */
package com.velmebex.enterpriseuser.record;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KAParcelHomeFragment_Factory implements Factory<KAParcelHomeFragment> {
  @Override
  public KAParcelHomeFragment get() {
    // Returns a new fragment on every call, since nothing is cached.
    return newInstance();
  }

  public static KAParcelHomeFragment_Factory create() {
    // The JVM initializes InstanceHolder once, on first access, so every caller gets the same
    // factory object.
    return InstanceHolder.INSTANCE;
  }

  public static KAParcelHomeFragment newInstance() {
    return new KAParcelHomeFragment();
  }

  private static final class InstanceHolder {
    private static final KAParcelHomeFragment_Factory INSTANCE = new KAParcelHomeFragment_Factory();
  }
}
