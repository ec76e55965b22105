/*
 * Fills the schemeService field of an existing FcpSchemeImpl. The object can come from
 * FcpSchemeImplFactory or be built elsewhere. injectMembers resolves the provider and delegates to
 * the static injectSchemeService. The factory calls that static method directly, so both paths
 * write the field the same way.
 */
package com.velmebex.express.scheme;

import com.velmebex.express.scheme.api.SchemeService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FcpSchemeImplMembersInjector implements dagger.MembersInjector<FcpSchemeImpl> {
  private final Provider<SchemeService> schemeServiceProvider;

  public FcpSchemeImplMembersInjector(Provider<SchemeService> schemeServiceProvider) {
    this.schemeServiceProvider = schemeServiceProvider;
  }

  public static dagger.MembersInjector<FcpSchemeImpl> create(
      Provider<SchemeService> schemeServiceProvider) {
    return new FcpSchemeImplMembersInjector(schemeServiceProvider);
  }

  @Override
  public void injectMembers(FcpSchemeImpl instance) {
    // Each call asks the provider again. Injecting twice can therefore replace the field with a
    // different SchemeService.
    injectSchemeService(instance, schemeServiceProvider.get());
  }

  /**
   * The annotation names the field being written. A rename in FcpSchemeImpl must be matched here.
   */
  @InjectedFieldSignature("com.velmebex.express.scheme.FcpSchemeImpl.schemeService")
  public static void injectSchemeService(FcpSchemeImpl instance, SchemeService schemeService) {
    // Direct field access from this class requires schemeService to be non-private and visible in
    // this package.
    instance.schemeService = schemeService;
  }
}
