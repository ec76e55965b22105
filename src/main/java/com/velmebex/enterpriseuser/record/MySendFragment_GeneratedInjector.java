package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link MySendFragment}.
 */
@OriginatingElement(
    topLevelClass = MySendFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MySendFragment_GeneratedInjector {
  /**
   * Called through the fragment's own component to fill its injected members.
   */
  void injectMySendFragment(MySendFragment mySendFragment);
}
