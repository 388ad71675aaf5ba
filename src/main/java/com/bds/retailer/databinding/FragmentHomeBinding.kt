/*
 * Gives the home screen typed handles to its header icons, banner slider, wallet and QR controls,
 * add buttons, device count cards, menu texts, sales figures, recent activations list and bar
 * chart. Every one is found by id when the constructor runs, so building the binding also checks
 * the layout: a missing id throws NullPointerException and a mismatched class fails the cast.
 * There is no bind; inflate takes the parent and attach flag with no defaults and constructs from
 * whatever the inflater returns.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.BarChart
import android.widget.Button
import androidx.cardview.widget.CardView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import android.widget.ScrollView
import com.smarteist.autoimageslider.SliderView
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/fragment_home. */
class FragmentHomeBinding(val root: View) {
    /**
     * Each field declares its type, so findViewById infers its generic type from the declaration
     * instead of an explicit type argument.
     */
    val btnMenu: Button = root.findViewById(R.id.btnMenu)!!
    val userNameShown: TextView = root.findViewById(R.id.userNameShown)!!
    val ivSupportIcon: ImageView = root.findViewById(R.id.ivSupportIcon)!!
    val ivNotification: ImageView = root.findViewById(R.id.ivNotification)!!
    val ivEnachIcon: ImageView = root.findViewById(R.id.ivEnachIcon)!!
    val ivConnectDevice: ImageView = root.findViewById(R.id.ivConnectDevice)!!
    val ivRefresh: ImageView = root.findViewById(R.id.ivRefresh)!!
    val ivLogout: ImageView = root.findViewById(R.id.ivLogout)!!
    val btnLanguage: Button = root.findViewById(R.id.btnLanguage)!!
    /**
     * Typed as the base ProgressBar, so any ProgressBar subclass in the layout is accepted.
     */
    val loadingView: ProgressBar = root.findViewById(R.id.loadingView)!!
    val layoutSetupNote: LinearLayout = root.findViewById(R.id.layoutSetupNote)!!
    /**
     * A third-party slider widget from the autoimageslider library, looked up by id like the
     * framework views.
     */
    val bannerSlider: SliderView = root.findViewById(R.id.bannerSlider)!!
    val tvWalletCount: TextView = root.findViewById(R.id.tvWalletCount)!!
    val totalWalletBalance: TextView = root.findViewById(R.id.totalWalletBalance)!!
    val tvAddTv: TextView = root.findViewById(R.id.tvAddTv)!!
    val btnNewQR: Button = root.findViewById(R.id.btnNewQR)!!
    val btnOldQR: Button = root.findViewById(R.id.btnOldQR)!!
    val btnLiteQR: Button = root.findViewById(R.id.btnLiteQR)!!
    val btnDiagnosticDeviceQR: Button = root.findViewById(R.id.btnDiagnosticDeviceQR)!!
    val llQr: LinearLayout = root.findViewById(R.id.llQr)!!
    /**
     * Eight add buttons follow, from btnAddDeviceNew to btnAddCustomer, each a separate required
     * id.
     */
    val btnAddDeviceNew: Button = root.findViewById(R.id.btnAddDeviceNew)!!
    val btnAddDeviceOld: Button = root.findViewById(R.id.btnAddDeviceOld)!!
    val btnAddEnach: Button = root.findViewById(R.id.btnAddEnach)!!
    val btnAddDeviceDiagnostic: Button = root.findViewById(R.id.btnAddDeviceDiagnostic)!!
    val btnAddParentControl: Button = root.findViewById(R.id.btnAddParentControl)!!
    val btnAddAntiTheft: Button = root.findViewById(R.id.btnAddAntiTheft)!!
    val btnAddSupremeLock: Button = root.findViewById(R.id.btnAddSupremeLock)!!
    val btnAddCustomer: Button = root.findViewById(R.id.btnAddCustomer)!!
    val tvEnrolledDeviceTitle: TextView = root.findViewById(R.id.tvEnrolledDeviceTitle)!!
    val tvTotalCount: TextView = root.findViewById(R.id.tvTotalCount)!!
    /**
     * From here each count has a CardView and a TextView under separate ids, but declaration order
     * does not pair them by name: cvTotalCount is followed by tvActiveUsers, and tvTotalCount
     * comes before cvEnrolledCount.
     */
    val cvEnrolledCount: CardView = root.findViewById(R.id.cvEnrolledCount)!!
    val tvEnrolledCount: TextView = root.findViewById(R.id.tvEnrolledCount)!!
    val cvTotalCount: CardView = root.findViewById(R.id.cvTotalCount)!!
    val tvActiveUsers: TextView = root.findViewById(R.id.tvActiveUsers)!!
    val cvInactiveCount: CardView = root.findViewById(R.id.cvInactiveCount)!!
    val tvInactiveCount: TextView = root.findViewById(R.id.tvInactiveCount)!!
    val cvPendingCount: CardView = root.findViewById(R.id.cvPendingCount)!!
    val tvPendingCount: TextView = root.findViewById(R.id.tvPendingCount)!!
    val cvLockedCount: CardView = root.findViewById(R.id.cvLockedCount)!!
    val tvLockedCount: TextView = root.findViewById(R.id.tvLockedCount)!!
    val cvUnlockedCount: CardView = root.findViewById(R.id.cvUnlockedCount)!!
    val tvUnlockedCount: TextView = root.findViewById(R.id.tvUnlockedCount)!!
    val cvRemovedCount: CardView = root.findViewById(R.id.cvRemovedCount)!!
    val tvRemovedCount: TextView = root.findViewById(R.id.tvRemovedCount)!!
    val llAllUser: LinearLayout = root.findViewById(R.id.llAllUser)!!
    val llPendingKey: LinearLayout = root.findViewById(R.id.llPendingKey)!!
    val llLicenseKey: LinearLayout = root.findViewById(R.id.llLicenseKey)!!
    val deviceList: TextView = root.findViewById(R.id.deviceList)!!
    val transactionHistory: TextView = root.findViewById(R.id.transactionHistory)!!
    val retailerForm: TextView = root.findViewById(R.id.retailerForm)!!
    val transferPointForm: TextView = root.findViewById(R.id.transferPointForm)!!
    val retailerList: TextView = root.findViewById(R.id.retailerList)!!
    val profile: TextView = root.findViewById(R.id.profile)!!
    val mpin: TextView = root.findViewById(R.id.mpin)!!
    val help: TextView = root.findViewById(R.id.help)!!
    val saleSummary: TextView = root.findViewById(R.id.saleSummary)!!
    val supportNumberLayout: LinearLayout = root.findViewById(R.id.supportNumberLayout)!!
    /**
     * btnSalesSummary and saleSummary are different ids of different classes: one a Button, the
     * other a menu TextView.
     */
    val btnSalesSummary: Button = root.findViewById(R.id.btnSalesSummary)!!
    val btnRecentActivations: Button = root.findViewById(R.id.btnRecentActivations)!!
    val tvRecentActivation: TextView = root.findViewById(R.id.tvRecentActivation)!!
    val recyclerRecentActivations: RecyclerView = root.findViewById(R.id.recyclerRecentActivations)!!
    val scSales: ScrollView = root.findViewById(R.id.scSales)!!
    val tvSale: TextView = root.findViewById(R.id.tvSale)!!
    val tvTotalDownPayment: TextView = root.findViewById(R.id.tvTotalDownPayment)!!
    val tvLoanCount: TextView = root.findViewById(R.id.tvLoanCount)!!
    /**
     * tvEmiCount and emiDeviceCount are two separate TextViews with similar names; writing to one
     * leaves the other unchanged.
     */
    val tvEmiCount: TextView = root.findViewById(R.id.tvEmiCount)!!
    val emiDeviceCount: TextView = root.findViewById(R.id.emiDeviceCount)!!
    val totalSales: TextView = root.findViewById(R.id.totalSales)!!
    val totalFinanceValue: TextView = root.findViewById(R.id.totalFinanceValue)!!
    val totalDp: TextView = root.findViewById(R.id.totalDp)!!
    /**
     * BarChart is MPAndroidChart's chart view; until data is set on it, it shows its no-data text.
     */
    val barChart: BarChart = root.findViewById(R.id.barChart)!!
    val enachStatusIcon: ImageView = root.findViewById(R.id.enachStatusIcon)!!

    companion object {
        /**
         * Both arguments are required; with attachToParent true the inflater returns parent, so
         * root is the container and every lookup searches the container's tree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent))
    }
}
