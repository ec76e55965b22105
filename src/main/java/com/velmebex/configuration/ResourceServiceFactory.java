/*
 * Dagger factory for ResourceServiceImpl: create() returns one shared factory object, while get()
 * and newInstance() build a new, unscoped ResourceServiceImpl on every call.
 */
package com.velmebex.configuration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResourceServiceFactory implements Factory<ResourceServiceImpl> {

    /**
     * The enum holder builds the shared factory on the first call to create(), and JVM class
     * initialization runs that construction only once.
     */
    private enum SingletonHolder {
        INSTANCE;
        private final ResourceServiceFactory instance = new ResourceServiceFactory();
    }

    public static ResourceServiceFactory create() {
        return SingletonHolder.INSTANCE.instance;
    }

    public static ResourceServiceImpl newInstance() {
        return new ResourceServiceImpl();
    }

    @Override
    public ResourceServiceImpl get() {
        return newInstance();
    }
}
