/*
 * Adds Hilt member injection to a DeliveryIndexFragment subclass. The component comes from casting
 * this object to GeneratedComponentManagerHolder, and members are injected through
 * CDeliveryIndexFragmentInjector with this object passed as PersonalFragment2, so the runtime
 * object must satisfy both types. Each onAttach overload wraps the host context once and then
 * injects once; getContext() and the inflater expose that wrapper.
 */
package com.velmebex.express.main;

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

public abstract class DeliveryIndexFragmentHiltBase extends DeliveryIndexFragment {
  /**
   * Built on the first attach and reused afterwards; its activity is compared against any later
   * Activity attach.
   */
  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  /**
   * Keeps injection to one call per instance across both onAttach overloads.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached with the fix flag not disabled, this gives null instead of the wrapper kept
    // from an earlier attach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CDeliveryIndexFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCDeliveryIndexFragment((PersonalFragment2) UnsafeCasts.<PersonalFragment2>unsafeCast(this));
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
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the inflater's context so inflated views resolve this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if the fragment is attached to a different activity than the one its wrapper was
    // built from; a first attach passes.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); 
    initializeComponentContext();
    inject();
  }
}
