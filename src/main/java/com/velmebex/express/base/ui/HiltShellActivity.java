/*
 * Base activity that adds Hilt field injection to ShellActivity. The constructor registers a
 * listener that calls inject() once a context is available. inject() gets the activity component
 * through the lazily built component manager and hands this instance to the
 * UserShellActivityInjector entry point. The same manager backs generatedComponent() and the Hilt
 * view-model factory.
 */
package com.velmebex.express.base.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltShellActivity extends ShellActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager manager;
    private final Object lock = new Object();
    private boolean injected = false;

    HiltShellActivity() {
        // Registering in the constructor makes injection happen on the first context-available
        // callback, with no call needed from subclasses.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag keeps injection to a single run even if inject() is called again. The cast
        // requires the concrete activity to be a UserShellActivity.
        if (!injected) {
            injected = true;
            ((UserShellActivityInjector) this.generatedComponent()).injectUserShellActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // second check stops two threads from each creating one.
        if (manager == null) {
            synchronized (lock) {
                if (manager == null) {
                    manager = createComponentManager();
                }
            }
        }
        return manager;
    }
}
