/*
 * Hilt layer for the address update fragment over AddressSupplierFragment. It keeps private copies
 * of the context wrapper, fix flag and injected flag, and it overrides inject to call
 * AddressUpdateFragmentEntryPoint. It gets the component by casting itself to
 * GeneratedComponentManagerHolder, so it relies on an ancestor to implement that interface.
 */
package com.velmebex.express.address;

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

public abstract class AddressUpdateFragmentBase extends AddressSupplierFragment {
  private ContextWrapper componentContext3;

  private boolean fragmentGetContextFixDisabled2;

  private boolean injected5 = false;

  private void initializeComponentContext() {
    if (componentContext3 == null) {
      componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // No base context means null, unless fragmentGetContextFixDisabled2 was set when the wrapper
    // was built.
    if (super.getContext() == null && !fragmentGetContextFixDisabled2) {
      return null;
    }
    initializeComponentContext();
    return componentContext3;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  protected void inject() {
    // Guards this level's injection only; super.onAttach may already dispatch here, and then the
    // explicit call after it is skipped.
    if (!injected5) {
      injected5 = true;
      ((AddressUpdateFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddressUpdateFragment(UnsafeCasts.<AddressUpdateFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context lets views inflated for this fragment reach its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext3;
    // Stops reattachment to a different activity, which would leave componentContext3 tied to the
    // old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
