/*
 * Signs a retailer in by password, MPIN or six-digit OTP, then moves on to MainActivity. onCreate
 * picks the starting mode from the intent: password by default, or MPIN when a "token" extra is
 * present. A failed otpLoginResult switches the screen to OTP entry with a resend link. Button
 * listeners only check input and call LoginViewModel. Results return through its LiveData
 * observers, which toggle the progress card, save the session through recordSession and start
 * MainActivity, while a successful resend starts a countdown that onDestroy cancels.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import com.bds.retailer.databinding.ActivityLoginOtpVerificationBinding
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.ui.login.LoginViewModel
import com.brivatro.retailer.utils.UserSession
import helper.ViewUtils
import utils.textValue

class LoginOtpVerificationActivity : ThemedActivity() {

    lateinit var binding: ActivityLoginOtpVerificationBinding

    private var phone: String = ""
    /**
     * Read from the intent on every access, so it is empty whenever no "token" extra was passed;
     * emptiness decides both the starting mode and which success branch runs.
     */
    private val authToken: String get() = intent.getStringExtra("token") ?: ""
    private var resendTimer: CountDownTimer? = null
    /**
     * Length of the resend countdown: 60000 ms is 60 seconds.
     */
    private val resendIntervalMs: Long = 60000
    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID and sent with OTP and password logins,
     * but not with MPIN login.
     */
    private var androidId: String = ""
    /**
     * Set once in onCreate to the package versionName, or "unknown" when that is null or the
     * lookup throws.
     */
    private var appVersion: String = ""

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Each helper fires the matching view's click listener, so callers get the same checks and
         * ViewModel call as a tap; binding must already be set, so they work only after onCreate.
         */
        @JvmStatic fun verifyOtp(activity: LoginOtpVerificationActivity) = activity.binding.btnVerifyOtp.callOnClick()
        @JvmStatic fun verifyMpin(activity: LoginOtpVerificationActivity) = activity.binding.btnVerifyMpin.callOnClick()
        @JvmStatic fun loginWithPassword(activity: LoginOtpVerificationActivity) = activity.binding.btnVerifyPassword.callOnClick()
        @JvmStatic fun resendOtp(activity: LoginOtpVerificationActivity) = activity.binding.tvResentOtp.callOnClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginOtpVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appVersion = try {
            packageManager.getPackageInfo(
                packageName,
                0
            ).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
        // Every input mode is hidden first so that only one is shown afterwards; the password
        // field and button are then made visible as the default mode.
        binding.rlResent.visibility = View.GONE
        binding.tvNote.text = "Enter Password"
        binding.pvMpin.visibility = View.GONE
        binding.pvOtp.visibility = View.GONE
        binding.btnVerifyOtp.visibility = View.GONE
        binding.btnVerifyMpin.visibility = View.GONE
        binding.btnVerifyPassword.visibility = View.GONE

        binding.btnVerifyPassword.visibility = View.VISIBLE
        binding.passwordLayout.visibility = View.VISIBLE
        androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        phone = intent.getStringExtra("phone") ?: ""
        binding.tvResentOtp.visibility = View.GONE
        // The token handed over after setting the MPIN opens the screen in MPIN mode.
        if (authToken.isNotEmpty()) {
            binding.passwordLayout.visibility = View.GONE
            binding.btnVerifyPassword.visibility = View.GONE
            binding.pvMpin.visibility = View.VISIBLE
            binding.btnVerifyMpin.visibility = View.VISIBLE
            binding.tvNote.text = "Enter MPIN"
        }

        binding.btnVerifyOtp.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.pvOtp.windowToken, 0)
            // Only an input of exactly six characters is sent; any other length does nothing and
            // shows no message, unlike the MPIN button.
            if (binding.pvOtp.text.toString().length == 6) {
                val otp = binding.pvOtp.text.toString()
                loginViewModel.otpLogin(phone, otp, androidId, appVersion)
            }
        }

        binding.btnVerifyMpin.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // pvOtp's window token is the activity window's token, so this closes the keyboard
            // even while pvOtp itself is hidden in MPIN or password mode.
            imm.hideSoftInputFromWindow(binding.pvOtp.windowToken, 0)
            if (binding.pvMpin.text.toString().length == 4) {
                val mpin = binding.pvMpin.text.toString()
                // MPIN login sends only the MPIN in the body and authorizes with the intent's
                // token as a Bearer header; phone, device id and version stay null.
                loginViewModel.mpinLogin(
                    hashMapOf("Authorization" to "Bearer $authToken"),
                    LoginRequest(null, null, mpin, null, null)
                )
            } else {
                Toast.makeText(this, "Enter 4 digit MPIN", Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnVerifyPassword.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.pvOtp.windowToken, 0)

            // Blank or whitespace-only input stops here with a toast, before any request is made.
            if (binding.etPassword.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "Enter Password !!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val password = binding.etPassword.textValue()
            loginViewModel.passwordLogin(
                headers = hashMapOf(
                    "Content-Type" to "application/json"
                ),
                request = LoginRequest(
                    phone,
                    null,
                    null,
                    androidId,
                    appVersion,
                    password = password
                )
            )
        }

        binding.tvResentOtp.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.pvOtp.windowToken, 0)
            // Hiding the link blocks repeated taps while a request is pending; the failure branch
            // of resendOtpResult shows it again.
            binding.tvResentOtp.visibility = View.GONE
            loginViewModel.resendOtp(phone)
        }

        // Any value other than true, including null, hides the progress card.
        loginViewModel.loadingState.observe(this) {
            when (it) {
                true -> {
                    binding.progressCard.visibility = View.VISIBLE
                }

                else -> {
                    binding.progressCard.visibility = View.GONE
                }
            }
        }

        loginViewModel.otpLoginResult.observe(this) {
            // A null from getContentIfNotHandled ends the callback, so only content it hands out
            // is acted on.
            val result = it.getContentIfNotHandled() ?: return@observe
            when {
                result.isFailure -> {
                    // Any failure, whichever login was tried, switches the screen into OTP mode,
                    // leaving only the OTP field, its verify button and the resend link visible.
                    binding.tvResentOtp.visibility = View.VISIBLE
                    binding.tvNote.text = "OTP"
                    binding.pvOtp.visibility = View.VISIBLE
                    binding.pvMpin.visibility = View.GONE
                    binding.btnVerifyPassword.visibility = View.GONE
                    binding.etPassword.visibility = View.GONE
                    binding.passwordLayout.visibility = View.GONE
                    binding.btnVerifyOtp.visibility = View.VISIBLE
                    binding.btnVerifyMpin.visibility = View.GONE
                    binding.resendTimer.visibility = View.GONE
                    Toast.makeText(
                        this, "OTP failed, try again later.", Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {
                        // isFailure was false, so getOrThrow returns the response here instead of
                        // throwing.
                        val data = result.getOrThrow()
                        // A token from SetMpinActivity means the retailer signs in with the MPIN.
                        when (authToken.isEmpty()) {
                            true -> {
                                recordSession(data)
                                startActivity(
                                    Intent(this, MainActivity::class.java).apply {
                                        // This branch adds NEW_TASK and CLEAR_TOP, while the MPIN
                                        // branch below adds no flags and forwards the phone number
                                        // instead.
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    }
                                )
                                // finish removes this screen, so Back from MainActivity does not
                                // return to the login form.
                                finish()
                                ViewUtils.showSnackbar(
                                    binding.root, "OTP Verified. Login Successful."
                                )

                            }

                            false -> {
                                recordSession(data)
                                // If MPIN verification succeeded, go to MainActivity with the phone number
                                val intent = Intent(this, MainActivity::class.java).apply {
                                    // The extra is left out when phone is empty, for example when
                                    // the intent carried no "phone" extra.
                                    if (phone.isNotEmpty()) putExtra("phone", phone)
                                }
                                startActivity(intent)
                                finish()
                                ViewUtils.showSnackbar(
                                    binding.root, "MPIN Verified. Login Successful."
                                )
                            }
                        }
                }
            }
        }

        loginViewModel.resendOtpResult.observe(this) { result ->
            val response = result.getContentIfNotHandled() ?: return@observe
            when {
                response.isFailure -> {
                    binding.tvResentOtp.visibility = View.VISIBLE
                    Toast.makeText(this, "Failed to resend OTP", Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(this, "OTP resent successfully", Toast.LENGTH_SHORT).show()
                    // The link comes back when the countdown ends.
                    binding.resendTimer.visibility = View.VISIBLE
                    // OtpCountDownTimer receives this activity and the 60-second interval; the
                    // value start returns is kept so onDestroy can cancel it.
                    resendTimer = OtpCountDownTimer(this, resendIntervalMs).start()
                }
            }
        }
    }


    /** Records the signed-in retailer in UserSession, which the next cold start and the screens read. */
    private fun recordSession(response: OtpLoginResponse) {
        val retailer = response.data
        // userId is stored as its string form, the other fields are copied as they are, and
        // loggedIn is set only after all of them.
        UserSession.USER_ID = retailer.userId.toString()
        UserSession.USER_NAME = retailer.fullName
        UserSession.USER_MOB = retailer.phoneNumber
        UserSession.USER_ACCESS_TOKEN = response.token
        UserSession.TPIN = retailer.tPin
        UserSession.OLDDEVICE = retailer.oldDevice
        UserSession.NEWDEVICE = retailer.newDevice
        UserSession.ENACH = retailer.enach
        UserSession.ROOTONEENABLED = retailer.rootOneEnable
        UserSession.ROOTTWOENABLED = retailer.rootTwoEnable
        UserSession.loggedIn = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so it no longer calls back into this activity once it is
        // destroyed.
        resendTimer?.cancel()
    }


    /**
     * Hides the soft keyboard each time the screen comes back to the foreground, using the same
     * window token as the click listeners.
     */
    override fun onResume() {
        super.onResume()

        // close keyboard if visible
        val view = binding.pvOtp
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
