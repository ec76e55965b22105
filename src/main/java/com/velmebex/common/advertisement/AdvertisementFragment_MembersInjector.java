/*
 * Dagger members injector for AdvertisementFragment. It keeps a SchemeService provider, and
 * injectMembers pulls one instance from it and writes it into the fragment's schemeService field.
 * The static create and injectSchemeService methods let the generated component build the injector
 * or set the field directly.
 */
package com.velmebex.common.advertisement;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import com.velmebex.express.scheme.api.SchemeService;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdvertisementFragment_MembersInjector implements MembersInjector<AdvertisementFragment> {
  private final Provider<SchemeService> schemeServiceProvider;

  public AdvertisementFragment_MembersInjector(Provider<SchemeService> schemeServiceProvider) {
    this.schemeServiceProvider = schemeServiceProvider;
  }

  public static MembersInjector<AdvertisementFragment> create(
      Provider<SchemeService> schemeServiceProvider) {
    return new AdvertisementFragment_MembersInjector(schemeServiceProvider);
  }

  @Override
  public void injectMembers(AdvertisementFragment instance) {
    // A new get() runs on each injection, so whether fragments share one SchemeService depends
    // only on how the provider is bound.
    injectSchemeService(instance, schemeServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.advertisement.AdvertisementFragment.schemeService")
  public static void injectSchemeService(AdvertisementFragment instance,
      SchemeService schemeService) {
    instance.schemeService = schemeService;
  }
}
