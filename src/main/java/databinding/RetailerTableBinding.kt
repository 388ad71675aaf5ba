package databinding

import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** View binding of layout/activity_retailer_table, built by RetailerTableActivity. */
class RetailerTableBinding(
    val root: ConstraintLayout, val addRetailerBtn: MaterialButton, val recentActivationBackArrow: ImageView,
    val retailerKey: TextView, val tableLayoutRetailer: TableLayout, val tvTotalPoints: TextView
)
