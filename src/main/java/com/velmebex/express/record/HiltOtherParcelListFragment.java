package com.velmebex.express.record;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link RecordListPageFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the RecordListPageFragment members once, in place of its parent's injection.
 */
public abstract class HiltOtherParcelListFragment extends ParcelDetailPageFragment {
  private boolean injected8 = false;

  @Override
  protected void inject() {
    if (!injected8) {
      injected8 = true;
      ((MyReceiveOtherParcelListFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCMyReceiveOtherParcelListFragment((RecordListPageFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
