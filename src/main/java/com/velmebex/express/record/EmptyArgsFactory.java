/*
 * Supplies RecordParcelHomeFragment objects that need no dependencies. create always returns one
 * shared factory, held in a nested class so it is built only when create is first used. get still
 * builds a new fragment on every call.
 */
package com.velmebex.express.record;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class EmptyArgsFactory implements Factory<RecordParcelHomeFragment> {

    private static final class InstanceHolder {
        private static final EmptyArgsFactory INSTANCE = new EmptyArgsFactory();
    }

    public static EmptyArgsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RecordParcelHomeFragment newInstance() {
        return new RecordParcelHomeFragment();
    }

    @Override // javax.inject.Provider
    public RecordParcelHomeFragment get() {
        return newInstance();
    }
}
