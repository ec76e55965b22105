/*
 * Supplies the PersonViewModel key string from PersonViewModelModule.KeySetModule to Hilt's key
 * set. create returns one lazily built shared factory. provide wraps the module call in
 * checkNotNullFromProvides, so a null key throws instead of entering the set.
 */
package com.velmebex.express.person.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PersonViewModelKeySetFactory implements Factory<String> {
  private static final class InstanceHolder {
    private static final PersonViewModelKeySetFactory INSTANCE = new PersonViewModelKeySetFactory();
  }

  @Override
  public String get() {
    return provide();
  }

  public static PersonViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PersonViewModelModule.KeySetModule.provide());
  }
}
