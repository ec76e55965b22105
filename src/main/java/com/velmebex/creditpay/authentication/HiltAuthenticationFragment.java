/*
 * Base fragment that injects AuthenticationFragment through Hilt and exposes a Hilt-aware context.
 * On attach it wraps the host context once in initializeComponentContext, then injects once behind
 * a flag. Both onAttach overloads do this, and the Activity overload also checks that the fragment
 * is not reattached to a different activity. getContext and the layout inflater return Hilt
 * context wrappers, and the fragment component manager is created lazily with double-checked
 * locking.
 */
package com.velmebex.creditpay.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.fragment.TitledFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAuthenticationFragment extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach from that attach's context and kept for the fragment's lifetime.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the same context as the wrapper; it decides what getContext returns while detached.
   */
  private boolean fragmentGetContextFixDisabled;

  private final Object componentLock = new Object();

  private volatile FragmentComponentManager cachedComponentManager;

  private boolean injected = false;

  /**
   * Runs only while componentContext is null, so a later attach reuses the first wrapper.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Hook that componentManager calls once per fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the underlying context is null and the fix is enabled, null is returned instead of the
    // cached wrapper; with the fix disabled, execution falls through to the wrapper.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag makes this idempotent, which matters because both onAttach overloads call it during
    // one attach.
    if (!injected) {
      injected = true;
      ((AuthenticationEntryPoint) generatedComponent()).injectAuthenticationFragment(((AuthenticationFragment) UnsafeCasts.<AuthenticationFragment>unsafeCast(this)));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is set up before inject runs, in the same order as the Activity overload.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context so views inflated for this fragment carry the Hilt component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // volatile with componentLock gives double-checked locking, so there is one manager per
    // fragment instance.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A null wrapper means a first attach; otherwise the activity behind the existing wrapper must
    // be the new activity, or the check fails with the given message.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, /* Message= */ "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Make sure this fragment's context is correctly set up.
    initializeComponentContext(); // The above checkState ensures onAttach() wasn't previously called with a different Context
    // which would have already called this.
    // Explicitly inject in onAttach(Activity) in addition to onAttach(Context).
    inject();
  }
}
