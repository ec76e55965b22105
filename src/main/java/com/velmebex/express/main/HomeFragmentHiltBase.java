/*
 * Adds Hilt member injection to a HomeFragment subclass. inject() takes the component by casting
 * this object to GeneratedComponentManagerHolder, then injects through CHomeFragmentInjector with
 * this object passed as MainFragment, so the runtime object must be both. Each onAttach overload
 * creates the context wrapper once before injecting, and getContext() and the layout inflater
 * return that wrapper.
 */
package com.velmebex.express.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.common.HomeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeFragmentHiltBase extends HomeFragment {
  /**
   * Created on the first attach and never replaced; the Activity onAttach checks later attaches
   * against it.
   */
  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  /**
   * Set on the first injection so the second onAttach overload does not inject again.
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
    // Detached with the fix flag not disabled: returns null rather than the wrapper from a
    // previous attach.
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
      ((CHomeFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCHomeFragment((MainFragment) UnsafeCasts.<MainFragment>unsafeCast(this));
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
    // Wraps the inflater's context so views inflated here can reach the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Allows the first attach and re-attaching to the same activity; a different activity throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); 
    initializeComponentContext();
    inject();
  }
}
