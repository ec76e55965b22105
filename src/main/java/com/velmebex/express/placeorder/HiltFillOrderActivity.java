/*
 * Hilt base for FillOrderActivity. It lazily creates one ActivityComponentManager, injects the
 * activity's fields once through FillOrderActivityInjector when a context becomes available, and
 * routes default view-model creation through Hilt's factory. generatedComponent always goes
 * through componentManager, so the component is built on first use.
 */
package com.velmebex.express.placeorder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.activity.ShellActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFillOrderActivity extends ShellActivity implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    HiltFillOrderActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits for the context-available callback because the constructor runs before
        // the activity has a base context to build a component from.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        FillOrderActivityInjector injector = (FillOrderActivityInjector) generatedComponent();
        injector.injectFillOrderActivity(UnsafeCasts.unsafeCast(this));
    }

    // Implementation of GeneratedComponentManagerHolder
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field: racing threads create at most one manager,
        // and the unlocked read skips the lock once it is set.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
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
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
