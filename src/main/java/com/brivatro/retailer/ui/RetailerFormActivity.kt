/*
 * Collects a new retailer's details and sends them to CreateRetailerViewModel. onCreate inflates
 * the layout, checks that every required view is present, wraps the views in RetailerFormBinding
 * and wires the clicks: tapping the country, state or city field asks the view model for that
 * lookup, and the submit button runs submitRetailer. Lookup results come back through LiveData
 * observers, which write the names into the fields and keep the country and state codes that the
 * next lookup in the chain sends. The loading flag shows the progress bar and disables submit
 * while a request runs.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.bds.retailer.R
import com.brivatro.retailer.data.model.CITY_NAME
import com.brivatro.retailer.data.model.COUNTRY_CODE
import com.brivatro.retailer.data.model.COUNTRY_NAME
import com.brivatro.retailer.data.model.STATE_CODE
import com.brivatro.retailer.data.model.STATE_NAME
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import databinding.RetailerFormBinding
import utils.textValue

class RetailerFormActivity : AppCompatActivity() {
    /**
     * The viewModels delegate builds the view model on first access, using the factory from
     * ViewModelFactory(2), and keeps the same instance across configuration changes.
     */
    private val viewModel: com.brivatro.retailer.viewmodel.CreateRetailerViewModel by viewModels { ViewModelFactory(2).get() as ViewModelProvider.Factory }

    lateinit var binding: RetailerFormBinding
    /**
     * Stays empty until a country lookup result arrives; requestStates sends it as the country for
     * the state lookup.
     */
    var countryCode: String = ""
    /**
     * Filled by the state lookup observer and sent by requestCities, in the same way that
     * countryCode feeds requestStates.
     */
    var stateCode: String = ""
    private val liveData = MutableLiveData<Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The layout is inflated without a parent so its root can become the content view; the
        // cast below requires that root to be a ConstraintLayout, or onCreate throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_retailer_form, null, false)

        // Looks up a required child view and fails with its resource name when it is missing.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // This view is looked up only so a missing view fails here; the result is not kept.
        requireChild<TextView>(R.id.allOfferCouponsTitle)
        val btnSubmit = requireChild<Button>(R.id.btn_submit)
        val etAddress = requireChild<EditText>(R.id.et_address)
        val etCity = requireChild<EditText>(R.id.et_city)
        val etCompanyName = requireChild<EditText>(R.id.et_company_name)
        val etConfirmPassword = requireChild<TextInputEditText>(R.id.et_confirm_password)
        val etCountry = requireChild<EditText>(R.id.et_country)
        val etEmail = requireChild<EditText>(R.id.et_email)
        val etFullName = requireChild<EditText>(R.id.et_full_name)
        val etGstnNumber = requireChild<EditText>(R.id.et_gstn_number)
        val etPassword = requireChild<TextInputEditText>(R.id.etPassword)
        val etPhoneNumber = requireChild<EditText>(R.id.et_phone_number)
        val etState = requireChild<EditText>(R.id.et_state)
        val root = view as ConstraintLayout
        val progressBar = requireChild<ProgressBar>(R.id.progress_bar)
        requireChild<AppBarLayout>(R.id.recentActivationAppBar)
        val recentActivationBackArrow = requireChild<ImageView>(R.id.recentActivationBackArrow)
        // The binding holds only the looked-up views that later code uses, in the order the
        // RetailerFormBinding constructor takes them.
        binding = RetailerFormBinding(
            root, btnSubmit, etAddress, etCity, etCompanyName, etConfirmPassword, etCountry, etEmail,
            etFullName, etGstnNumber, etPassword, etPhoneNumber, etState, progressBar, recentActivationBackArrow
        )
        setContentView(binding.root)
        binding.recentActivationBackArrow.setOnClickListener {
            this.finish()
        }
        binding.btnSubmit.setOnClickListener { submitRetailer() }


        binding.etCountry.setOnClickListener { requestCountryCode() }
        binding.etState.setOnClickListener { requestStates() }
        binding.etCity.setOnClickListener { requestCities() }

        // setLoading receives each loading value, so progress and the submit button follow the
        // view model's request state.
        viewModel.loading.observe(this, Observer(::setLoading))

        // Each lookup's list is offered to pick from: RetailerFormCallbacks 3, 4 and 0 fill the country, the state and the
        // city. They take each result first, so the observers below find it handled.
        viewModel.getCountryCodeResult.observe(this) { RetailerFormCallbacks(this, 3).invoke(it) }
        viewModel.getStateCodeResult.observe(this) { RetailerFormCallbacks(this, 4).invoke(it) }
        viewModel.getCityCodeResult.observe(this) { RetailerFormCallbacks(this, 0).invoke(it) }
        // Every item in the list overwrites the code and the text, so only the last item remains.
        // For example, with three countries, etCountry ends up showing the third one's name and
        // countryCode holds the third one's code. A null content, result or data leaves both
        // unchanged.
        viewModel.getCountryCodeResult.observe(this, Observer { response ->
            response.getContentIfNotHandled()?.getOrNull()?.data?.forEach { item ->
                countryCode = item.COUNTRY_CODE
                binding.etCountry.setText(item.COUNTRY_NAME)
            }
        })
        // stateCode is replaced each time, so after a new state pick a city lookup sends the new
        // code.
        viewModel.getStateCodeResult.observe(this, Observer { response ->
            response.getContentIfNotHandled()?.getOrNull()?.data?.forEach { item ->
                stateCode = item.STATE_CODE
                binding.etState.setText(item.STATE_NAME)
            }
        })
        // The city result only sets the text; no city code is stored, and submitRetailer reads the
        // city from this field.
        viewModel.getCityCodeResult.observe(this, Observer { response ->
            response.getContentIfNotHandled()?.getOrNull()?.data?.forEach { item ->
               binding.etCity.setText(item.CITY_NAME)
            }
        })

        viewModel.createRetailerState.observe(this) { RetailerFormCallbacks(this, 1).invoke(it) }
    }


    /**
     * Keeping submit disabled while loading stops a second createRetailer call from starting
     * before the first one finishes.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btnSubmit.isEnabled = false
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btnSubmit.isEnabled = true
        }
    }

    private fun requestCountryCode() {
        viewModel.getCountryCode()
    }

    private fun requestStates() {
        // The check reads the field's text, not countryCode. Text in the field lets the request go
        // out with whatever countryCode holds at that moment.
        if (binding.etCountry.text.toString().isNotEmpty()) {
            viewModel.fetchStateCode(countryCode)
        } else {
            Toast.makeText(this, "Please select country first", Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestCities() {
        // As in requestStates, an empty state field stops the lookup and shows a toast instead.
        if (binding.etState.text.toString().isNotEmpty()) {
            viewModel.fetchCityCode(stateCode)
        } else {
            Toast.makeText(this, "Please select state first", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads every field at the moment of the click. The only check before sending is that the two
     * passwords are equal.
     */
    private fun submitRetailer() {
        val fullName = binding.etFullName.textValue()
        val phone = binding.etPhoneNumber.textValue()
        val email = binding.etEmail.textValue()
        val company = binding.etCompanyName.textValue()
        val gstn = binding.etGstnNumber.textValue()
        // The password fields are read through text.toString(), not textValue, so their text is
        // compared and sent as it stands.
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()
        val country = binding.etCountry.textValue()
        val state = binding.etState.textValue()
        val city = binding.etCity.textValue()
        val address = binding.etAddress.textValue()

        // Two empty password fields are equal, so they pass this check.
        if (password != confirmPassword) {
            Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show()
            return
        }

        // The phone number is sent both as the user name and as the phone number.
        viewModel.createRetailer(
            fullName = fullName,
            userName = phone,
            userEmail = email,
            phoneNumber = phone,
            password = password,
            companyName = company,
            gstnNumber = if (gstn.isEmpty()) "" else gstn,
            country = country,
            state = state,
            city = city,
            address = address
        )
    }

    companion object {
        // RetailerFormClickListener (Java) reaches the private handlers through these.
        @JvmStatic
        fun onPrimaryClick(activity: RetailerFormActivity) = activity.submitRetailer()

        @JvmStatic
        fun onSecondaryClick(activity: RetailerFormActivity) = activity.requestCountryCode()

        @JvmStatic
        fun onTertiaryClick(activity: RetailerFormActivity) = activity.requestStates()

        @JvmStatic
        fun onQuaternaryClick(activity: RetailerFormActivity) = activity.requestCities()
    }
}
