/*
 * Hilt layer for CChooseReceiverFragment on top of BChooseReceiverFragment from another package.
 * It keeps its own wrapper in componentContext4, its own fix flag and injected6, and it overrides
 * inject to use CChooseReceiverFragmentEntryPoint. The component is read by casting this fragment
 * to GeneratedComponentManagerHolder, so some ancestor must implement that interface.
 */
package com.velmebex.express.address;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.velmebex.enterpriseuser.receiveradderess.BChooseReceiverFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CChooseReceiverFragmentBase extends BChooseReceiverFragment {
  private ContextWrapper componentContext4;

  private boolean fragmentGetContextFixDisabled;

  private boolean injected6 = false;

  /**
   * Builds componentContext4 once; later calls keep it for the activity check in
   * onAttach(Activity).
   */
  private void initializeComponentContext() {
    if (componentContext4 == null) {
      componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null when there is no base context, unless the fix flag was disabled when the
    // wrapper was built.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext4;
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
    // injected6 is set first, so the call reached through super.onAttach and the one after it
    // inject only once.
    if (!injected6) {
      injected6 = true;
      ((CChooseReceiverFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCChooseReceiverFragment(UnsafeCasts.<CChooseReceiverFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The inflater also gets a component wrapper, so inflated views resolve through this
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext4;
    // Attaching to a second activity fails, because componentContext4 still wraps the first one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
