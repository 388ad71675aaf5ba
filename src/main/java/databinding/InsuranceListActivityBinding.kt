package databinding

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.smarteist.autoimageslider.SliderView

/** View binding of layout/activity_insurance_list, built by InsuranceListActivity. */
class InsuranceListActivityBinding(val root: RelativeLayout, val imageSlider: SliderView, val ivBack: RelativeLayout, val rvProducts: RecyclerView)
