package com.velmebex.enterpriseuser.record;

import com.velmebex.common.record.MyParcelListFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link MyReceiveParcelListFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the MyReceiveParcelListFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_MyReceiveParcelListFragment extends MyParcelListFragment {
  private boolean injected6 = false;

  @Override
  protected void inject() {
    if (!injected6) {
      injected6 = true;
      ((MyReceiveParcelListFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMyReceiveParcelListFragment((MyReceiveParcelListFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
