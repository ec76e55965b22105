package com.velmebex.express.problematic;

import dagger.hilt.internal.GeneratedEntryPoint;

@dagger.hilt.InstallIn(qb.c_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass=ProblematicParcelDetailFragment.class)
@GeneratedEntryPoint
public interface ProblematicParcelDetailEntryPoint {
    /**
     * ProblematicParcelDetailHiltBase casts its generated component to this type and calls this to
     * inject the fragment.
     */
    void injectProblematicParcelDetailFragment(ProblematicParcelDetailFragment fragment);
}
