/*
 * Entry point installed in FragmentComponent; HiltPreviewFragmentBase.inject casts the fragment's
 * component to this type and calls it to fill PrintPreviewSeniorFragment's injected members.
 */
package com.velmebex.express.printer.ui.preview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = PrintPreviewSeniorFragment.class)
public interface PrintPreviewSeniorFragment_GeneratedInjector {
    void injectPrintPreviewSeniorFragment(PrintPreviewSeniorFragment printPreviewSeniorFragment);
}
