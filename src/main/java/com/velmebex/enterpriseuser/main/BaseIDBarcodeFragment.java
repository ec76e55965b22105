/*
 * Adds Hilt wiring on top of IDBarcodeFragment. On attach it wraps the host context once and then
 * injects the fragment through BIDBarcodeFragmentEntryPoint. Both onAttach overloads repeat these
 * two steps, and guards make wrapper creation and injection happen at most once per instance.
 * getContext() and onGetLayoutInflater() return contexts tied to the fragment component.
 */
package com.velmebex.enterpriseuser.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.express.main.IDBarcodeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseIDBarcodeFragment extends IDBarcodeFragment {
  private boolean injected = false;
  private boolean contextFixDisabled;
  private ContextWrapper contextWrapper;

  /**
   * Creates the wrapper and reads the fix flag only on the first call. The base context must
   * already be present, as super.onAttach has run in both overloads before this.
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
      // contextFixDisabled stays false until the first attach, so before that this branch always
      // returns null.
      return null;
    }
    // After detach with the fix disabled, this path returns the wrapper created at the earlier
    // attach rather than null.
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // The flag is set before calling the component, so the second onAttach overload finds it true
    // and does not inject again. It never resets.
    if (!injected) {
      injected = true;
      ((BIDBarcodeFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBIDBarcodeFragment((BIDBarcodeFragment) UnsafeCasts.unsafeCast(this));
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
    // Every call wraps the inflater in a new component-aware context; contextWrapper is not reused
    // here.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // An existing wrapper must map to the activity now attaching. Moving the same instance to
    // another activity fails here with the given message.
    Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
