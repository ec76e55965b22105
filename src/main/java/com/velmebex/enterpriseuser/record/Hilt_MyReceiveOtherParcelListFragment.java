package com.velmebex.enterpriseuser.record;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link MyReceiveOtherParcelListFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the MyReceiveOtherParcelListFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_MyReceiveOtherParcelListFragment extends MyReceiveParcelListFragment {
  private boolean injected4 = false;

  @Override
  protected void inject() {
    if (!injected4) {
      injected4 = true;
      ((MyReceiveOtherParcelListFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMyReceiveOtherParcelListFragment((MyReceiveOtherParcelListFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
