/*
 * Base fragment that attaches a Hilt fragment component to a TitledFragment and injects it as a
 * ThirdStepFragment through ThirdStepEntryPoint. Each onAttach calls super, wraps the host
 * context, and injects once. A shared, lazily built component manager serves generatedComponent
 * and inject. Context, layout inflater and ViewModel factory lookups are redirected so they
 * resolve through this fragment's component.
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.velmebex.core.fragment.TitledFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltThirdStepFragment extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Assigned once under the lock; volatile keeps the lock-free read in componentManager
   * consistent.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * One-shot marker, because both attach overloads call inject.
   */
  private boolean injected = false;

  /**
   * Captured when the wrapper is made; true makes getContext keep returning the wrapper after
   * detach.
   */
  private boolean disableGetContextFix;

  private ContextWrapper contextWrapper;

  /**
   * First call wins: the wrapper and flag come from super.getContext() at that moment, which must
   * follow super.onAttach.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The {@link FragmentComponentManager} which manages the component for which this delegate
   * creates references.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Inner recheck prevents a second manager when two threads race past the outer check.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link FragmentComponentManager} which manages the component for which this
   * delegate creates references.
   */
  protected FragmentComponentManager createComponentManager() {
    // componentManager invokes this at most once for each fragment.
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Ordered after super.onAttach and wrapper creation, so injection sees an attached fragment.
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is accepted only if it comes from the activity found through the existing
    // wrapper; when no wrapper exists yet, the check passes.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // When the fix is active and the base context is null, the fragment reports null instead of a
    // stale wrapper.
    if(super.getContext() == null && !disableGetContextFix){
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt builds the fragment's factory from this owner and the base default factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
    // Wraps the base inflater's context anew on each call, so views inflated here use a context
    // tied to this fragment.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  /**
   * Injects the {@link HiltThirdStepFragment} fragment.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant inject skips; the unchecked cast works
      // only if this object is a ThirdStepFragment.
      injected = true;
      ((ThirdStepEntryPoint) generatedComponent()).injectThirdStepFragment(UnsafeCasts.<ThirdStepFragment>unsafeCast(this));
    }
  }
}
