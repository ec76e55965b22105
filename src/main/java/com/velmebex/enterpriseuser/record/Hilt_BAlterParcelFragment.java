package com.velmebex.enterpriseuser.record;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link BAlterParcelFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the BAlterParcelFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_BAlterParcelFragment extends AlterParcelFragment {
  private boolean injected6 = false;

  @Override
  protected void inject() {
    if (!injected6) {
      injected6 = true;
      ((BAlterParcelFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBAlterParcelFragment((BAlterParcelFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
