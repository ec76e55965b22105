package com.velmebex.enterpriseuser.record;

import com.velmebex.enterpriseuser.fill.BaseFillFeeCalcFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link AlterParcelFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the AlterParcelFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_AlterParcelFragment extends BaseFillFeeCalcFragment {
  private boolean injected5 = false;

  @Override
  protected void inject() {
    if (!injected5) {
      injected5 = true;
      ((AlterParcelFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAlterParcelFragment((AlterParcelFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
