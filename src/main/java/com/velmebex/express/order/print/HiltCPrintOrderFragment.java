/*
 * Adds Hilt injection for CPrintOrderFragment on top of BasePrintOrderFragment. Attaching wraps
 * the host context around this fragment and then injects once through CPrintOrderFragmentInjector.
 * getContext returns the wrapper, and layout inflation runs over a wrapped context, so views can
 * reach the fragment component.
 */
package com.velmebex.express.order.print;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCPrintOrderFragment extends BasePrintOrderFragment {
  private boolean injected = false;

  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  /**
   * Only the first call with no wrapper does any work; it also records the context-fix flag at
   * that moment.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }}

  @Override
  public Context getContext() {
    // With the flag false, which is its value before the first attach, a missing base context
    // returns null; with it true, the stored wrapper outlives detach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // This runs once per instance even though both attach overloads reach it. The cast requires
    // this object to also be a GeneratedComponentManagerHolder.
    if (!injected) {
      injected = true;
      ((CPrintOrderFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCPrintOrderFragment(UnsafeCasts.<CPrintOrderFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A repeat attach from a different activity than the one behind the wrapper fails this check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
