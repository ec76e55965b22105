package com.velmebex.common.compensation;

import com.velmebex.common.record.MyParcelListFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link CompensatingFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the CompensatingFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_CompensatingFragment extends MyParcelListFragment {
  private boolean injected6 = false;

  @Override
  protected void inject() {
    if (!injected6) {
      injected6 = true;
      ((CompensatingFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCompensatingFragment((CompensatingFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
