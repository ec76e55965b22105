/*
 * Hilt builder for ActivityComponent; activity() binds the given Activity for injection within the
 * component before build().
 */
package di.component;

import android.app.Activity;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.ActivityComponent;

@DefineComponent.Builder
public interface ActivityComponentBuilder {
    ActivityComponentBuilder activity(@BindsInstance Activity activity);

    ActivityComponent build();
}
