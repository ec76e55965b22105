/*
 * Wires dependency injection into WelcomeFragment. On either onAttach overload, the host context
 * is wrapped in a Hilt context wrapper, then inject() fills the fragment's fields once through
 * WelcomeFragmentComponent. That component is taken from a FragmentComponentManager that is
 * created lazily and cached. getContext() and onGetLayoutInflater() hand out wrapped contexts, so
 * lookups and inflated views reach the fragment's component. The wrapper is built once per
 * instance, and a later attach must come from the same activity.
 */
package com.beldalio.express.launcher;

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

/**
 * Class to be extended by an @AndroidEntryPoint annotated Fragment class or a
 * base Fragment class extended by a common @AndroidEntryPoint annotated Fragment class.
 */
public abstract class WelcomeFragmentBase extends TitledFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first initializeComponentContext() call and never replaced, so it stays tied to
     * the first activity the fragment was attached to.
     */
    private ContextWrapper contextWrapper;
    /**
     * Read from the context when the wrapper is built. While false, getContext() returns null
     * whenever the underlying fragment has no context, instead of returning the kept wrapper.
     */
    private boolean fragmentGetContextFixDisabled;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The null check makes this idempotent, so both onAttach overloads and getContext() may call
     * it without producing a second wrapper.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(
                            super.getContext());
        }
    }

    /**
     * This creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach or after detach, super.getContext() is null. With the fix enabled this
        // returns null, as a plain fragment would. With the fix disabled it falls through and
        // returns the existing wrapper.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both onAttach overloads reach this, so the flag turns the second call into a no-op and
     * fields are set exactly once per instance.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((WelcomeFragmentComponent) generatedComponent()).injectWelcomeFragment(((WelcomeFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built from the newly attached context before the fields are filled.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh wrapper is made around each inflater's context rather than reusing
        // contextWrapper, so views inflated through it resolve the fragment's component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Same double-checked pattern as the activity base: one lock-free read on the fast path,
        // and a locked re-check so only one manager is ever created.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper already exists from an earlier attach, its activity must equal the new one.
        // A fragment kept across activity recreation would fail this check instead of keeping a
        // stale component.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
