/*
 * Supplies Hilt injection for the register fragment on top of TitledFragment. The first attach,
 * through either overload, builds a context wrapper, then asks the lazily created
 * FragmentComponentManager for its component and injects the fragment through
 * RegisterFragmentInjector. The injected flag keeps that from running twice. getContext and
 * onGetLayoutInflater hand out wrappers bound to this fragment, and ViewModel creation goes
 * through Hilt's fragment factory. The casts in inject require the instance to be a
 * RegisterFragment and the component to implement RegisterFragmentInjector.
 */
package com.velmebex.express.register;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.velmebex.core.fragment.TitledFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltRegisterFragment extends TitledFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    /**
     * Captured together with the wrapper. When true, getContext still returns the wrapper after
     * the base context has gone null.
     */
    private boolean contextFixDisabled;
    /**
     * Set at most once, inside componentManager(). It is volatile so that the lock-free first
     * check sees a completely built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped on the first inject call, so a later attach skips injection.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        // Runs only once, so the wrapper always reflects the context seen at the first attach.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // With the fix active (flag false), a detached fragment reports a null context instead of
        // handing out the old wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed in as the delegate that Hilt's fragment factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Marked before injecting, so a nested call to inject during injection returns at
            // once.
            injected = true;
            ((RegisterFragmentInjector) generatedComponent()).injectRegisterFragment(
                    (RegisterFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater's context on every call, rather than reusing contextWrapper, so
        // inflated views get a context bound to this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Without the inner re-check, two threads that both saw null could each create a manager
        // and then overwrite each other.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects an attach to a different activity once a wrapper exists; the wrapper's activity
        // must be the one passed in.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
