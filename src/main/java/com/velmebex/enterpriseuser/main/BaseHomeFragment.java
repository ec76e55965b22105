/*
 * Adds Hilt wiring on top of HomeFragment. When the fragment attaches, it creates a
 * component-aware context wrapper once and then injects the fragment via BHomeFragmentEntryPoint.
 * Both onAttach overloads share these steps, and guards keep each to a single run per instance.
 * getContext() and onGetLayoutInflater() expose contexts wrapped for the fragment component.
 */
package com.velmebex.enterpriseuser.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.common.HomeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseHomeFragment extends HomeFragment {
  private boolean injected = false;
  private boolean contextFixDisabled;
  private ContextWrapper contextWrapper;

  /**
   * Lazily creates and caches the wrapper and the fix flag together. The base context must already
   * be set, which both onAttach overloads ensure by calling super first.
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
      // contextFixDisabled is false until the first attach, so an unattached fragment reports null
      // too.
      return null;
    }
    // With the fix disabled, a detached fragment falls through to here and gets back the wrapper
    // cached during its last attach.
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // The flag is set before the component call, so whichever onAttach overload runs second finds
    // it true and skips. It is never cleared.
    if (!injected) {
      injected = true;
      ((BHomeFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBHomeFragment((DeliveryHomeFragment) UnsafeCasts.unsafeCast(this));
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
    // Wraps the inflater freshly on each call instead of reusing the cached contextWrapper.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper from an earlier attach must point to the same activity as this one; a different
    // activity makes the check fail.
    Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
