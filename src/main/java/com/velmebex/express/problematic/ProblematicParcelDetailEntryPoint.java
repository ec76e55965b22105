/*
 * Declares the injection method that the fragment component exposes, so
 * ProblematicParcelDetailHiltBase can fill a ProblematicParcelDetailFragment's dependencies.
 */
package com.velmebex.express.problematic;

import dagger.hilt.internal.GeneratedEntryPoint;

@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass=ProblematicParcelDetailFragment.class)
@GeneratedEntryPoint
public interface ProblematicParcelDetailEntryPoint {
    void injectProblematicParcelDetailFragment(ProblematicParcelDetailFragment fragment);
}
