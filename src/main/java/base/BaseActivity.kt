package base

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/** The app's activities share AppCompat (view models, lifecycle observers, AlertDialog). */
open class BaseActivity : AppCompatActivity() {
    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
