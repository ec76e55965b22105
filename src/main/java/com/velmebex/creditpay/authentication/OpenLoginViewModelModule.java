/*
 * Registers OpenLoginViewModel with Hilt in two halves. One module maps the view model under its
 * class-name key inside the ViewModelComponent. The other adds that key to a set in the
 * ActivityRetainedComponent. The two literal strings name the same class and must be kept
 * identical.
 */
package com.velmebex.creditpay.authentication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

@OriginatingElement(
    topLevelClass = OpenLoginViewModel.class
)
public final class OpenLoginViewModelModule {
  /**
   * Private constructor; the class is only a container for the nested modules.
   */
  private OpenLoginViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class OpenLoginViewModelBindsModule {
    private OpenLoginViewModelBindsModule() {
    }

    /**
     * Maps the existing OpenLoginViewModel binding into the view model map under this string,
     * without constructing it here.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.creditpay.authentication.OpenLoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(OpenLoginViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class OpenLoginViewModelKeyModule {
    private OpenLoginViewModelKeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to match the StringKey in the binds module.
      return "com.velmebex.creditpay.authentication.OpenLoginViewModel";
    }
  }
}
