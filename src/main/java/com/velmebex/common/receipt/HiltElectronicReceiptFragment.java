/*
 * Base class for ElectronicReceiptFragment that injects its members when it attaches, and that
 * ties its context and layout inflater to its own component. Both onAttach overloads create the
 * context wrapper once through initializeComponentContext and then call inject. inject uses a
 * flag, so the work happens once even when both overloads run for the same attach. getContext
 * returns the wrapper instead of the raw host context, and onGetLayoutInflater wraps the inflater
 * the same way. The component manager is created lazily under double-checked locking, as in the
 * activity base class.
 */
package com.velmebex.common.receipt;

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

public abstract class HiltElectronicReceiptFragment extends TitledFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first non-null host context and then reused; onAttach(Activity) compares
   * its activity against a later attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context together with the wrapper. When true, getContext keeps returning
   * the wrapper even after the fragment's own context has become null.
   */
  private boolean disableFragmentGetContext;

  private volatile FragmentComponentManager componentManagerField;

  private final Object lock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call does any work; later calls keep the existing wrapper and flag even if
    // the host context has changed.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableFragmentGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerField == null) {
      synchronized (lock) {
        if (componentManagerField == null) {
          componentManagerField = createComponentManager();
        }
      }
    }
    return componentManagerField;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must point at the same activity. Reattaching to a
    // different activity fails here, before the stale wrapper can be reused.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Before the first attach, the flag is still false and super.getContext() is null, so this
    // returns null. After detach, it returns null only if the flag is unset.
    if (super.getContext() == null && !disableFragmentGetContext) {
      return null;
    }
    // Placed here so that a call after attach, but before either onAttach has built the wrapper,
    // still gets one.
    initializeComponentContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // When the framework runs both overloads for one attach, initializeComponentContext and inject
    // each do their work only once.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a re-entrant or second onAttach cannot trigger another
      // injection.
      injected = true;
      ((ElectronicReceiptFragmentInjector) generatedComponent()).injectElectronicReceiptFragment(UnsafeCasts.<ElectronicReceiptFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Creates a new inflater on a wrapper tied to this fragment, so views inflated through it get
    // a context linked to the fragment's component rather than only to the host activity.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
