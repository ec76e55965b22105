package com.velmebex.express.placeorder;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects only the user cache and visibility switch into NewDeliveryFragment. Both are fetched
 * from their providers again on each injectMembers call.
 */
@DaggerGenerated
@QualifierMetadata
public final class NewDeliveryFragmentMembersInjector implements MembersInjector<NewDeliveryFragment> {
    private final Provider<UserCacheService> userCacheServiceProvider;
    private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

    public NewDeliveryFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider, Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        this.userCacheServiceProvider = userCacheServiceProvider;
        this.visibilitySwitchProvider = visibilitySwitchProvider;
    }

    public static MembersInjector<NewDeliveryFragment> create(Provider<UserCacheService> userCacheServiceProvider, Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        return new NewDeliveryFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider);
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.NewDeliveryFragment.userCacheService"
    )
    public static void injectUserCacheService(NewDeliveryFragment instance, UserCacheService userCacheService) {
        // The field must remain non-private and in this package for this direct assignment to
        // compile.
        instance.userCacheService = userCacheService;
    }

    @InjectedFieldSignature(
            value = "com.velmebex.express.placeorder.NewDeliveryFragment.visibilitySwitch"
    )
    public static void injectVisibilitySwitch(NewDeliveryFragment instance, ViewVisibilitySwitch visibilitySwitch) {
        instance.visibilitySwitch = visibilitySwitch;
    }

    @Override
    public void injectMembers(NewDeliveryFragment instance) {
        // The user cache is assigned first, so a failing visibility provider still leaves
        // userCacheService set.
        injectUserCacheService(instance, this.userCacheServiceProvider.get());
        injectVisibilitySwitch(instance, this.visibilitySwitchProvider.get());
    }
}
