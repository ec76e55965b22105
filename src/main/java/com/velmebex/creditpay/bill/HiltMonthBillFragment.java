/*
 * Base class that connects a TitledFragment to the fragment-level injection component. The first
 * attach builds a context wrapper and injects the fragment once through MonthBillInjector. The
 * component manager is created lazily under a lock and reused afterward. getContext() and
 * onGetLayoutInflater() return wrapped contexts, and view models are created by a factory built
 * around the inherited default.
 */
package com.velmebex.creditpay.bill;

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

public abstract class HiltMonthBillFragment extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager assigned inside the lock is fully visible to threads that read it
   * through the unlocked check.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Set before the injector call. Because both onAttach overloads invoke inject(), this keeps
   * injection to a single run, and a run that throws is not repeated.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is allowed only to the same activity that the existing wrapper was built on;
    // any other activity fails this check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Until the wrapper is created the flag is false, so a detached fragment returns null. When
    // the flag is read as true, the stored wrapper is returned even after the base context becomes
    // null.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }

    initializeComponentContext();
    return contextWrapper;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The inner check under the lock prevents duplicate managers when two threads pass the outer
    // check together, so createComponentManager() runs at most once.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  // Lazily initializes componentContext because it can't be initialized in the Constructor,
  // context is not available at that time, even though getContext() might still return a non-null
  // value.
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once with the first wrapper and never updated on later attaches.
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean contextFixDisabled;

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MonthBillInjector) generatedComponent())
          .injectMonthBillFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the inherited factory in as the fallback for the returned factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
