/*
 * Base class that gives StandardPriceFragment Hilt field injection on top of TitledFragment. On
 * attach it builds a context wrapper linked to this fragment, then injects once by casting the
 * lazily created fragment component to StandardPriceFragment_GeneratedInjector. getContext and
 * onGetLayoutInflater hand out contexts wrapped so that Hilt can reach the fragment's component.
 * The view-model factory is routed through Hilt so that Hilt can build view models. Both onAttach
 * overloads share the injected flag and the wrapper, and the activity overload refuses a second
 * attach to a different activity.
 */
package com.velmebex.common.estimate;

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

public abstract class StandardPriceFragmentHiltBase extends com.velmebex.core.fragment.TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(). Both onAttach overloads may run for a single attach, and injection must
   * happen once.
   */
  private boolean injected = false;

  /**
   * Built from super.getContext() on first attach and then reused. Its activity is compared with
   * later attaches.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read once alongside the wrapper. It decides whether getContext() returns null or the cached
   * wrapper when the base context is gone.
   */
  private boolean componentContextFixDisabled;

  /**
   * Runs only while no wrapper exists, so a later attach keeps the first wrapper and the flag
   * value read with it.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),this);
      componentContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // Similar to super.getContext(), but handles an edge case where the context has not yet been
    // attached or already detached.
    if (super.getContext()==null&&!componentContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt can supply view models from its map, while other view
    // models fall back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the injector call, so a second call from the other onAttach overload
   * skips injection.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StandardPriceFragment_GeneratedInjector) generatedComponent()).injectStandardPriceFragment(UnsafeCasts.<StandardPriceFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is non-null when the wrapper is built.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views get a context wrapped to this fragment, so view code can reach the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState),this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check avoids synchronising on every call once the manager exists. The second
    // check inside the lock stops two threads both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on first attach, when no wrapper exists, or when the wrapper belongs to this same
    // activity. Otherwise it throws IllegalStateException with the message.
    Preconditions.checkState(wrapper==null||FragmentComponentManager.findActivity(wrapper)==activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
