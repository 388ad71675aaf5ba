/*
 * Shows the retailers returned by GetRetailerListViewModel as rows of a TableLayout, under a
 * header row that is kept. onCreate binds the views, sets the click listeners and observes
 * retailerListState. Each result that has not been handled yet rebuilds the rows and then shows a
 * success or error toast. The list is requested in onCreate and again in every onResume, so the
 * table reloads whenever the screen comes back to the front, for example after the retailer form
 * closes.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.bds.retailer.R
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.GetRetailerListViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.RetailerTableBinding

class RetailerTableActivity : AppCompatActivity() {

    lateinit var binding: RetailerTableBinding

    /**
     * The view model is created lazily by the viewModels delegate with the factory from
     * ViewModelFactory(4), and it survives configuration changes.
     */
    private val viewModel: com.brivatro.retailer.viewmodel.GetRetailerListViewModel by viewModels { ViewModelFactory(4).get() as ViewModelProvider.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root is cast to ConstraintLayout below and becomes the
        // content view.
        val view = layoutInflater.inflate(R.layout.activity_retailer_table, null, false)

        // Looks up a required child view and fails with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val addRetailerBtn = requireChild<MaterialButton>(R.id.addRetailerBtn)
        // These lookups only make a missing view fail early; only the values kept in named
        // variables reach the binding.
        requireChild<TextView>(R.id.allOfferCouponsTitle)
        requireChild<MaterialCardView>(R.id.btnSecond)
        requireChild<LinearLayout>(R.id.buttonLayout)
        val root = view as ConstraintLayout
        requireChild<AppBarLayout>(R.id.recentActivationAppBar)
        val recentActivationBackArrow = requireChild<ImageView>(R.id.recentActivationBackArrow)
        val retailerKey = requireChild<TextView>(R.id.retailerKey)
        val tableLayoutRetailer = requireChild<TableLayout>(R.id.tableLayoutRetailer)
        requireChild<TextView>(R.id.tvCompanyCN)
        requireChild<TextView>(R.id.tvCompanyName)
        requireChild<TextView>(R.id.tvCreatedDate)
        requireChild<TextView>(R.id.tvCreatedTime)
        requireChild<TextView>(R.id.tvDistributorCompanyName)
        requireChild<TextView>(R.id.tvDistributorName)
        requireChild<TextView>(R.id.tvMobile)
        requireChild<TextView>(R.id.tvNewDevicePermission)
        requireChild<TextView>(R.id.tvOldDevicePermission)
        requireChild<TableRow>(R.id.tvRetailerRow)
        requireChild<TextView>(R.id.tvSlNo)
        val tvTotalPoints = requireChild<TextView>(R.id.tvTotalPoints)
        // The binding keeps only the six views that this class touches later.
        binding = RetailerTableBinding(
            root, addRetailerBtn, recentActivationBackArrow, retailerKey, tableLayoutRetailer, tvTotalPoints
        )
        setContentView(binding.root)

        binding.recentActivationBackArrow.setOnClickListener {
            this.finish()
        }

        // onResume always runs after onCreate, so a first start issues this fetch and then the
        // same fetch again.
        viewModel.fetchRetailerList("6")
        binding.addRetailerBtn.setOnClickListener {
            startActivity(Intent(this, RetailerFormActivity::class.java))
        }

        binding.retailerKey.setOnClickListener {
            startActivity(Intent(this, RetailerMainListActivity::class.java))
        }
        // RetailerTableClickListener takes these views over from the inline handlers above: back, the retailer form,
        // and the key popup in place of the empty key list.
        binding.recentActivationBackArrow.setOnClickListener(RetailerTableClickListener(this, 0))
        binding.addRetailerBtn.setOnClickListener(RetailerTableClickListener(this, 1))
        binding.retailerKey.setOnClickListener(RetailerTableClickListener(this, 2))


        // Each successful response replaces the rows under the header row with its items.
        viewModel.retailerListState.observe(this, Observer { event ->
            val state = (event as Event<Result<GetRetailerListResponse>>).getContentIfNotHandled() ?: return@Observer
            // On a failed result, getOrNull yields null, so the existing rows stay and only the
            // error toast below runs.
            state.getOrNull()?.let { response ->
                binding.tableLayoutRetailer.removeViews(1, binding.tableLayoutRetailer.childCount - 1)
                // A null data list leaves just the header row, yet onSuccess below still shows the
                // loaded toast.
                response.data?.forEach { item ->
                    val tr = TableRow(this)
                    // These padding values and the cell height of 60 are raw pixels, so their
                    // on-screen size changes with screen density.
                    tr.setPadding(10, 5, 10, 5)
                    // FILL_PARENT has the same value as MATCH_PARENT, so each row spans the
                    // table's width.
                    tr.layoutParams = TableLayout.LayoutParams(
                        TableLayout.LayoutParams.FILL_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT
                    )

                    fun createCell(text: String, weight: Float): TextView {
                        return TextView(this).apply {
                            setTextColor(Color.WHITE)
                            this.text = text
                            gravity = Gravity.CENTER
                            // Zero width plus a weight splits the row by weight share. The
                            // twelve weights sum to 8.8, so a 1.2 cell takes about 13.6% of the
                            // row.
                            layoutParams = TableRow.LayoutParams(0, 60)
                            (layoutParams as TableRow.LayoutParams).weight = weight
                        }
                    }
                    tr.addView(createCell(item.userId.toString(), 0.8f)) // #
                    tr.addView(createCell(item.userId.toString(), 0.6f)) // CN
                    tr.addView(createCell(item.fullName, 0.6f))
                    tr.addView(createCell(item.company_name, 0.5f))
                    tr.addView(createCell(item.phoneNumber, 0.5f))
                    tr.addView(createCell(item.created_at, 0.8f)) // Retailer Date
                    tr.addView(createCell(item.created_at, 0.8f)) // Retailer Time
                    tr.addView(createCell(item.available_balance, 0.6f)) // Total Points
                    tr.addView(createCell(item.ParentName, 0.7f)) // Distributor Name
                    tr.addView(createCell(item.ParentCompanyName, 0.5f)) // CompanyName
                    // The two device values are shown through toString, so a null value appears as
                    // the text null.
                    tr.addView(createCell(item.newDevice.toString(), 1.2f))
                    tr.addView(createCell(item.oldDevice.toString(), 1.2f))
                    binding.tableLayoutRetailer.addView(tr)
                }
            }
            // The result toasts come from the same state.
            state.onSuccess {
                Toast.makeText(this, "Dashboard data loaded", Toast.LENGTH_SHORT).show()
            }
            state.onFailure {
                // The message uses the throwable's toString, which usually gives its class name
                // and message.
                Toast.makeText(this,"An error occurred: ${it}", Toast.LENGTH_SHORT).show()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // On first start this repeats the request made in onCreate. On later resumes it is the
        // only request, which refreshes the table.
        viewModel.fetchRetailerList("6")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
