/*
 * Fills AppIndexFragment's loginApi, mainApi and addressSupplier fields from three providers held
 * since construction. injectMembers asks each provider for a value only when it runs, in the order
 * login, main, then address. Each value is handed to a static setter that writes the field
 * directly, and these setters can also be called alone with values obtained elsewhere. Each call
 * draws new values, so sharing across fragments depends on the providers' scoping.
 */
package com.beldalio.express.launcher.index;

import com.velmebex.express.login.api.ILoginApi;
import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.user.api.address.AddressSupplier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AppIndexFragmentMembersInjector implements MembersInjector<AppIndexFragment> {
  private final Provider<ILoginApi> loginApiProvider;

  private final Provider<IMainApi> mainApiProvider;

  private final Provider<AddressSupplier> addressSupplierProvider;

  public AppIndexFragmentMembersInjector(Provider<ILoginApi> loginApiProvider,
      Provider<IMainApi> mainApiProvider, Provider<AddressSupplier> addressSupplierProvider) {
    this.loginApiProvider = loginApiProvider;
    this.mainApiProvider = mainApiProvider;
    this.addressSupplierProvider = addressSupplierProvider;
  }

  public static MembersInjector<AppIndexFragment> create(Provider<ILoginApi> loginApiProvider,
      Provider<IMainApi> mainApiProvider, Provider<AddressSupplier> addressSupplierProvider) {
    return new AppIndexFragmentMembersInjector(loginApiProvider, mainApiProvider, addressSupplierProvider);
  }

  @Override
  public void injectMembers(AppIndexFragment instance) {
    // Values are fetched here, per injection, not when the injector is built, so creating the
    // injector creates none of the three services.
    injectLoginApi(instance, loginApiProvider.get());
    injectMainApi(instance, mainApiProvider.get());
    injectAddressSupplier(instance, addressSupplierProvider.get());
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.index.AppIndexFragment.loginApi")
  public static void injectLoginApi(AppIndexFragment instance, ILoginApi loginApi) {
    // Writes the field directly, which requires it to be non-private and visible in this package.
    instance.loginApi = loginApi;
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.index.AppIndexFragment.mainApi")
  public static void injectMainApi(AppIndexFragment instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.index.AppIndexFragment.addressSupplier")
  public static void injectAddressSupplier(AppIndexFragment instance,
      AddressSupplier addressSupplier) {
    instance.addressSupplier = addressSupplier;
  }
}
