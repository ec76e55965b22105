/*
 * Hilt builder for ServiceComponent; service() binds the given Service for injection within the
 * component before build().
 */
package di.component;

import android.app.Service;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.ServiceComponent;

@DefineComponent.Builder
public interface ServiceComponentBuilder {
    ServiceComponent build();

    ServiceComponentBuilder service(@BindsInstance Service service);
}
