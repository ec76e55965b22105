/*
 * Yields an AddressSupplier by calling the module's provideAddressSupplier on every get, with no
 * caching in this factory. The static helper lets callers take the same path without a factory
 * instance.
 */
package com.velmebex.express.user.address;

import com.velmebex.express.user.api.address.AddressSupplier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddressModule_ProvideAddressSupplierFactory implements Factory<AddressSupplier> {
  private final AddressModule module;

  public AddressModule_ProvideAddressSupplierFactory(AddressModule module) {
    this.module = module;
  }

  @Override
  public AddressSupplier get() {
    return provideAddressSupplier(module);
  }

  public static AddressModule_ProvideAddressSupplierFactory create(AddressModule module) {
    return new AddressModule_ProvideAddressSupplierFactory(module);
  }

  public static AddressSupplier provideAddressSupplier(AddressModule instance) {
    // A null from the module method raises an exception here instead of being handed on as a
    // dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressSupplier());
  }
}
