/*
 * Supplies the ImageViewModel key string from ImageViewModelModule's key module, through one
 * shared, stateless factory instance.
 */
package com.velmebex.creditpay.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ImageViewModelKeySet_Factory implements Factory<String> {
  @Override
  public String get() {
    // get delegates to the static provide, so both return the same constant.
    return provide();
  }

  public static ImageViewModelKeySet_Factory create() {
    // Holder idiom: the single instance is created when InstanceHolder is first loaded by this
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails if the module returns null; its constant string never is.
    return Preconditions.checkNotNullFromProvides(ImageViewModelModule.ImageViewModelKeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ImageViewModelKeySet_Factory INSTANCE = new ImageViewModelKeySet_Factory();
  }
}
