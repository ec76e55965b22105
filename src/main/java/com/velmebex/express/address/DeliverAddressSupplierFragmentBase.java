/*
 * Hilt layer over AddressSupplierFragment for DeliverAddressFragment. It holds its own wrapper,
 * fix flag and injected8, and it overrides inject without calling super.inject. That override
 * passes itself, cast to DeliverAddressFragment, to DeliverAddressSupplierFragmentEntryPoint. The
 * component comes from casting this fragment to GeneratedComponentManagerHolder.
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

public abstract class DeliverAddressSupplierFragmentBase extends AddressSupplierFragment {
  private ContextWrapper componentContext6;

  private boolean fragmentGetContextFixDisabled4;

  private boolean injected8 = false;

  private void initializeComponentContext() {
    if (componentContext6 == null) {
      componentContext6 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // No base context yields null unless fragmentGetContextFixDisabled4 was set true when the
    // wrapper was built.
    if (super.getContext() == null && !fragmentGetContextFixDisabled4) {
      return null;
    }
    initializeComponentContext();
    return componentContext6;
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
    // The flag is set before the call: super.onAttach may already dispatch here, so the second
    // call is skipped.
    if (!injected8) {
      injected8 = true;
      ((DeliverAddressSupplierFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDeliverAddressSupplierFragment(UnsafeCasts.<DeliverAddressFragment>unsafeCast(this));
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
    ContextWrapper wrapper = componentContext6;
    // Reattaching to a different activity fails, since componentContext6 still wraps the first
    // one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
