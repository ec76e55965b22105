package com.velmebex.express.fill;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.enterpriseuser.fill.FillFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Attaches a fragment component and injects on attach. inject() casts this to
 * ReceiverFillFragment, so only that subclass may extend it.
 */
public abstract class CFillFragmentBase extends FillFragment {
  /**
   * Context wrapper that carries the fragment component; created on first use.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read once, together with the wrapper. When true, getContext() still returns the wrapper after
   * the fragment detaches.
   */
  private boolean contextFixDisabled;

  // Guards against injecting more than once.
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super must run first: the wrapper is built from super.getContext(), which is only set once
    // the fragment is attached.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // With the getContext fix enabled, a detached fragment reports no context.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // Both onAttach overloads call this; the flag makes later calls no-ops. The runtime object
    // must implement GeneratedComponentManagerHolder, or the cast throws.
    if (!injected) {
      injected = true;
      ((CFillFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCFillFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated here get a context that carries the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment reattached to a different activity would keep a wrapper tied to the old one, so
    // this fails instead.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
