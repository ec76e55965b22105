/*
 * Dagger members injector that fills CreditPayHomeFragment's fcpSchemeImpl field from a provider.
 * injectMembers gets one FcpScheme per call and hands it to the static setter. Other code can call
 * that setter directly to set the field with a value it already holds.
 */
package com.velmebex.creditpay.home;

import com.velmebex.creditpay.api.FcpScheme;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class CreditPayHomeMembersInjector implements MembersInjector<CreditPayHomeFragment> {
  private final Provider<FcpScheme> fcpSchemeProvider;

  public CreditPayHomeMembersInjector(Provider<FcpScheme> fcpSchemeImplProvider) {
    this.fcpSchemeProvider = fcpSchemeImplProvider;
  }

  public static MembersInjector<CreditPayHomeFragment> create(
      Provider<FcpScheme> fcpSchemeImplProvider) {
    return new CreditPayHomeMembersInjector(fcpSchemeImplProvider);
  }

  @Override
  public void injectMembers(CreditPayHomeFragment instance) {
    // A new provider lookup on each injection, so two fragments share an FcpScheme only if the
    // provider's binding returns the same one.
    injectFcpSchemeImpl(instance, fcpSchemeProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.creditpay.home.CreditPayHomeFragment.fcpSchemeImpl")
  public static void injectFcpSchemeImpl(CreditPayHomeFragment instance, FcpScheme fcpSchemeImpl) {
    // The field is assigned directly, not through a setter, so it must stay visible to this class
    // in the same package.
    instance.fcpSchemeImpl = fcpSchemeImpl;
  }
}
