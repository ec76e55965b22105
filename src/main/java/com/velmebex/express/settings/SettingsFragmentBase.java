/*
 * Links SettingsFragment to Hilt's fragment component, with the same attach-time flow as the other
 * Hilt fragment bases but built on TitledFragment. Attaching wraps the host context once, then
 * calls SettingsFragmentEntryPoint a single time to fill the fragment's fields. componentManager
 * creates the manager lazily, and generatedComponent reads through it. getContext, the layout
 * inflater and the default ViewModel factory all expose Hilt-aware versions.
 */
package com.velmebex.express.settings;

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

public abstract class SettingsFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {

  /**
   * Published through volatile so componentManager's first unlocked read is reliable.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  /**
   * Cached Hilt wrapper around the attach context; stays null until the first attach or a
   * getContext call with a host present.
   */
  private ContextWrapper componentContext;

  /**
   * Captured together with componentContext. While false, getContext mirrors the fragment's real
   * detached state by returning null.
   */
  private boolean fragmentGetContextFixDisabled;

  /**
   * Prevents a second injection when both onAttach overloads run for the same attach.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag; later calls keep the existing
    // values even if the host context has changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // Example: before any attach, super.getContext() is null and the flag is still false, so this
    // returns null. After attach with the fix disabled, the cached wrapper is returned even once
    // detached.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Marked before the call, so re-entry during injection is a no-op.
      injected = true;
      ((SettingsFragmentEntryPoint) generatedComponent()).injectSettingsFragment(UnsafeCasts.<SettingsFragment>unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is rebuilt on a Hilt context wrapper, so inflated views can reach the
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer test skips the lock once the manager exists, and the inner
    // test stops a racing thread from replacing it.
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Rejects reattachment to a different activity than the one the cached wrapper belongs to,
    // with IllegalStateException.
    Preconditions.checkState(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
