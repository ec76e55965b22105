/*
 * Adds Hilt injection to a TitledFragment subclass that owns its fragment component manager.
 * componentManager() creates the manager lazily under double-checked locking, and
 * generatedComponent() reads the component from it. Each onAttach overload wraps the host context
 * once and then injects once through IDBarcodeFragmentInjector. getContext(), the layout inflater
 * and the default view-model factory all route through the Hilt component.
 */
package com.velmebex.express.main;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class IDBarcodeFragmentHiltBase extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * volatile makes a manager written inside the lock visible to the unlocked read in
   * componentManager().
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Made on the first attach and kept afterwards; a non-null value tells the Activity onAttach
   * that an attach already happened.
   */
  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  /**
   * Ensures one injection per instance even though both onAttach overloads call inject().
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Captured once with the wrapper; getContext() consults it whenever the fragment is
      // detached.
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, this returns null unless the fix flag is disabled, in which case the wrapper
    // from the earlier attach is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-registered view models come from the component, and any others fall back to the
    // platform's default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach sees it and skips injection.
      injected = true;
      ((IDBarcodeFragmentInjector) generatedComponent()).injectIDBarcodeFragment((IDBarcodeFragment) UnsafeCasts.<IDBarcodeFragment>unsafeCast(this));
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
    // Views inflated here get the wrapped context and can reach this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Fast path without the lock; the repeated check inside the lock stops two threads from each
    // building a manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A null wrapper (first attach) or the same activity passes; attaching to a different activity
    // makes checkState throw.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); 
    initializeComponentContext();
    inject();
  }
}
