package com.velmebex.express.record;

import com.velmebex.enterpriseuser.record.MyReceiveFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link RecordPagerFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the RecordPagerFragment members once, in place of its parent's injection.
 */
public abstract class HiltMyReceiveFragment extends MyReceiveFragment {
  private boolean injected2 = false;

  @Override
  protected void inject() {
    if (!injected2) {
      injected2 = true;
      ((MyReceiverFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCMyReceiverFragment((RecordPagerFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
