package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of layout/activity_notification; NotificationActivity looks its views up and builds it. */
class ActivityNotificationBinding(val root: RelativeLayout, val recyclerView: RecyclerView, val salesSummaryBackArrow: ImageView)
