package com.velmebex.enterpriseuser.record;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link RecordListIndexFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the RecordListIndexFragment members once, in place of its parent's injection.
 */
public abstract class Hilt_RecordListIndexFragment extends RecordListFragment {
  private boolean injected2 = false;

  @Override
  protected void inject() {
    if (!injected2) {
      injected2 = true;
      ((RecordListIndexFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRecordListIndexFragment((RecordListIndexFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
