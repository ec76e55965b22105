package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link RouteFragment}.
 */
@OriginatingElement(
    topLevelClass = RouteFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RouteFragment_GeneratedInjector {
  /**
   * Hilt merges this into FragmentComponent, which implements it to inject the given fragment.
   */
  void injectRouteFragment(RouteFragment routeFragment);
}
