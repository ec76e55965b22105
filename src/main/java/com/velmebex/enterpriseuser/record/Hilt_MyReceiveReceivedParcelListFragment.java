package com.velmebex.enterpriseuser.record;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link MyReceiveReceivedParcelListFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the MyReceiveReceivedParcelListFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_MyReceiveReceivedParcelListFragment extends MyReceiveParcelListFragment {
  private boolean injected7 = false;

  @Override
  protected void inject() {
    if (!injected7) {
      injected7 = true;
      ((MyReceiveReceivedParcelListFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMyReceiveReceivedParcelListFragment((MyReceiveReceivedParcelListFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
