/*
 * Hilt builder for ViewComponent; view() binds the given View for injection within the component
 * before build().
 */
package di.component;

import android.view.View;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.ViewComponent;

@DefineComponent.Builder
public interface ViewComponentBuilder {
    ViewComponent build();

    ViewComponentBuilder view(@BindsInstance View view);
}
