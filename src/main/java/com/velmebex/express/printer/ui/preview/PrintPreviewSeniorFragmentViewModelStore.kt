/*
 * Returns the activity's store, so view models are shared with the activity and its fragments;
 * requireActivity throws when detached.
 */
package com.velmebex.express.printer.ui.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class PrintPreviewSeniorFragmentViewModelStore(
  private val fragment: Fragment
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore {
    val activity = fragment.requireActivity()
    return activity.viewModelStore
  }
}
