/*
 * Gives a fragment its host's dependency component and performs field injection a single time.
 * Whichever onAttach overload runs, it builds the component-aware context wrapper first and then
 * calls inject, which the injected flag guards. getContext returns the wrapper, and
 * onGetLayoutInflater inflates views through a wrapper tied to this fragment.
 */
package com.velmebex.common.record;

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

public abstract class HiltMyReceivedParcelListFragment extends MyParcelListFragment {
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixDisabled;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // The flag is set before the injection call, so a repeat call from the other onAttach overload
    // skips it; the cast assumes the runtime instance is a RecordTypeTwoFragment.
    if (!injected) {
        injected = true;
        ((MyReceivedParcelListFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMyReceivedParcelListFragment(((RecordTypeTwoFragment) UnsafeCasts.unsafeCast(this)));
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
    ContextWrapper contextWrapper = this.contextWrapper;
    // Allows a first attach or a reattach to the same activity, and fails otherwise with the
    // message shown.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
