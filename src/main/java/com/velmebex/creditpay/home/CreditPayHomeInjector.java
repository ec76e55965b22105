package com.velmebex.creditpay.home;

/**
 * Hilt entry point used by HiltCreditPayHomeFragment to inject a CreditPayHomeFragment.
 */
@dagger.hilt.InstallIn(value = {qb.c_2.class})
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(topLevelClass = com.velmebex.creditpay.home.CreditPayHomeFragment.class)
public interface CreditPayHomeInjector {
  void injectCreditPayHomeFragment(com.velmebex.creditpay.home.CreditPayHomeFragment hiltCreditPayHomeFragment);
}
