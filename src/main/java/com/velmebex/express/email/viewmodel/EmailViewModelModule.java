/*
 * Registers EmailViewModel with Hilt's ViewModel lookup in two halves. Its class name goes into
 * the key set in the activity-retained component, and the ViewModel itself is bound into a
 * string-keyed map in the ViewModel component.
 */
package com.velmebex.express.email.viewmodel;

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
    topLevelClass = EmailViewModel.class
)
public final class EmailViewModelModule {
  private EmailViewModelModule() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class EmailViewModelKeyModule {
    private EmailViewModelKeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.velmebex.express.email.viewmodel.EmailViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class EmailViewModelBindsModule {
    private EmailViewModelBindsModule() {
    }

    /**
     * This StringKey and the string returned by provide are both the class's full name and must
     * stay identical, since they name the same ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.velmebex.express.email.viewmodel.EmailViewModel")
    public abstract ViewModel binds(EmailViewModel vm);
  }
}
