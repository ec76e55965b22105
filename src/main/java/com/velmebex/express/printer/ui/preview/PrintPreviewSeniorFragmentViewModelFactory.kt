/*
 * Returns the host activity's default factory, so view models are created at activity scope;
 * requireActivity throws if the fragment is detached.
 */
package com.velmebex.express.printer.ui.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class PrintPreviewSeniorFragmentViewModelFactory(
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  public override operator fun invoke(): ViewModelProvider.Factory {
    val activity = fragment.requireActivity()
    return activity.defaultViewModelProviderFactory
  }
}
