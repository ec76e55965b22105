/*
 * Gives an activity its dependency-injection component and injects its members as soon as the
 * activity has a context. The constructor registers a context-available listener that calls
 * inject. inject then casts the component from a lazily created, cached ActivityComponentManager
 * to PrintMainActivityEntryPoint. The default ViewModel factory is also wrapped, so ViewModels
 * resolve through the activity component.
 */
package com.velmebex.express.printer.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import me.yokeyword.fragmentation.SupportActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract public class HiltBasePrintActivity extends SupportActivity implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();

    /**
     * The fast path of componentManager reads this without the lock, so it is volatile to publish
     * a fully built manager to other threads.
     */
    private volatile ActivityComponentManager componentManagerCache;

    /**
     * Set before injection, so a repeated context-available callback does not inject a second
     * time.
     */
    private boolean injected = false;

    HiltBasePrintActivity() {
        super();
        // Registering in the constructor puts the listener in place before the activity's first
        // onCreate announces that a context is available.
        _initHiltInternal();
    }

    // Injects as soon as the activity has a context.
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Creates the component manager for this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it once under double-checked locking.
     */
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected void inject() {
        if (!injected) {
            // The component must implement PrintMainActivityEntryPoint and this object must be a
            // PrintMainActivity; otherwise the casts throw.
            injected = true;
            ((PrintMainActivityEntryPoint) generatedComponent()).injectPrintMainActivity((PrintMainActivity) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
