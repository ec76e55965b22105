/*
 * Connects CBatchPrintFragment, through BaseBatchPrintFragment, to Hilt's fragment component. On
 * attach it wraps the host context, then casts the component to CBatchPrintFragmentInjector and
 * injects the fragment's fields once. The component manager is created lazily under double-checked
 * locking. The context and layout inflater it hands out are wrapped so lookups through them reach
 * the component. The Activity overload of onAttach also checks that a repeat attach comes from the
 * activity the stored wrapper belongs to.
 */
package com.velmebex.express.order.batch;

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

/**
 * Hilt base for CBatchPrintFragment: wraps its context in the component context and injects it once attached.
 */
public abstract class HiltCBatchPrintFragmentBase extends BaseBatchPrintFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerHolder;
  private final Object componentLock = new Object();
  /**
   * Built once by initializeComponentContext and never replaced, so every later getContext returns
   * this same wrapper.
   */
  private ContextWrapper componentContext;
  /**
   * Read from the FragmentGetContextFix flag when the wrapper is built; when true, getContext
   * keeps returning the wrapper even after the base context goes null.
   */
  private boolean contextFixDisabled;
  /**
   * Lets inject run the injector only on the first attach, although both onAttach overloads call
   * it.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final java.lang.Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the getContext fix is disabled
    if (super.getContext() == null && !contextFixDisabled) {
      // contextFixDisabled is only set inside initializeComponentContext, so a fragment that has
      // never been wrapped still sees false here and returns null while detached.
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so an exception thrown during injection still
      // leaves it true and no retry happens.
      injected = true;
      ((CBatchPrintFragmentInjector) generatedComponent()).injectCBatchPrintFragment((CBatchPrintFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both steps are guarded against repeats, so when both onAttach overloads run for one attach
    // the second pass does nothing.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is rebuilt on a component-aware wrapper, so views inflated through it can reach
    // the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check skips the lock once a manager exists; the inner check, under the lock, stops
    // two threads from each creating one.
    if (componentManagerHolder == null) {
      synchronized (componentLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = componentContext;
    // A stored wrapper whose activity is not the new activity means this fragment survived its old
    // activity, and checkState then fails with the message below.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }
}
