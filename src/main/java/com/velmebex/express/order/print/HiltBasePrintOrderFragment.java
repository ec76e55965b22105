/*
 * Gives BasePrintOrderFragment its Hilt wiring on top of BaseFragment. It owns a
 * FragmentComponentManager that is built lazily, exposes that manager's component, wraps the host
 * context on attach and injects once through BasePrintOrderFragmentInjector. getContext and
 * onGetLayoutInflater both hand out contexts wrapped around this fragment, so code using them can
 * reach the fragment component. View models are obtained through Hilt's factory.
 */
package com.velmebex.express.order.print;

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

import com.velmebex.express.base.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBasePrintOrderFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }}

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }initializeComponentContext();
    return componentContext;
  }

  /**
   * Subclasses can override this hook; componentManager calls it at most once per fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // This is double-checked locking. The volatile field lets the unlocked read see a fully built
    // manager, and the second check under the lock stops two threads from each creating one.
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }}
    return componentManagerCache;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds the view models registered with it and hands any other class to the
    // default factory passed in here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads call inject, so this flag turns the second call into a no-op. It is
    // set before the component call, so a failed injection is not retried.
    if (!injected) {
      injected = true;
      ((BasePrintOrderFragmentInjector) generatedComponent()).injectBasePrintOrderFragment(UnsafeCasts.<BasePrintOrderFragment>unsafeCast(this));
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
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // On a first attach the wrapper is null; a later attach must come from the same activity the
    // wrapper was built on, otherwise the state check fails rather than reusing a context tied to
    // the old activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
