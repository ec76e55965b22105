/*
 * Hilt entry point in the fragment component; HiltAuthenticationFragment casts its component to it
 * to inject AuthenticationFragment's fields.
 */
package com.velmebex.creditpay.authentication;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AuthenticationFragment.class
)
@GeneratedEntryPoint
public interface AuthenticationEntryPoint {
  void injectAuthenticationFragment(AuthenticationFragment arg0);
}
