/*
 * Hilt base for CodApplyFragment, placed between it and TitledFragment. On attach it wraps the
 * host context in a ContextWrapper tied to this fragment's component. It then injects fields once
 * through CodApplyFragmentEntryPoint, reaching the component via a lazily built
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out that wrapper, and the
 * default view-model factory is wrapped so Hilt view models resolve.
 */
package com.velmebex.common;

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

public abstract class HiltCodApplyFragment extends TitledFragment
    implements GeneratedComponentManagerHolder {

  /**
   * Context wrapper that carries the Hilt component.
   */
  private ContextWrapper componentContext;

  /**
   * Whether the Hilt getContext() fix is disabled.
   */
  private boolean contextFixDisabled;

  /**
   * Lazily created component manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Guards creation of the component manager.
   */
  private final Object lock = new Object();

  // used to ensure this is only injected once
  private boolean injected = false;

  /**
   * Runs once per instance: later calls keep the first wrapper, and the fix flag is read from the
   * same host context at that moment.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached with the fix enabled, this returns null rather than the wrapper from an
    // earlier attach; with the fix disabled, the cached wrapper is returned even after detach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads call inject, and the framework can deliver both for one attach, so
    // the flag limits field injection to a single run. The flag is set before the call, so a
    // failed injection is not retried.
    if (!injected) {
      injected = true;
      ((CodApplyFragmentEntryPoint) generatedComponent()).injectCodApplyFragment(UnsafeCasts.<CodApplyFragment>unsafeCast(this));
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
    // Views inflated through this inflater get a context wrapped with this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  /**
   * Returns the component manager, creating it once under {@link #lock}.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager is set, and the
    // second check under the lock keeps createComponentManager to one call.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
            cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Fails if this instance was attached earlier to a different activity, which happens when a
    // fragment instance outlives its activity.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
