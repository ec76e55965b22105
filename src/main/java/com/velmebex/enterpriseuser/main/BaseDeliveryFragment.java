/*
 * Adds Hilt wiring on top of DeliveryFragment. On attach it wraps the host context once, then asks
 * the fragment component, through BDeliveryFragmentEntryPoint, to inject the fragment. Both
 * onAttach overloads run the same two steps, and guards ensure the wrapper is built and injection
 * happens at most once per instance. getContext() and onGetLayoutInflater() hand out contexts
 * wrapped for this fragment's component.
 */
package com.velmebex.enterpriseuser.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.common.DeliveryFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseDeliveryFragment extends DeliveryFragment {
  private boolean injected = false;
  private boolean contextFixDisabled;
  private ContextWrapper contextWrapper;

  /**
   * Builds and caches the wrapper lazily, reading the context-fix flag at the same moment. Callers
   * reach this only once super.getContext() is non-null, after super.onAttach has run.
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
      // Before the first attach contextFixDisabled is still false, so an unattached fragment also
      // reports null here.
      return null;
    }
    // Reached with a live base context, or after detach when the fix is disabled. In the second
    // case the wrapper cached at attach time is returned.
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // The flag is set before the component call, so a second call skips injection; the flag never
    // resets. The androidx onAttach(Context) also invokes onAttach(Activity), so both overloads
    // reach this method.
    if (!injected) {
      injected = true;
      ((BDeliveryFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBDeliveryFragment((BDeliveryFragment) UnsafeCasts.unsafeCast(this));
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
    // A new wrapper is made around the inflater on every call, unlike contextWrapper, which is
    // built once and cached.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // If a wrapper already exists, its activity must be the one now attaching. Reattaching to a
    // different activity fails this check with the given message.
    Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
