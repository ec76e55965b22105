package com.velmebex.express.record;

import com.velmebex.enterpriseuser.record.MyReceiveParcelListFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link SendParcelRecordFragment}: the component comes from the top Hilt base of the chain; this
 * level injects the SendParcelRecordFragment members once, in place of its parent's injection.
 */
public abstract class HiltReceivedParcelListFragment extends MyReceiveParcelListFragment {
  private boolean injected4 = false;

  @Override
  protected void inject() {
    if (!injected4) {
      injected4 = true;
      ((MyReceiveReceivedParcelListFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCMyReceiveReceivedParcelListFragment((SendParcelRecordFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
