/*
 * Hilt builder for ActivityRetainedComponent; it takes no bound instances before build().
 */
package di.component;

import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.ActivityRetainedComponent;

@DefineComponent.Builder
public interface ActivityRetainedComponentBuilder {
    ActivityRetainedComponent build();
}
