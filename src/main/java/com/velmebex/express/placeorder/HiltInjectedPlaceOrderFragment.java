/*
 * Adds Hilt support on top of TitledFragment and is itself the component holder for its fragment.
 * componentManager creates the FragmentComponentManager lazily, once, and generatedComponent reads
 * the component from it. Attaching through either onAttach overload builds the context wrapper and
 * then calls inject, which casts that component to ServiceAndChargeFragmentInjector and injects
 * this instance as a ServiceAndChargeFragment, so the concrete object must be one. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory pass out contexts and a view-model
 * factory tied to this fragment's component.
 */
package com.velmebex.express.placeorder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.velmebex.core.fragment.TitledFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectedPlaceOrderFragment extends TitledFragment implements GeneratedComponentManagerHolder {
    /**
     * The wrapper made from the first attached context. It is kept for the life of the instance
     * and returned by getContext.
     */
    private ContextWrapper componentContext;
    private boolean contextFixDisabled;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully created manager, which
     * the double-checked locking in componentManager relies on.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    /**
     * Overridable hook that componentManager calls at most once; a subclass may return its own
     * manager here.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null when detached with the fix active. Otherwise it returns the wrapper, creating it
        // first if no attach has happened yet and a base context exists.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-registered view models, such as those listed in the
        // view-model key set, can be created for this fragment; other view models fall back to the
        // default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the lookup, so the two onAttach overloads inject only once,
            // and a first attempt that threw is not repeated.
            this.injected = true;
            ServiceAndChargeFragmentInjector injector = (ServiceAndChargeFragmentInjector) this.generatedComponent();
            injector.injectServiceAndChargeFragment((ServiceAndChargeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflate views with the component-aware context wrapper
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists. The second check inside the lock
        // stops two racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A retained fragment would be reattached to a different activity
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
