/*
 * Assembles SchemeServiceImpl from six providers. Only the application Context goes through the
 * constructor. The other five dependencies, the navigators and the parcel-query, credit-pay and
 * main APIs, are written into fields afterwards. get() builds the instance and then calls each
 * static injector in SchemeServiceImplMembersInjector. This gives the same result as running that
 * injector's injectMembers on a freshly constructed object. newInstance alone yields an object
 * whose five injected fields are still unset.
 */
package com.velmebex.express.scheme;

import android.content.Context;

import app.navigation.AppNavigator;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import express.navigation.MaterialNavigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SchemeServiceImplFactory implements Factory<SchemeServiceImpl> {
  /**
   * Qualified with ApplicationContext, as the class's QualifierMetadata lists. It receives the
   * application context, not an activity context.
   */
  private final Provider<Context> contextProvider;

  /**
   * Holds an AppNavigator provider. It is written into SchemeServiceImpl.launcherApi.
   */
  private final Provider<AppNavigator> launcherApiProvider;

  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  /**
   * Holds a MaterialNavigator provider. It is written into the field named materialActionApi.
   */
  private final Provider<MaterialNavigator> materialActionApiProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<IMainApi> mainApiProvider;

  /**
   * The constructor parameter is called mContextProvider, but it is stored in contextProvider. The
   * argument order must match create and the six fields.
   */
  public SchemeServiceImplFactory(Provider<Context> mContextProvider,
      Provider<AppNavigator> launcherApiProvider,
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<IMainApi> mainApiProvider) {
    this.contextProvider = mContextProvider;
    this.launcherApiProvider = launcherApiProvider;
    this.parcelQueryApiProvider = parcelQueryApiProvider;
    this.materialActionApiProvider = materialActionApiProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.mainApiProvider = mainApiProvider;
  }

  @Override
  public SchemeServiceImpl get() {
    // The context is the only constructor argument. Everything below is set on the object after it
    // exists.
    SchemeServiceImpl instance = newInstance(contextProvider.get());
    // The fields are set in a fixed order: launcher, parcel query, material, credit pay, main.
    // Each provider is resolved once per get() call. The object is not returned until all five are
    // set, so callers of get() never see a partly injected instance.
    SchemeServiceImplMembersInjector.injectLauncherApi(instance, launcherApiProvider.get());
    SchemeServiceImplMembersInjector.injectParcelQueryApi(instance, parcelQueryApiProvider.get());
    SchemeServiceImplMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    SchemeServiceImplMembersInjector.injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    // This last assignment completes injection, and the next line returns the finished instance.
    SchemeServiceImplMembersInjector.injectMainApi(instance, mainApiProvider.get());
    return instance;
  }

  /**
   * The parameters appear in the same order as the constructor's, which is also the order of the
   * fields.
   */
  public static SchemeServiceImplFactory create(Provider<Context> mContextProvider,
      Provider<AppNavigator> launcherApiProvider,
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<IMainApi> mainApiProvider) {
    return new SchemeServiceImplFactory(mContextProvider, launcherApiProvider, parcelQueryApiProvider, materialActionApiProvider, fcpForeignApiProvider, mainApiProvider);
  }

  /**
   * Sets only the context. The five remaining fields must be injected before the instance is used.
   */
  public static SchemeServiceImpl newInstance(Context mContext) {
    return new SchemeServiceImpl(mContext);
  }
}
