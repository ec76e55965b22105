/*
 * Declares the member-injection method for PrintMainActivity on the activity component;
 * HiltBasePrintActivity reaches it through a cast of that component.
 */
package com.velmebex.express.printer.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
    topLevelClass = PrintMainActivity.class
)
@GeneratedEntryPoint
public interface PrintMainActivityEntryPoint {
  void injectPrintMainActivity(PrintMainActivity printMainActivity);
}
