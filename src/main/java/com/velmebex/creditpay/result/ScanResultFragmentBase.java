/*
 * Adds Hilt injection to a fragment. Attaching wraps the host context, lazily creates a
 * FragmentComponentManager, and injects FcpScanResultFragment through FcpScanResultEntryPoint
 * using that manager's component. contextWrapper and injected are each set once and are read by
 * getContext, onGetLayoutInflater and both onAttach overloads. Inflation uses a wrapped context,
 * and view models come from Hilt's fragment factory layered over the superclass factory.
 */
package com.velmebex.creditpay.result;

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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ScanResultFragmentBase extends TitledFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that passes the unlocked null check in componentManager() sees the
   * manager fully constructed.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Private lock guarding creation of the component manager.
   */
  private final Object componentManagerLock = new Object();

  // Makes sure the fragment is injected only once.
  private boolean injected = false;

  // Wrapper around the host context, created on the first attach.
  private ContextWrapper contextWrapper;

  // When set, getContext() keeps returning the wrapper after the fragment is detached.
  private boolean fragmentGetContextFixDisabled;

  /**
   * The null guard means only the first call reads the host context; the wrapper and flag from
   * that call are kept.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the component manager that provides this fragment's generated component.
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
    // With no host and the flag still false (its value before any attach), null is returned and no
    // wrapper is built.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is kept as the fallback inside Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Setting the flag before injecting means a call made during or after injection does nothing.
    if (!injected) {
      injected = true;
      ((FcpScanResultEntryPoint) generatedComponent()).injectFcpScanResultFragment((FcpScanResultFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attach must finish first so super.getContext() holds the host for
    // initializeComponentContext.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment, which links them to its
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checks once without the lock for speed and once inside it, so at most one manager is created
    // even when threads race.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // An existing wrapper must resolve to this same activity; otherwise the check fails and
    // attaching a retained fragment to a new activity is refused.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null  || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Repeats from the other onAttach overload do nothing because of the null check and the
    // injected flag.
    initializeComponentContext();
    inject();
  }
}
