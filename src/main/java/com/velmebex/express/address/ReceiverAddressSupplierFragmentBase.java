/*
 * Hilt layer for ReceiverAddressSupplierFragment over AddressSupplierFragment. It keeps a private
 * wrapper in componentContext5, its own fix flag and injected7, and it overrides inject without
 * calling super.inject. That override routes injection through
 * ReceiverAddressSupplierFragmentEntryPoint. The component is reached by casting this fragment to
 * GeneratedComponentManagerHolder.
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

public abstract class ReceiverAddressSupplierFragmentBase extends AddressSupplierFragment {
  private ContextWrapper componentContext5;

  private boolean fragmentGetContextFixDisabled3;

  private boolean injected7 = false;

  private void initializeComponentContext() {
    if (componentContext5 == null) {
      componentContext5 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null is returned for a missing base context unless fragmentGetContextFixDisabled3 was set
    // when the wrapper was built.
    if (super.getContext() == null && !fragmentGetContextFixDisabled3) {
      return null;
    }
    initializeComponentContext();
    return componentContext5;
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
    // injected7 is set before the call, so the dispatch from super.onAttach and the explicit call
    // below inject only once.
    if (!injected7) {
      injected7 = true;
      ((ReceiverAddressSupplierFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReceiverAddressSupplierFragment(UnsafeCasts.<ReceiverAddressSupplierFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a component-bound context through this wrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext5;
    // Fails on reattachment to another activity, since componentContext5 still wraps the first
    // one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
