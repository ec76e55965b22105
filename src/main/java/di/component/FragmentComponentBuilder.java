/*
 * Hilt builder for FragmentComponent; fragment() binds the given Fragment for injection within the
 * component before build().
 */
package di.component;

import androidx.fragment.app.Fragment;

import dagger.BindsInstance;
import dagger.hilt.DefineComponent;

import dagger.hilt.android.components.FragmentComponent;

@DefineComponent.Builder
public interface FragmentComponentBuilder {
    FragmentComponent build();

    FragmentComponentBuilder fragment(@BindsInstance Fragment fragment);
}
