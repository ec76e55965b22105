/*
 * Dagger members injector for PrintOrderServiceFragment. It keeps one provider per injected
 * dependency and, in injectMembers, pulls a value from each and writes it straight into the
 * matching fragment field. The static inject methods let generated code set a single field without
 * holding an injector instance.
 */
package com.velmebex.express.placeorder;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import placeorder.callback.OperationServiceCallback;
import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class PrintOrderServiceFragment_MembersInjector implements MembersInjector<PrintOrderServiceFragment> {
    /**
     * Each provider is read on every injectMembers call, so whether instances are shared depends
     * on each binding's scope, not on this class.
     */
    private final Provider<UserCacheService> userCacheServiceProvider;

    private final Provider<OperationServiceCallback> serviceAndChargeApiProvider;

    private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

    public PrintOrderServiceFragment_MembersInjector(
            Provider<UserCacheService> userCacheServiceProvider,
            Provider<OperationServiceCallback> serviceAndChargeApiProvider,
            Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        this.userCacheServiceProvider = userCacheServiceProvider;
        this.serviceAndChargeApiProvider = serviceAndChargeApiProvider;
        this.visibilitySwitchProvider = visibilitySwitchProvider;
    }

    public static MembersInjector<PrintOrderServiceFragment> create(
            Provider<UserCacheService> userCacheServiceProvider,
            Provider<OperationServiceCallback> serviceAndChargeApiProvider,
            Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        return new PrintOrderServiceFragment_MembersInjector(userCacheServiceProvider, serviceAndChargeApiProvider, visibilitySwitchProvider);
    }

    @Override
    public void injectMembers(PrintOrderServiceFragment instance) {
        // Fields are assigned in this order; a provider that throws leaves the later fields unset.
        injectUserCacheService(instance, userCacheServiceProvider.get());
        injectServiceAndChargeApi(instance, serviceAndChargeApiProvider.get());
        injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    }

    /**
     * A direct field write means userCacheService cannot be private; the annotation records which
     * field this method fills.
     */
    @InjectedFieldSignature("com.velmebex.express.placeorder.PrintOrderServiceFragment.userCacheService")
    public static void injectUserCacheService(PrintOrderServiceFragment instance,
                                              UserCacheService userCacheService) {
        instance.userCacheService = userCacheService;
    }

    /**
     * The serviceAndChargeApi field receives an OperationServiceCallback; the signature string
     * must track the field's name.
     */
    @InjectedFieldSignature("com.velmebex.express.placeorder.PrintOrderServiceFragment.serviceAndChargeApi")
    public static void injectServiceAndChargeApi(PrintOrderServiceFragment instance,
                                                 OperationServiceCallback serviceAndChargeApi) {
        instance.serviceAndChargeApi = serviceAndChargeApi;
    }

    /**
     * Writes visibilitySwitch directly, so the field must stay visible within this package.
     */
    @InjectedFieldSignature("com.velmebex.express.placeorder.PrintOrderServiceFragment.visibilitySwitch")
    public static void injectVisibilitySwitch(PrintOrderServiceFragment instance,
                                              ViewVisibilitySwitch visibilitySwitch) {
        instance.visibilitySwitch = visibilitySwitch;
    }
}
