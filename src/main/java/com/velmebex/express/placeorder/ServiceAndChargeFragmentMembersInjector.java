/*
 * Fills the five injected fields of ServiceAndChargeFragment. The constructor stores one provider
 * per field. injectMembers fetches each value and hands it to a static setter that writes the
 * field directly, so those fields must be visible within this package. The setters are public and
 * static, so one field can be set without the others.
 */
package com.velmebex.express.placeorder;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;
import placeorder.callback.CouponCallback;
import placeorder.callback.DeliveryMethodCallback;
import placeorder.callback.OperationServiceCallback;

@DaggerGenerated
@QualifierMetadata
public final class ServiceAndChargeFragmentMembersInjector implements MembersInjector<ServiceAndChargeFragment> {
    private final Provider<UserCacheService> userCacheServiceProvider;
    /**
     * Provides the OperationServiceCallback assigned to serviceAndChargeApi. Like the two
     * providers after it, it is named after the field it fills, not after its type.
     */
    private final Provider<OperationServiceCallback> serviceAndChargeApiProvider;
    private final Provider<DeliveryMethodCallback> deliveryServiceApiProvider;
    private final Provider<CouponCallback> couponServiceApiProvider;
    private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

    public ServiceAndChargeFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider, Provider<OperationServiceCallback> serviceAndChargeApiProvider, Provider<DeliveryMethodCallback> deliveryServiceApiProvider, Provider<CouponCallback> couponServiceApiProvider, Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        this.userCacheServiceProvider = userCacheServiceProvider;
        this.serviceAndChargeApiProvider = serviceAndChargeApiProvider;
        this.deliveryServiceApiProvider = deliveryServiceApiProvider;
        this.couponServiceApiProvider = couponServiceApiProvider;
        this.visibilitySwitchProvider = visibilitySwitchProvider;
    }

    /**
     * Works the same as the constructor, and the parameter order must match it: user cache,
     * service-and-charge callback, delivery callback, coupon callback, visibility switch.
     */
    public static MembersInjector<ServiceAndChargeFragment> create(Provider<UserCacheService> userCacheServiceProvider, Provider<OperationServiceCallback> serviceAndChargeApiProvider, Provider<DeliveryMethodCallback> deliveryServiceApiProvider, Provider<CouponCallback> couponServiceApiProvider, Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        return new ServiceAndChargeFragmentMembersInjector(userCacheServiceProvider, serviceAndChargeApiProvider, deliveryServiceApiProvider, couponServiceApiProvider, visibilitySwitchProvider);
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.ServiceAndChargeFragment.couponServiceApi"
    )
    public static void injectCouponServiceApi(ServiceAndChargeFragment instance, CouponCallback couponServiceApi) {
        // Writes the field directly, with no null check, so a null from the provider is stored as
        // is.
        instance.couponServiceApi = couponServiceApi;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.ServiceAndChargeFragment.deliveryServiceApi"
    )
    public static void injectDeliveryServiceApi(ServiceAndChargeFragment instance, DeliveryMethodCallback deliveryServiceApi) {
        instance.deliveryServiceApi = deliveryServiceApi;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.ServiceAndChargeFragment.serviceAndChargeApi"
    )
    public static void injectServiceAndChargeApi(ServiceAndChargeFragment instance, OperationServiceCallback serviceAndChargeApi) {
        instance.serviceAndChargeApi = serviceAndChargeApi;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.ServiceAndChargeFragment.userCacheService"
    )
    public static void injectUserCacheService(ServiceAndChargeFragment instance, UserCacheService userCacheService) {
        instance.userCacheService = userCacheService;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.ServiceAndChargeFragment.visibilitySwitch"
    )
    public static void injectVisibilitySwitch(ServiceAndChargeFragment instance, ViewVisibilitySwitch visibilitySwitch) {
        instance.visibilitySwitch = visibilitySwitch;
    }

    @Override
    public void injectMembers(ServiceAndChargeFragment instance) {
        // The order is fixed: user cache, service-and-charge callback, delivery callback, coupon
        // callback, visibility switch, which is not the order of the setters above. Each call asks
        // every provider again. If one throws, the fields already set stay set and the rest keep
        // their old values.
        injectUserCacheService(instance, this.userCacheServiceProvider.get());
        injectServiceAndChargeApi(instance, this.serviceAndChargeApiProvider.get());
        injectDeliveryServiceApi(instance, this.deliveryServiceApiProvider.get());
        injectCouponServiceApi(instance, this.couponServiceApiProvider.get());
        injectVisibilitySwitch(instance, this.visibilitySwitchProvider.get());
    }
}
