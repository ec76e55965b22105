/*
 * Builds a RestrictViewModel for a ViewModelProvider, wiring in a new repository and data source
 * each time create runs.
 */
package restrict.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velmebex.common.restrict.RestrictDataSource
import com.velmebex.common.restrict.RestrictRepository
import com.velmebex.common.restrict.RestrictViewModel

class RestrictViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for RestrictViewModel itself or any of its supertypes, since the check runs from
        // the requested class toward RestrictViewModel.
        if (modelClass.isAssignableFrom(RestrictViewModel::class.java)) {
            return RestrictViewModel(
                        RestrictRepository(RestrictDataSource())
            ) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
