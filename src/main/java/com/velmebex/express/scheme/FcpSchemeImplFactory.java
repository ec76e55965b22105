/*
 * Creates FcpSchemeImpl in two steps. The no-argument constructor runs first. The schemeService
 * field is then filled through FcpSchemeImplMembersInjector. get() does both steps, so its result
 * is fully injected. The static newInstance() returns an object whose schemeService is still
 * unset.
 */
package com.velmebex.express.scheme;

import com.velmebex.express.scheme.api.SchemeService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FcpSchemeImplFactory implements Factory<FcpSchemeImpl> {
  private final Provider<SchemeService> schemeServiceProvider;

  public FcpSchemeImplFactory(Provider<SchemeService> schemeServiceProvider) {
    this.schemeServiceProvider = schemeServiceProvider;
  }

  @Override
  public FcpSchemeImpl get() {
    // Construction comes first, because the field can only be written on an existing object.
    FcpSchemeImpl instance = newInstance();
    // The SchemeService provider is resolved once per get() call and written straight into the new
    // instance's field.
    FcpSchemeImplMembersInjector.injectSchemeService(instance, schemeServiceProvider.get());
    return instance;
  }

  public static FcpSchemeImplFactory create(Provider<SchemeService> schemeServiceProvider) {
    return new FcpSchemeImplFactory(schemeServiceProvider);
  }

  /**
   * The caller must inject schemeService before using the result; until then the field keeps its
   * default value.
   */
  public static FcpSchemeImpl newInstance() {
    return new FcpSchemeImpl();
  }
}
