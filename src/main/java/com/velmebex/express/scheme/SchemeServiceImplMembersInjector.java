/*
 * Writes five dependencies into an existing SchemeServiceImpl: an app navigator, a parcel-query
 * API, a material navigator, a credit-pay API and a main API. injectMembers resolves each provider
 * and calls one static injector per field. SchemeServiceImplFactory calls those same static
 * injectors after construction, so field assignment lives only here. The context is not handled
 * here, because it goes through the constructor.
 */
package com.velmebex.express.scheme;

import app.navigation.AppNavigator;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import express.navigation.MaterialNavigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SchemeServiceImplMembersInjector implements dagger.MembersInjector<SchemeServiceImpl> {
  /**
   * Each field holds the provider for one injected field of SchemeServiceImpl, and the names pair
   * one to one. The material provider is the exception: it feeds materialActionApi, not a field
   * named after MaterialNavigator.
   */
  private final Provider<AppNavigator> launcherApiProvider;

  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<IMainApi> mainApiProvider;

  /**
   * The context provider is absent from this list, since this class only handles fields.
   */
  public SchemeServiceImplMembersInjector(Provider<AppNavigator> launcherApiProvider,
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<IMainApi> mainApiProvider) {
    this.launcherApiProvider = launcherApiProvider;
    this.parcelQueryApiProvider = parcelQueryApiProvider;
    this.materialActionApiProvider = materialActionApiProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.mainApiProvider = mainApiProvider;
  }

  /**
   * The result is returned as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static dagger.MembersInjector<SchemeServiceImpl> create(
      Provider<AppNavigator> launcherApiProvider, Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<IMainApi> mainApiProvider) {
    return new SchemeServiceImplMembersInjector(launcherApiProvider, parcelQueryApiProvider, materialActionApiProvider, fcpForeignApiProvider, mainApiProvider);
  }

  @Override
  public void injectMembers(SchemeServiceImpl instance) {
    // Same order as SchemeServiceImplFactory.get(): launcher, parcel query, material, credit pay,
    // main. Every call resolves each provider again. Reinjecting an object can therefore replace
    // fields with new instances if the providers are unscoped.
    injectLauncherApi(instance, launcherApiProvider.get());
    injectParcelQueryApi(instance, parcelQueryApiProvider.get());
    injectMaterialActionApi(instance, materialActionApiProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectMainApi(instance, mainApiProvider.get());
  }

  /**
   * Each annotation names the exact field it writes. Renaming a field in SchemeServiceImpl
   * requires changing the annotation and the assignment together.
   */
  @InjectedFieldSignature("com.velmebex.express.scheme.SchemeServiceImpl.launcherApi")
  public static void injectLauncherApi(SchemeServiceImpl instance, AppNavigator launcherApi) {
    // Direct assignment only works because SchemeServiceImpl shares this package and its fields
    // are not private.
    instance.launcherApi = launcherApi;
  }

  /**
   * Sets the parcel-query API. No null check is made, so a null from the provider is stored as it
   * is.
   */
  @InjectedFieldSignature("com.velmebex.express.scheme.SchemeServiceImpl.parcelQueryApi")
  public static void injectParcelQueryApi(SchemeServiceImpl instance, ParcelQueryApi parcelQueryApi) {
    instance.parcelQueryApi = parcelQueryApi;
  }

  /**
   * The MaterialNavigator argument is stored in the field called materialActionApi.
   */
  @InjectedFieldSignature("com.velmebex.express.scheme.SchemeServiceImpl.materialActionApi")
  public static void injectMaterialActionApi(SchemeServiceImpl instance,
      MaterialNavigator materialActionApi) {
    instance.materialActionApi = materialActionApi;
  }

  /**
   * Sets the credit-pay API field.
   */
  @InjectedFieldSignature("com.velmebex.express.scheme.SchemeServiceImpl.fcpForeignApi")
  public static void injectFcpForeignApi(SchemeServiceImpl instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  /**
   * This is the last field injectMembers sets, after the other four.
   */
  @InjectedFieldSignature("com.velmebex.express.scheme.SchemeServiceImpl.mainApi")
  public static void injectMainApi(SchemeServiceImpl instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }
}
