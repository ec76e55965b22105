/*
 * Registers AuthenticationViewModel with Hilt's ViewModel lookup under its fully qualified class
 * name. One nested module binds the instance into the ViewModel map in the ViewModel component.
 * The other adds the same string to the key set in the activity-retained component, so the map key
 * and the key-set entry are identical strings.
 */
package com.velmebex.creditpay.authentication;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = AuthenticationViewModel.class
)
public final class AuthenticationViewModelModule {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private AuthenticationViewModelModule() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    private ViewModelBindingModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velmebex.creditpay.authentication.AuthenticationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AuthenticationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    private ViewModelKeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the @StringKey in ViewModelBindingModule character for character.
      return "com.velmebex.creditpay.authentication.AuthenticationViewModel";
    }
  }
}
