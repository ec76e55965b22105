/*
 * Connects a print-preview fragment to Hilt dependency injection. On attach it wraps the host
 * context so lookups go through the fragment component, then injects the fragment once through the
 * entry point interface. The component manager behind generatedComponent is created lazily and
 * shared. getContext and onGetLayoutInflater both hand out wrapped contexts, and the ViewModel
 * factory routes through Hilt.
 */
package com.velmebex.express.printer.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.express.printer.ui.print.BasePrintFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPreviewFragmentBase extends BasePrintFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean fragmentGetContextFixDisabled;
    private volatile FragmentComponentManager cachedComponentManager = null;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        // The wrapper is built once and kept, which is what lets onAttach(Activity) compare a
        // later host activity against the first.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, the parent context is null; unless the fix is disabled this returns null
        // rather than a wrapper over a stale context.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so Hilt-registered view models are built with
        // injected dependencies and others fall back.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the fragment's dependencies only once.
    protected void inject() {
        // Both onAttach overloads call inject, and AndroidX runs both on attach, so this flag
        // makes the second call a no-op.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PrintPreviewSeniorFragment_GeneratedInjector) generatedComponent()).injectPrintPreviewSeniorFragment((PrintPreviewSeniorFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so getContext returns it from this point on.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Views inflated here get a wrapped context, so they can reach the fragment component too.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile read skips the lock once the manager exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment reattached to a different activity than its existing wrapper holds fails this
        // state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
