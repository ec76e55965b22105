/*
 * Links the fragment to Hilt's fragment component while keeping MineFragment as its superclass,
 * with the object cast to KAMineHomeFragment for injection. Attaching wraps the host context once
 * and then injects members through KAMineHomeFragmentEntryPoint, taken from a
 * FragmentComponentManager that is created on first use. getContext hands back that single
 * wrapper, each layout inflater gets its own wrapper, and Hilt's factory wraps the default
 * ViewModel factory. A later attach to a different activity is rejected by a precondition.
 */
package com.velmebex.enterpriseuser.set;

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

import home.MineFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class KAMineHomeFragmentHiltBase extends MineFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created from the host context on the first attach or getContext call and never replaced; the
     * activity check in onAttach(Activity) is made against it.
     */
    private ContextWrapper contextWrapper;

    private boolean fragmentGetContextFixDisabled;

    // Holds the lazily-initialized, generated component manager.
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, which both onAttach overloads reach, so injection through the entry point
     * happens at most once per instance.
     */
    private boolean injected = false;

    /**
     * Create the `ContextWrapper` for this component to manage creation of the `Context` obtained
     * from `getContext()`.
     *
     * By default, the parent's `Context` is used as a base.
     */
    private void initializeComponentContext() {
        // Only the first call builds anything, so the wrapper and the flag both reflect the
        // context present at that time.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates the component manager for this fragment.
     *
     * @return the new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component from the {@link #componentManager()} to be used for
     * injection.
     *
     * @return The generated component used for injection.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the flag false, a missing host context yields null, as a plain fragment would; with
        // it true the wrapper is returned regardless.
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

    protected void inject() {
        if (!injected) {
            injected = true;
            // Valid because the entry point is installed in FragmentComponent, the component this
            // manager returns.
            KAMineHomeFragmentEntryPoint iEntryPoint = (KAMineHomeFragmentEntryPoint) generatedComponent();
            KAMineHomeFragment fragment = UnsafeCasts.unsafeCast(this);
            iEntryPoint.injectKAMineHomeFragment(fragment);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Must come first, because the wrapper is built from super.getContext(), which is only set
        // once the superclass has attached.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Reading the volatile field outside the lock is the fast path; the repeated check inside
        // the lock keeps createComponentManager to one call.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @CallSuper
    @MainThread()
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if the fragment was attached before to a different activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity
                , "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        inject();
    }
}
