/*
 * Base class for ItemTypeDetailFragment that connects it to Hilt. Either onAttach overload builds
 * a wrapped component context once and then calls inject(). inject() gets the component from a
 * lazily made FragmentComponentManager and injects the fragment at most once. getContext() and
 * onGetLayoutInflater hand out wrapped contexts, and getDefaultViewModelProviderFactory routes
 * view model creation through Hilt.
 */
package com.velmebex.express.itemtype;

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

public abstract class Hilt_ItemTypeDetailFragment extends TitledFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   private volatile FragmentComponentManager componentManager;

   private final Object componentManagerLock;

   /**
    * The host context wrapped for this fragment. It is null until the first attach and is then
    * kept for the fragment's lifetime.
    */
   private ContextWrapper componentContext;

   /**
    * Read when the wrapper is built. It decides whether getContext() returns null or the kept
    * wrapper once the fragment is detached.
    */
   private boolean fragmentGetContextFixDisabled;

   private boolean injected;

   public Hilt_ItemTypeDetailFragment() {
      componentManagerLock = new Object();
      injected = false;
   }

   private void initializeComponentContext() {
      // Only the first call builds the wrapper; later attaches reuse it, which is why the Activity
      // overload checks that the host has not changed.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(final Activity activity) {
      super.onAttach(activity);
      final ContextWrapper componentContext = this.componentContext;
      // On a first attach componentContext is still null and the check passes. On a later attach,
      // the stored wrapper's activity must be this same activity, or checkState throws with this
      // message.
      dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      // After the first attach this call does nothing, because of the injected flag.
      this.inject();
   }

   @Override
   @CallSuper
   public void onAttach(final Context context) {
      // Unlike the Activity overload, this one reuses any stored wrapper without checking that the
      // host is the same.
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the first test avoids the lock once the manager is set, and the
      // second stops two threads from both creating one.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public Context getContext() {
      // After detach, super.getContext() is null. With the fix enabled this returns null; with it
      // disabled it falls through and returns the wrapper kept from the last attach.
      if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt wraps the fragment's own default factory and uses it as the fallback for view models
      // Hilt does not provide.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call made during injection is a
         // no-op.
         this.injected = true;
         ((ItemTypeDetailFragmentInjector)this.generatedComponent()).injectItemTypeDetailFragment(dagger.hilt.internal.UnsafeCasts.<ItemTypeDetailFragment>unsafeCast(this));
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
      // Wraps the inflater's context together with this fragment, so views inflated through it get
      // a context tied to this fragment rather than only to the activity.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }
}
