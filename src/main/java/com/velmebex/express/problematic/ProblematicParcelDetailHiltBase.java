/*
 * Connects a fragment to Hilt: a FragmentComponentManager is created lazily, and on attach the
 * host context is wrapped and the concrete ProblematicParcelDetailFragment is injected once
 * through ProblematicParcelDetailEntryPoint. The wrapped context, the layout inflater and the
 * default ViewModel factory all lead back to that component. The cast in inject needs the runtime
 * instance to be a ProblematicParcelDetailFragment.
 */
package com.velmebex.express.problematic;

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

@SuppressWarnings("unchecked")
public abstract class ProblematicParcelDetailHiltBase extends TitledFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder  {
    // Generated component holder state.
    private ContextWrapper componentContext;
    /**
     * Volatile so that the double-checked creation in componentManager never lets another thread
     * see a half-built manager.
     */
    private volatile FragmentComponentManager generatedManager;

    private final Object lock = new Object();

    /**
     * Both onAttach overloads call inject, and this flag makes the entry point run only the first
     * time.
     */
    private boolean injected = false;
    private boolean contextFixDisabled;

    private void initializeComponentContext() {
        // The wrapper is built once and kept across later attaches, which is why
        // onAttach(Activity) checks that it still points at the same activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates the manager that builds this fragment's Hilt component.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (generatedManager == null) {
            synchronized (lock) {
                if (generatedManager == null) {
                    generatedManager = createComponentManager();
                }
            }
        }
        return generatedManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Returns the Hilt-wrapped context; null while detached unless the context fix is disabled.
    @Override
    public Context getContext() {
        // With the fix enabled, a detached fragment reports null instead of a wrapper around an
        // old host; with it disabled, the wrapper is returned, and it is built now if none exists
        // yet.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper kept from an earlier attach must belong to this activity; a different activity
        // fails the check instead of injecting with a stale context.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProblematicParcelDetailEntryPoint) generatedComponent()).injectProblematicParcelDetailFragment
                    ((ProblematicParcelDetailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @androidx.annotation.CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context lets views inflated for this fragment reach the
        // fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
