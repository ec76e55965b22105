/*
 * Hilt base for an activity that is cast to AdvertisementActivity. It lazily builds a single
 * ActivityComponentManager, exposes that manager's generated component, and routes the default
 * view-model factory through Hilt. The constructor registers a context-available listener that
 * calls inject, so injection runs once the activity has a context, and later inject calls do
 * nothing.
 */
package com.velmebex.common.advertisement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableShellActivity extends ShellActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the double-checked lock in componentManager publishes a fully built manager to
     * other threads.
     */
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();

    /**
     * Once true, inject does nothing, so fields are set at most once per activity instance.
     */
    private boolean injected = false;

    /**
     * The constructor is package-private, so only classes in this package can extend this base.
     */
    InjectableShellActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal(){
        addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context context) {

                inject();
            }
        });
    }

    /**
     * Creates the component manager. Subclasses may override this to customize the default
     * implementation.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked read avoids locking after creation, and the second check inside the lock
        // stops two threads from each building a manager.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory, which is passed in as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Injects the Component Activity in a type safe way */
    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so a reentrant inject call returns
            // without injecting twice.
            injected = true;
            ((AdvertisementActivity_GeneratedInjector) generatedComponent()).injectAdvertisementActivity(UnsafeCasts.<AdvertisementActivity>unsafeCast(this));
        }
    }
}
