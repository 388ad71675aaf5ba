package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.function.Provider

/** A ViewModelProvider.Factory whose view model comes from a Provider, such as ui.ViewModelFactory. */
class ViewModelProviderFactory(private val provider: Provider) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get() as T
}
