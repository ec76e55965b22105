/*
 * Base fragment that hooks LocationConfirmFragment into Hilt injection. On attach, it builds a
 * context wrapper once from the host context. inject() then casts the lazily created fragment
 * component to LocationConfirmFragmentGeneratedInjector and passes the fragment through it.
 * getContext() and onGetLayoutInflater() hand out wrapped contexts tied to this fragment, and the
 * view-model factory is routed through DefaultViewModelFactories as well.
 */
package com.velmebex.express.location;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.express.base.ui.location.RequestLocationFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltRequestLocationFragment extends RequestLocationFragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Built once from the first host context and never cleared. onAttach(Activity) relies on this to
   * detect attachment to a different activity.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  /**
   * Stays false until initializeComponentContext() runs, so getContext() returns null for a
   * fragment whose superclass context is still null.
   */
  private boolean contextFixDisabled;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Hilt 对象装载
   *
   * @return 组件化管理类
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
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the call, so a failing injection is not retried. Whichever onAttach
   * overload runs first is the one that injects; later calls do nothing.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      LocationConfirmFragmentGeneratedInjector injector = (LocationConfirmFragmentGeneratedInjector) generatedComponent();
      injector.injectLocationConfirmFragment((LocationConfirmFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated through this inflater get a context that wraps the superclass inflater's
    // context together with this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach (no wrapper yet) or when the wrapper's activity is this same
    // activity. Re-attaching to a different activity fails, because the wrapper is never rebuilt.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
