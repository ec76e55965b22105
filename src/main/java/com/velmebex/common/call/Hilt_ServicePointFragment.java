package com.velmebex.common.call;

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
 * The Hilt base of ServicePointFragment, written in the style of its generated siblings: a wrapped
 * context, one-time injection through ServicePointFragment_GeneratedInjector, and Hilt view models.
 */
public abstract class Hilt_ServicePointFragment extends TitledFragment implements GeneratedComponentManagerHolder {

    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean fragmentGetContextFixDisabled;

    /**
     * The wrapper is created only on the first call and reused on every later attach.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null after detach unless the stored flag asks to keep returning the cached
        // wrapper.
        if (super.getContext() != null || this.fragmentGetContextFixDisabled) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    protected void inject() {
        // super.onAttach(Context) may call onAttach(Activity), and both call inject(). The flag
        // stops a second injection.
        if (!injected) {
            injected = true;
            // The component is cast to the entry-point interface, so the component must implement
            // PrintOrderServiceFragmentEntryPoint.
            ServicePointFragment_GeneratedInjector injector = (ServicePointFragment_GeneratedInjector) generatedComponent();
            injector.injectServicePointFragment(UnsafeCasts.unsafeCast(this));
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
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here can resolve this fragment's component through the wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    // Implementation of GeneratedComponentManagerHolder
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    /**
     * Double-checked locking. Volatile guarantees a fully built manager is seen without the lock,
     * and the inner check stops two from being created.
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

    /**
     * An overridable hook, called at most once per instance from componentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Hilt's factory handles Hilt view models. Other view models use the factory from super.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is bound to the first activity, so attaching to a different one fails here.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
