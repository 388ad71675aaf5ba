package base

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.ui.ViewModelFactory

/** The app's activities share AppCompat (view models, lifecycle observers, AlertDialog). */
open class BaseActivity : AppCompatActivity() {
    /** `by viewModels()` builds the app's view models, each over its repository. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory()

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
