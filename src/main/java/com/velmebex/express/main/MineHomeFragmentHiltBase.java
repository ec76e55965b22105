/*
 * Adds Hilt injection to a MineFragment subclass that owns its fragment component manager.
 * componentManager() builds the manager lazily under double-checked locking, and
 * generatedComponent() takes the component from it. Each onAttach overload wraps the host context
 * once and then injects once through MineHomeFragmentInjector. getContext(), the layout inflater
 * and the default view-model factory expose that component.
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import home.MineFragment;

public abstract class MineHomeFragmentHiltBase extends MineFragment implements GeneratedComponentManagerHolder {
  /**
   * volatile lets threads that skip the lock still see a fully constructed manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Built on the first attach and reused; the Activity onAttach uses it to detect an attach to a
   * different activity.
   */
  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  /**
   * Stops a second injection when both onAttach overloads run.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Recorded with the wrapper and consulted by getContext() while the fragment is detached.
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
    // Detached and fix flag not disabled: returns null. With the flag disabled, the earlier
    // wrapper is returned instead.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes Hilt-registered view models through the component and leaves others to the platform's
    // default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the call, so the later onAttach overload skips injection.
      injected = true;
      ((MineHomeFragmentInjector) generatedComponent()).injectMineHomeFragment((MineHomeFragment) UnsafeCasts.<MineHomeFragment>unsafeCast(this));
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
    // Rewraps the inflater's context so inflated views can look up this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check covers calls after the first; the locked re-check stops two threads from
    // each creating a manager.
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
    // A first attach, or re-attaching to the same activity, passes; a different activity throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); 
    initializeComponentContext();
    inject();
  }
}
