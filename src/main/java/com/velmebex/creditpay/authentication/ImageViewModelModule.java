/*
 * Registers ImageViewModel with Hilt in two halves. The binds module puts the instance into a
 * string-keyed map in the ViewModelComponent. The key module adds the same string to a key set in
 * the ActivityRetainedComponent. Both strings are the same class name, so changing one means
 * changing the other.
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
    topLevelClass = ImageViewModel.class
)
public final class ImageViewModelModule {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private ImageViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ImageViewModelBindsModule {
    private ImageViewModelBindsModule() {
    }

    /**
     * Binds instead of constructing: Dagger gets ImageViewModel from its own binding and maps it
     * under this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.velmebex.creditpay.authentication.ImageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ImageViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ImageViewModelKeyModule {
    private ImageViewModelKeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay equal to the StringKey on binds above.
      return "com.velmebex.creditpay.authentication.ImageViewModel";
    }
  }
}
