package com.velmebex.common.call;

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

/**
 * Base for CallCourierFragment (written from the Hilt base template of its siblings); injects on attach and wraps its context so lookups reach the
 * fragment's component.
 */
public abstract class Hilt_CallCourierFragment extends TitledFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   private volatile FragmentComponentManager componentManager;

   private final Object componentManagerLock;

   private ContextWrapper componentContext;

   private boolean fragmentGetContextFixDisabled;

   private boolean injected;

   public Hilt_CallCourierFragment() {
      componentManagerLock = new Object();
      injected = false;
   }

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         // Created only once; later attaches reuse this wrapper, so onAttach(Activity) must
         // confirm it still points at the same activity.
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
      // Rejects reattachment to a different activity, which a retained fragment would cause,
      // rather than keep dependencies from the old one.
      dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   @CallSuper
   public void onAttach(final Context context) {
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
      // When detached, returns null as a plain fragment would, unless the fix is disabled; then
      // the wrapper is still returned.
      if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      // Guards against double injection, since both onAttach overloads can run for the same
      // attach.
      if (!this.injected) {
         this.injected = true;
         ((CallCourierFragment_GeneratedInjector)this.generatedComponent()).injectCallCourierFragment(dagger.hilt.internal.UnsafeCasts.<CallCourierFragment>unsafeCast(this));
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
      // The inflater's context is wrapped so inflated views can reach this fragment's component.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }
}
