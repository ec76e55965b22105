/*
 * Adds attach-time setup for InquireRouteFragment on top of BaseInquireRouteFragment, with its own
 * wrapper, flag and injected13. Each onAttach runs the superclass version first, then wraps the
 * context and injects at this level through InquireRouteFragment_GeneratedInjector. Because
 * inject() is overridden without calling super, every inject() call from the superclass attach
 * code dispatches to the most-derived override, and the flag lets only the first one do work.
 */
package com.velmebex.express.parcel.query.ui;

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

public abstract class Hilt_InquireRouteFragment extends BaseInquireRouteFragment {
  private ContextWrapper componentContext9;

  private boolean contextFixDisabled6;

  private boolean injected13 = false;

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext9;
    // This applies the same same-activity rule as the base class, checked only against
    // componentContext9.
    Preconditions.checkState(wrapper == null
    || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext9 == null) {
      componentContext9 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled6 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while not attached, unless contextFixDisabled6 was set at an earlier attach.
    if (super.getContext() == null && !contextFixDisabled6) {
      return null;
    }
    initializeComponentContext();
    return componentContext9;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void inject() {
    if (!injected13) {
      // The component is reached through a GeneratedComponentManagerHolder cast, so this instance
      // must implement that interface at runtime or the cast fails.
      injected13 = true;
      ((InquireRouteFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInquireRouteFragment(((InquireRouteFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}
