/*
 * Fills the emailApi, userCacheService and visibilitySwitch fields of a PersonalFragment.
 * injectMembers takes one value from each of the three providers in that order. It assigns them
 * through the static inject methods, which write the fields directly and can also be called on
 * their own with values already in hand.
 */
package com.velmebex.express.person;

import com.velmebex.express.email.api.EmailApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PersonalFragmentMembersInjector implements MembersInjector<PersonalFragment> {
    private final Provider<EmailApi> emailApiProvider;

    private final Provider<UserCacheService> userCacheServiceProvider;

    private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

    public PersonalFragmentMembersInjector(Provider<EmailApi> emailApiProvider,
                                           Provider<UserCacheService> userCacheServiceProvider,
                                           Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        this.emailApiProvider = emailApiProvider;
        this.userCacheServiceProvider = userCacheServiceProvider;
        this.visibilitySwitchProvider = visibilitySwitchProvider;
    }

    @Override
    public void injectMembers(PersonalFragment instance) {
        // Every call asks each provider anew, so injecting twice may assign different instances
        // unless the providers return shared ones.
        injectEmailApi(instance, emailApiProvider.get());
        injectUserCacheService(instance, userCacheServiceProvider.get());
        injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    }

    /**
     * A new injector is returned on each call; the providers are only stored here, so no
     * dependency is resolved until injectMembers runs.
     */
    public static MembersInjector<PersonalFragment> create(
            Provider<EmailApi> emailApiProvider,
            Provider<UserCacheService> userCacheServiceProvider,
            Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
        return new PersonalFragmentMembersInjector(emailApiProvider, userCacheServiceProvider, visibilitySwitchProvider);
    }

    /**
     * The annotation records which PersonalFragment field this method sets; the direct assignment
     * requires that field to be visible from this package.
     */
    @InjectedFieldSignature("com.velmebex.express.person.PersonalFragment.emailApi")
    public static void injectEmailApi(PersonalFragment instance, EmailApi emailApi) {
        instance.emailApi = emailApi;
    }

    @InjectedFieldSignature("com.velmebex.express.person.PersonalFragment.userCacheService")
    public static void injectUserCacheService(PersonalFragment instance,
                                              UserCacheService userCacheService) {
        instance.userCacheService = userCacheService;
    }

    @InjectedFieldSignature("com.velmebex.express.person.PersonalFragment.visibilitySwitch")
    public static void injectVisibilitySwitch(PersonalFragment instance,
                                              ViewVisibilitySwitch visibilitySwitch) {
        instance.visibilitySwitch = visibilitySwitch;
    }
}
