/*
 * Adds Hilt injection to a FillFragment subclass. On attach it wraps the host context once, then
 * injects BFillFragment through BFillFragmentEntryPoint. It keeps no component manager: inject()
 * casts itself to GeneratedComponentManagerHolder, so an ancestor must implement that interface.
 * Its inject() overrides the superclass one and does not call it, so only the BFillFragment
 * injection runs.
 */
package com.velmebex.enterpriseuser.fill;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class FillFragmentBase extends FillFragment {
  /**
   * Set before injecting, so repeated attaches and calls from both onAttach overloads inject at
   * most once.
   */
  private boolean injected = false;

  /**
   * Created on the first initialization and kept afterwards; getContext and the activity check in
   * onAttach both read it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Captured with the wrapper; when true, getContext keeps returning the wrapper after detach
   * instead of null.
   */
  private boolean fragmentGetContextFixDisabled;

  /**
   * The null guard makes this run once, tying the wrapper and flag to the first host context seen.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Until the first attach the flag is false, so a missing host yields null and no wrapper.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attach must run first so the host context is available when the wrapper is
    // created.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context gives views inflated here access to the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BFillFragmentEntryPoint) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBFillFragment((BFillFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // An existing wrapper must resolve to this same activity; otherwise the check fails, which
    // refuses reuse across activities.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null  || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
