/*
 * Hilt entry point in the activity component; HiltCreditPayActivity casts its component to it to
 * inject CreditPayShellActivity's fields.
 */
package com.velmebex.creditpay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CreditPayShellActivity.class
)
@GeneratedEntryPoint
public interface CreditPayEntryPoint {
  void injectCreditPayShellActivity(CreditPayShellActivity arg0);
}
