/*
 * Hilt builder for ViewWithFragmentComponent; view() binds the given View for injection within
 * that component before build().
 */
package di.component;

import android.view.View;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.ViewWithFragmentComponent;

@DefineComponent.Builder
public interface ViewWithFragmentComponentBuilder {
    ViewWithFragmentComponent build();

    ViewWithFragmentComponentBuilder view(@BindsInstance View view);
}
