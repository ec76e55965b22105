/*
 * Entry point installed in the fragment component through which the generated component injects
 * CreditPayHomeFragment's fields.
 */
package com.velmebex.creditpay.home;

@dagger.hilt.InstallIn(value = {dagger.hilt.android.components.FragmentComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(topLevelClass = com.velmebex.creditpay.home.CreditPayHomeFragment.class)
public interface CreditPayHomeInjector {
  void injectCreditPayHomeFragment(com.velmebex.creditpay.home.CreditPayHomeFragment hiltCreditPayHomeFragment);
}
