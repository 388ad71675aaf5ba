package helper

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** View and result helpers shared by the screens and repositories. */
object ViewUtils {
    fun errorResult(message: String): Result<Nothing> = Result.failure(Exception(message))

    @JvmStatic
    fun showToast(fragment: Fragment, message: String, duration: Int) {
        Toast.makeText(fragment.requireContext(), message, duration).show()
    }

    @JvmStatic
    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    /** Gives the label a text colour and the indicator a background. */
    @JvmStatic
    fun setTextColorAndBackground(label: TextView, fragment: Fragment, color: Int, indicator: TextView, drawable: Int) {
        label.setTextColor(fragment.resources.getColor(color, null))
        indicator.setBackgroundResource(drawable)
    }
}
