/*
 * Adds Hilt injection to a DeliverFragment subclass. Each onAttach overload wraps the host context
 * once and then injects members once through the fragment component, which componentManager()
 * creates lazily with double-checked locking. getContext() and onGetLayoutInflater() hand out
 * wrapped contexts, so views and lookups reach that component. The default view-model factory is
 * routed through Hilt. Injection runs only after super.onAttach, once the fragment has a host.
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

import home.DeliverFragment;

public abstract class DeliveryActivityHiltBase extends DeliverFragment implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the unlocked read in componentManager() see a fully built manager without taking
   * the lock.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Created on the first attach and kept afterwards. Being non-null is what the Activity overload
   * of onAttach uses to tell a repeat attach from a first one.
   */
  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  /**
   * Lets inject() run only once per instance, even though both onAttach overloads call it.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Read together with the wrapper; getContext() uses it to choose between returning null and
      // returning the wrapper while detached.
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
    // When detached and the fix flag is not disabled, this returns null, as a plain fragment
    // would. With the flag disabled, the wrapper from the earlier attach is returned instead.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform's default factory so view models registered with Hilt are built from the
    // component. Other view models still go to the platform factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so a second onAttach skips it.
      injected = true;
      ((DeliveryIndexFragmentInjector) generatedComponent()).injectDeliveryIndexFragment((DeliveryIndexFragment) UnsafeCasts.<DeliveryIndexFragment>unsafeCast(this));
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
    // Wrapping the inflater's context lets views inflated by this fragment look up the fragment
    // component as well.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check keeps later calls lock-free. The inner check, under the lock, stops two
    // threads from each creating a manager.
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
    // Passes on a first attach (wrapper still null) or a re-attach to the same activity. A
    // different activity makes checkState throw.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained."); 
    initializeComponentContext();
    inject();
  }
}
