package com.velmebex.enterpriseuser.record;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link ParcelTaskDetailFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the ParcelTaskDetailFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_ParcelTaskDetailFragment extends OrderTaskDetailFragment {
  private boolean injected3 = false;

  @Override
  protected void inject() {
    if (!injected3) {
      injected3 = true;
      ((ParcelTaskDetailFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectParcelTaskDetailFragment((ParcelTaskDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
