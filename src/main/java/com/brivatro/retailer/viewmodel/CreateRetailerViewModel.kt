/*
 * Checks the fields of a retailer sign-up form, sends a create request through the repository, and
 * publishes the outcome as a UI state. It also loads country, state and city lookups, wrapping
 * each result in an Event. The three lookups share one loading flag, while creation reports
 * progress through its own Loading state. fetchStateCode takes a country id and fetchCityCode
 * takes a state id.
 */
package com.brivatro.retailer.viewmodel

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.AddRetailerRequest
import com.brivatro.retailer.data.model.CityCodeResponse
import com.brivatro.retailer.data.model.CountryCodeResponse
import com.brivatro.retailer.data.model.CreatedRetailerResponse
import com.brivatro.retailer.data.model.StateCodeResponse
import com.brivatro.retailer.data.repository.CreateRetailerRepository
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

class CreateRetailerViewModel(
    private val repository: CreateRetailerRepository
) : ViewModel() {

    /**
     * Set and cleared by the three lookup methods only; createRetailer never touches it.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Validation failures and repository failures both arrive here as Error, so one observer
     * handles both.
     */
    private val _createRetailerState = MutableLiveData<CreateRetailerUiState>()
    val createRetailerState: LiveData<CreateRetailerUiState> = _createRetailerState

    /**
     * Every call posts a new Event, even when the Result equals the previous one.
     */
    private val _countryCodeResult = MutableLiveData<Event<Result<CountryCodeResponse>>>()
    val getCountryCodeResult: LiveData<Event<Result<CountryCodeResponse>>> = _countryCodeResult

    private val _stateCodeResult = MutableLiveData<Event<Result<StateCodeResponse>>>()
    val getStateCodeResult: LiveData<Event<Result<StateCodeResponse>>> = _stateCodeResult

    private val _cityCodeResult = MutableLiveData<Event<Result<CityCodeResponse>>>()
    val getCityCodeResult: LiveData<Event<Result<CityCodeResponse>>> = _cityCodeResult

    /**
     * The checks run in a fixed order, and the first failure sets Error and returns without
     * sending a request, so only one message appears. For example, a blank username with a bad
     * email gives "Username is required". gstnNumber is never checked and may be null.
     */
    fun createRetailer(
        fullName: String,
        userName: String,
        userEmail: String,
        phoneNumber: String,
        password: String,
        companyName: String,
        gstnNumber: String?,
        country: String,
        state: String,
        city: String,
        address: String
    ) {
        // Validate inputs
        if (fullName.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Full name is required")
            return
        }
        if (userName.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Username is required")
            return
        }
        if (userEmail.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Email is required")
            return
        }
        // This runs only after the blank check, so an empty email reports "Email is required"
        // rather than a format error.
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Invalid email format")
            return
        }
        if (phoneNumber.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Phone number is required")
            return
        }
        // The length counts every character, including spaces and symbols: "98765" fails, while
        // "12345 67890" (11 characters) passes.
        if (phoneNumber.length < 10) {
            _createRetailerState.value = CreateRetailerUiState.Error("Invalid phone number")
            return
        }
        if (password.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Password is required")
            return
        }
        // Blank is checked first, so six spaces give "Password is required"; "abc12" fails here
        // and "abc123" passes.
        if (password.length < 6) {
            _createRetailerState.value = CreateRetailerUiState.Error("Password must be at least 6 characters")
            return
        }
        if (companyName.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Company name is required")
            return
        }
        if (country.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Country is required")
            return
        }
        if (state.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("State is required")
            return
        }
        if (city.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("City is required")
            return
        }
        if (address.isBlank()) {
            _createRetailerState.value = CreateRetailerUiState.Error("Address is required")
            return
        }

        // This is set synchronously before the coroutine starts, so observers see Loading before
        // any network work begins.
        _createRetailerState.value = CreateRetailerUiState.Loading

        viewModelScope.launch {
            // The fields are passed exactly as received, with no trimming.
            val request = AddRetailerRequest(
                full_name = fullName,
                user_name = userName,
                user_email = userEmail,
                phone_number = phoneNumber,
                // Dialling code is fixed
                country_code = "91",
                password = password,
                company_name = companyName,
                gstn_number = gstnNumber,
                country = country,
                state = state,
                city = city,
                address = address
            )
            
            // The repository returns a Result rather than throwing, and either branch replaces the
            // state. A failure with a null message falls back to the generic text.
            repository.createRetailer(request)
                .onSuccess { response ->
                    _createRetailerState.value = CreateRetailerUiState.Success(response)
                }
                .onFailure { exception ->
                    _createRetailerState.value = CreateRetailerUiState.Error(
                        exception.message ?: "Unknown error occurred"
                    )
                }
        }
    }

    /**
     * The loading flag goes true, the wrapped Result is posted, then the flag goes false; failures
     * travel inside the Result.
     */
    fun fetchCityCode(state_id: String) {
        viewModelScope.launch {
            _loading.value = true
            repository.getCityCode(state_id)
                .also { _cityCodeResult.value = Event(it) }
            _loading.value = false
        }
    }

    fun fetchStateCode(country_id: String) {
        viewModelScope.launch {
            _loading.value = true
            repository.getStateCode(country_id)
                .also { _stateCodeResult.value = Event(it) }
            _loading.value = false
        }
    }

    fun getCountryCode() {
        viewModelScope.launch {
            _loading.value = true
            repository.getCountryCode()
                .also { _countryCodeResult.value = Event(it) }
            _loading.value = false
        }
    }

    /**
     * Loading carries no data, Success holds the server response and Error holds the text to show.
     */
    sealed class CreateRetailerUiState {
        data object Loading : CreateRetailerUiState()
        data class Success(val response: CreatedRetailerResponse) : CreateRetailerUiState()
        data class Error(val message: String) : CreateRetailerUiState()
    }
}
