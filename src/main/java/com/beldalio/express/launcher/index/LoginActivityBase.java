/*
 * Wires dependency injection into LoginActivity. The constructor adds a context-available listener
 * whose callback calls inject(). inject() takes LoginActivityComponent from the component manager
 * and fills the activity's fields with it. The ActivityComponentManager is made lazily behind a
 * lock and cached, so componentManager() and generatedComponent() always go through the same
 * manager. The default view model factory is wrapped by Hilt's activity factory.
 */
package com.beldalio.express.launcher.index;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Class to be extended by an @AndroidEntryPoint annotated Activity class or a
 * base Activity class extended by a common @AndroidEntryPoint annotated Activity class.
 */
public abstract class LoginActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile because componentManager() first reads it without holding the lock.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Adding the listener in the constructor ensures injection is triggered as soon as the context
     * becomes available, with no call needed from subclasses.
     */
    LoginActivityBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * This creates a new component manager... DO NOT CALL THIS UNLESS IN {@code componentManager()}!
     */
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

    /**
     * The flag flips before the component call, so any repeated context-available callback leaves
     * the fields as first set. The cast assumes this instance is a LoginActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((LoginActivityComponent) generatedComponent()).injectLoginActivity(((LoginActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer null check avoids locking after creation. The inner one, under the lock,
        // guarantees only one manager even when two threads arrive together.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }
}
