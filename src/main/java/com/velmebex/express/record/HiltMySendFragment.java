package com.velmebex.express.record;

import com.velmebex.enterpriseuser.record.MySendFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link ParcelPageFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the ParcelPageFragment members once, in place of its parent's injection.
 */
public abstract class HiltMySendFragment extends MySendFragment {
  private boolean injected6 = false;

  @Override
  protected void inject() {
    if (!injected6) {
      injected6 = true;
      ((MySendFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCMySendFragment((ParcelPageFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
