/*
 * Hands out AddressBookNavigator objects to the dependency graph; get and newInstance both call
 * the no-argument constructor, so every request yields a new navigator.
 */
package com.velmebex.express.address;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddressHelperFactory implements Factory<AddressBookNavigator> {
  @Override
  public AddressBookNavigator get() {
    return newInstance();
  }

  public static AddressHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressBookNavigator newInstance() {
    return new AddressBookNavigator();
  }

  /**
   * Lazy holder: the single factory is built on the first call to create and reused after that.
   */
  private static final class InstanceHolder {
    private static final AddressHelperFactory INSTANCE = new AddressHelperFactory();
  }
}
