package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Entry point the component implements, so PackageAgainSendFillFragment can inject its own fields.
 */
@OriginatingElement(
        topLevelClass = PackageAgainSendFillFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface PackageAgainSendFillFragmentInjector {
    void injectPackageAgainSendFillFragment(PackageAgainSendFillFragment fragment);
}
