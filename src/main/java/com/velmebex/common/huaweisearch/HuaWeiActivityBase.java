/*
 * Lets a ShellActivity subclass get its dependencies from an activity-level component. The
 * constructor registers a listener, so once the activity has a context, inject() fetches the
 * component through componentManager(), casts it to HuaWeiActivityEntryPoint and passes itself in
 * as a HuaWeiActivity. The manager is built once and reused. getDefaultViewModelProviderFactory
 * wraps the inherited view-model factory for this activity.
 */
package com.velmebex.common.huaweisearch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HuaWeiActivityBase extends ShellActivity implements GeneratedComponentManagerHolder {
    /**
     * Holds the manager once it is built; volatile, so a thread that reads it as non-null outside
     * the lock also sees it fully built.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HuaWeiActivityBase() {
        // Registering in the constructor ties injection to the activity's own context callback, so
        // subclasses never have to trigger it.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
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
        if (!injected) {
            // The flag is raised before injecting, so a repeated context callback does nothing,
            // and a failed injection is not retried.
            injected = true;
            ((HuaWeiActivityEntryPoint) generatedComponent()).injectHuaWeiActivity(UnsafeCasts.<HuaWeiActivity>unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: once the field is set, the unlocked read skips the lock, and the
        // second check inside stops two racing threads from each creating a manager.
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
