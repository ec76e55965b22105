package com.velmebex.express.problematic;

import dagger.hilt.internal.GeneratedEntryPoint;

@dagger.hilt.InstallIn(qb.c_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass=ProblematicFragment.class)
@GeneratedEntryPoint
public interface ProblematicListEntryPoint {
    /**
     * ProblematicListHiltBase casts its generated component to this type and calls this to inject
     * the fragment.
     */
    void injectProblematicListFragment(ProblematicFragment fragment);
}
