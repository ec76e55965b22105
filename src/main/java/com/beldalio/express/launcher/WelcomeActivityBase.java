/*
 * Wires dependency injection into WelcomeActivity. The constructor registers a listener that calls
 * inject() once the activity's context becomes available. inject() looks up
 * WelcomeActivityComponent from the cached component manager and has it fill the WelcomeActivity
 * fields. The ActivityComponentManager is created lazily under a lock and then reused, so every
 * caller of componentManager() gets the same manager. View model creation is also routed through
 * Hilt's activity factory, wrapping the default factory.
 */
package com.beldalio.express.launcher;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Class to be extended by an @AndroidEntryPoint annotated Activity class or a
 * base Activity class extended by a common @AndroidEntryPoint annotated Activity class.
 */
public abstract class WelcomeActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked read in componentManager() sees a fully assigned manager when
     * another thread has already created it.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registering the listener here, before any context exists, means fields are filled as soon as
     * the context arrives rather than whenever a subclass remembers to ask.
     */
    WelcomeActivityBase() {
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
     * The flag is set before the component call, so a second context-available event, or any
     * repeat call, does nothing. The unchecked cast assumes this object really is a
     * WelcomeActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((WelcomeActivityComponent) generatedComponent()).injectWelcomeActivity(((WelcomeActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once a manager exists, and the
        // inner check keeps two threads that both saw null from creating two managers.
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
