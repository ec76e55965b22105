/*
 * Fills the userCacheService field of a CRecordListFragment. injectMembers fetches a
 * UserCacheService from the provider on every call and passes it to the static
 * injectUserCacheService, which assigns the field directly.
 */
package com.velmebex.express.record;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class RecordListFragmentMembersInjector implements MembersInjector<CRecordListFragment> {
    private final Provider<UserCacheService> userCacheServiceProvider;

    public RecordListFragmentMembersInjector(Provider<UserCacheService> provider) {
        this.userCacheServiceProvider = provider;
    }

    public static MembersInjector<CRecordListFragment> create(Provider<UserCacheService> provider) {
        return new RecordListFragmentMembersInjector(provider);
    }

    @InjectedFieldSignature("com.velmebex.express.record.CRecordListFragment.userCacheService")
    public static void injectUserCacheService(CRecordListFragment cRecordListFragment, UserCacheService userCacheService) {
        cRecordListFragment.userCacheService = userCacheService;
    }

    @Override
    public void injectMembers(CRecordListFragment cRecordListFragment) {
        injectUserCacheService(cRecordListFragment, this.userCacheServiceProvider.get());
    }
}
