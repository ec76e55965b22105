/*
 * Hilt builder for ViewModelComponent; savedStateHandle() binds the given SavedStateHandle so that
 * objects in the component can have it injected.
 */
package di.component;

import androidx.lifecycle.SavedStateHandle;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.ViewModelComponent;

@DefineComponent.Builder
public interface ViewModelComponentBuilder {
    ViewModelComponent build();

    ViewModelComponentBuilder savedStateHandle(@BindsInstance SavedStateHandle savedStateHandle);
}
