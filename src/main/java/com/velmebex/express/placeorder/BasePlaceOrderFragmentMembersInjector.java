/*
 * Fills the three injected fields of BasePlaceOrderFragment. The constructor keeps one provider
 * per field. injectMembers asks each provider for a value and passes it to a static setter that
 * writes the field directly, so those fields must be reachable from this package. The static
 * setters can also be called on their own to set a single field without touching the others.
 */
package com.velmebex.express.placeorder;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import placeorder.callback.PlaceOrderCallback;
import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class BasePlaceOrderFragmentMembersInjector implements MembersInjector<BasePlaceOrderFragment> {
    /**
     * Supplies the PlaceOrderCallback that ends up in the fragment's receiveServiceApi field; the
     * provider is named after that field, not after its type.
     */
    private final Provider<PlaceOrderCallback> receiveServiceApiProvider;
    private final Provider<UserCacheService> userCacheServiceProvider;
    private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

    public BasePlaceOrderFragmentMembersInjector(Provider<PlaceOrderCallback> receiveServiceApiProvider, Provider<UserCacheService> userCacheServiceProvider, Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        this.receiveServiceApiProvider = receiveServiceApiProvider;
        this.userCacheServiceProvider = userCacheServiceProvider;
        this.visibilitySwitchProvider = visibilitySwitchProvider;
    }

    /**
     * Does the same as the constructor; each call returns a new injector that holds the given
     * providers.
     */
    public static MembersInjector<BasePlaceOrderFragment> create(Provider<PlaceOrderCallback> receiveServiceApiProvider, Provider<UserCacheService> userCacheServiceProvider, Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        return new BasePlaceOrderFragmentMembersInjector(receiveServiceApiProvider, userCacheServiceProvider, visibilitySwitchProvider);
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.BasePlaceOrderFragment.receiveServiceApi"
    )
    public static void injectReceiveServiceApi(BasePlaceOrderFragment instance, PlaceOrderCallback receiveServiceApi) {
        instance.receiveServiceApi = receiveServiceApi;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.BasePlaceOrderFragment.userCacheService"
    )
    public static void injectUserCacheService(BasePlaceOrderFragment instance, UserCacheService userCacheService) {
        instance.userCacheService = userCacheService;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.BasePlaceOrderFragment.visibilitySwitch"
    )
    public static void injectVisibilitySwitch(BasePlaceOrderFragment instance, ViewVisibilitySwitch visibilitySwitch) {
        instance.visibilitySwitch = visibilitySwitch;
    }

    @Override
    public void injectMembers(BasePlaceOrderFragment instance) {
        // The fields are set in a fixed order: receiveServiceApi, then userCacheService, then
        // visibilitySwitch. Each call asks every provider again, so whether the fragment gets a
        // shared or a new object depends on the provider's scope. If a provider throws, the fields
        // before it stay set and the ones after it are left as they were.
        injectReceiveServiceApi(instance, this.receiveServiceApiProvider.get());
        injectUserCacheService(instance, this.userCacheServiceProvider.get());
        injectVisibilitySwitch(instance, this.visibilitySwitchProvider.get());
    }
}
