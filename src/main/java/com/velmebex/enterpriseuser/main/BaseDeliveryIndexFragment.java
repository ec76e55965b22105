/*
 * Adds Hilt wiring on top of DeliveryIndexFragment. On attach it wraps the host context once and
 * then injects the fragment through BDeliveryIndexFragmentEntryPoint. Both onAttach overloads
 * perform these steps, with guards that keep wrapper creation and injection to one time per
 * instance. getContext() returns the cached component-aware wrapper, and onGetLayoutInflater()
 * wraps each inflater so inflated views see the fragment's component.
 */
package com.velmebex.enterpriseuser.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.express.main.DeliveryIndexFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseDeliveryIndexFragment extends DeliveryIndexFragment {
  private boolean injected = false;
  private boolean contextFixDisabled;
  private ContextWrapper contextWrapper;

  /**
   * Runs only after super.onAttach has supplied a base context. Both the wrapper and the fix flag
   * are captured once and kept for the fragment's lifetime.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, report no context unless the get-context fix is disabled
    if (super.getContext() == null && !contextFixDisabled) {
      // contextFixDisabled starts false, so a fragment that was never attached also returns null
      // from this branch.
      return null;
    }
    // Reached with a live base context, or after detach when the fix is disabled, in which case
    // the stale wrapper from the earlier attach is returned.
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // Setting the flag first means only the first of the two onAttach paths injects; later
    // attaches never inject again.
    if (!injected) {
      injected = true;
      ((BDeliveryIndexFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBDeliveryIndexFragment((DeliveryNavFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call builds a fresh wrapper around the inflater rather than reusing contextWrapper.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // An existing wrapper must resolve to the activity now attaching. Attaching the same instance
    // to another activity fails here.
    Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
