/*
 * Base class for ItemTypeActivity that connects it to Hilt. The constructor registers a
 * context-available listener that calls inject(). inject() gets the component from a lazily
 * created ActivityComponentManager and uses it to fill ItemTypeActivity's members, at most once.
 * getDefaultViewModelProviderFactory wraps the default factory so Hilt view models can be created.
 */
package com.velmebex.express.itemtype;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ItemTypeActivity extends ShellActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   /**
    * Volatile so that the double-checked locking in componentManager() publishes the finished
    * manager to other threads.
    */
   private volatile ActivityComponentManager componentManager;

   private final Object componentManagerLock;

   /**
    * Stops inject() from running the injection a second time if the listener fires again.
    */
   private boolean injected;

   Hilt_ItemTypeActivity() {
      componentManagerLock = new Object();
      injected = false;
      // The listener is registered in the constructor so it is already in place when the activity
      // first receives its context.
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(final Context context) {
            Hilt_ItemTypeActivity.this.inject();
         }
      });
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking. The outer null test skips the lock once the manager exists. The
      // inner test stops two racing threads from each creating a manager.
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
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call made during injection does
         // nothing.
         this.injected = true;
         ((ItemTypeActivityInjector)this.generatedComponent()).injectItemTypeActivity(dagger.hilt.internal.UnsafeCasts.<ItemTypeActivity>unsafeCast(this));
      }
   }
}
