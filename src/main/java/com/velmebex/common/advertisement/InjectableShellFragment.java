/*
 * Hilt base for a fragment that is cast to AdvertisementFragment. It lazily builds one
 * FragmentComponentManager and injects the fragment from either onAttach overload, with an
 * injected flag that makes the second call a no-op. getContext returns a Hilt context wrapper, and
 * onGetLayoutInflater wraps the inflater, so code using either resolves against the fragment
 * component. The wrapper is built on the first attach or the first getContext call and then kept.
 * The Activity overload of onAttach checks that a later attach comes from the same activity as
 * that wrapper.
 */
package com.velmebex.common.advertisement;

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
 * Hilt base for {@link AdvertisementFragment}: lazily creates its component manager, wraps the
 * fragment's context and injects the fragment when it is attached.
 */
public abstract class InjectableShellFragment
        extends TitledFragment
        implements GeneratedComponentManagerHolder {

    // Lazily created component manager.
    private volatile FragmentComponentManager componentManagerInstance;

    // Lock for creating the component manager.
    private final Object componentManagerLock = new Object();

    /**
     * Hilt wrapper around the fragment's base context. It is built once by
     * initializeComponentContext and then returned by getContext.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
     * returning the stored wrapper even after the base context becomes null.
     */
    private boolean contextWrapperFixDisabled;

    /**
     * Both onAttach overloads call inject, and this flag keeps field injection to a single run.
     */
    private boolean injected = false;

    /**
     * Returns the component manager. Sub-classes can override this method
     * to customize the default implementation.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper, so a reattach keeps the original one; the
        // activity check in onAttach(Activity) compares against it.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(
                            super.getContext(), /* fragment= */ this);
            contextWrapperFixDisabled =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates or retrieves an already created component manager for this fragment.
     *
     * @return the component manager of this fragment.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With the fix enabled (flag false)
        // this returns null; with it disabled, the stored wrapper is returned instead.
        if (super.getContext() == null && !contextWrapperFixDisabled) {
            return null;
        }

        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /** Injects the Component Fragment in a type safe way */
    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so a reentrant call cannot inject twice.
            injected = true;
            ((AdvertisementFragment_GeneratedInjector) generatedComponent()).injectAdvertisementFragment(UnsafeCasts.<AdvertisementFragment>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whichever onAttach overload runs second finds the wrapper built and the flag set, so
        // neither step repeats.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call creates a new wrapper around the inflater, so layouts inflated for this
        // fragment see the fragment component and not just the activity's.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // On the first attach the wrapper is still null and this passes. It fails when a fragment
        // that is already attached is attached again to a different activity, such as a retained
        // fragment after the activity is recreated.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        initializeComponentContext();
        inject();
    }
}
