/*
 * Adds attach-time setup for QuickInquireRouteFragment on top of InquireRouteFragment, with its
 * own wrapper, flag and injected14. Each onAttach runs the superclass chain first, then checks,
 * wraps and calls inject(). Unless a subclass overrides it again, this inject() receives every
 * inject() call made during attach, so injection through
 * QuickInquireRouteFragment_GeneratedInjector happens at most once per instance.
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

public abstract class Hilt_QuickInquireRouteFragment extends InquireRouteFragment {
  private ContextWrapper componentContext10;

  private boolean contextFixDisabled7;

  private boolean injected14 = false;

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext10;
    // The same-activity check here looks only at componentContext10.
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
    if (componentContext10 == null) {
      // super.getContext() resolves to the nearest override above this class, not necessarily the
      // host's raw context, so the wrapper may wrap another wrapper.
      componentContext10 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled7 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach; after detach it does so only while contextFixDisabled7
    // is false.
    if (super.getContext() == null && !contextFixDisabled7) {
      return null;
    }
    initializeComponentContext();
    return componentContext10;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void inject() {
    if (!injected14) {
      // The flag is set first so repeated onAttach calls skip the injector.
      injected14 = true;
      ((QuickInquireRouteFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectQuickInquireRouteFragment(((QuickInquireRouteFragment) UnsafeCasts.unsafeCast(this)));
    }
  }
}
