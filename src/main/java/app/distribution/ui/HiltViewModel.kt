package app.distribution.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The screens' hiltViewModel(): hilt-navigation-compose 1.2.0's one calls
 * HiltViewModelFactory.createInternal, which hilt-android 2.38.1 lacks, so the view models come
 * from the activity's Hilt factory, kept in the given owner (a back stack entry or the activity).
 */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
): VM = viewModel(viewModelStoreOwner, factory = (LocalContext.current as ComponentActivity).defaultViewModelProviderFactory)
