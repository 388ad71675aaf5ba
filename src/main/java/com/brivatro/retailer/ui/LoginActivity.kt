/*
 * Runs the login screen: phone entry, a language button and a country-code lookup. onCreate builds
 * the binding, shows the app version, and wires the language and Submit buttons to
 * LoginClickListener. It wires the country-code label to fetchCountryCodeIfOnline, then re-applies
 * any saved language. setLocale changes the resource configuration and stores the language code in
 * the "Settings" preferences under "My_Lang", and onCreate reads that value back on each start.
 * Loading-state and country-code results from LoginViewModel are passed to LoginResultHandler,
 * using codes 1 and 0.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bds.retailer.R
import com.brivatro.retailer.ui.login.LoginViewModel
import databinding.LoginActivityBinding
import java.util.Locale

class LoginActivity : ThemedActivity() {
    lateinit var binding: LoginActivityBinding
    private val loginViewModel: LoginViewModel by viewModels()

    companion object {
        const val INITIAL_VALUE = 0

        // These static helpers take the activity as a parameter. As companion members they can
        // reach its private loginViewModel and setLocale, and @JvmStatic also exposes them to Java
        // callers as static methods.
        @JvmStatic
        fun fetchCountryCodeIfOnline(activity: LoginActivity) {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            // With no connected or connecting network, only a toast is shown and the view model is
            // not called.
            if (netInfo == null || !netInfo.isConnectedOrConnecting) {
                Toast.makeText(activity, "Internet not available !!", Toast.LENGTH_SHORT).show()
            } else {
                activity.loginViewModel.getCountryCode()
            }
        }

        @JvmStatic
        fun applyLanguage(activity: LoginActivity, index: Int) {
            // Each index maps to one language code; for example, 2 selects "pa" and 18 selects
            // "ur". An index outside 0..18 matches no branch, so the locale stays as it is, but
            // the activity is still recreated.
            when (index) {
                0 -> activity.setLocale("hi")
                1 -> activity.setLocale("en")
                2 -> activity.setLocale("pa")
                3 -> activity.setLocale("bn")
                4 -> activity.setLocale("fr")
                5 -> activity.setLocale("kn")
                6 -> activity.setLocale("te")
                7 -> activity.setLocale("ta")
                8 -> activity.setLocale("es")
                9 -> activity.setLocale("pt")
                10 -> activity.setLocale("ar")
                11 -> activity.setLocale("de")
                12 -> activity.setLocale("ru")
                13 -> activity.setLocale("id")
                14 -> activity.setLocale("vi")
                15 -> activity.setLocale("tr")
                16 -> activity.setLocale("ja")
                17 -> activity.setLocale("ko")
                18 -> activity.setLocale("ur")
            }
            // The activity is recreated so its views are inflated again with the newly set
            // resources.
            activity.recreate()
        }
    }
    var phoneNumber: String = ""

    /**
     * Sets the process default Locale and updates this activity's resource configuration. It then
     * saves the language code asynchronously through apply(), so onCreate can restore it on a
     * later start.
     */
    private fun setLocale(newLang: String) {
        val locale = Locale(newLang)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        val editor = getSharedPreferences("Settings", MODE_PRIVATE).edit()
        editor.putString("My_Lang", locale.language)
        editor.apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Look up the layout's required views; missingId names the first one not found
        var missingId = R.id.btn_get_otp
        // Works the same way as the view lookup on the insurance screen. iv_logo, rl_edit_text,
        // tv_note and tv_welcome only have to exist and are not stored in the binding.
        val newBinding = run bind@{
            val btnGetOtp = ViewBindings.findChildViewById<Button>(view, R.id.btn_get_otp) as Button? ?: return@bind null
            missingId = R.id.btn_language
            val btnLanguage = ViewBindings.findChildViewById<Button>(view, R.id.btn_language) as Button? ?: return@bind null
            missingId = R.id.et_phone
            val etPhone = ViewBindings.findChildViewById<EditText>(view, R.id.et_phone) as EditText? ?: return@bind null
            missingId = R.id.iv_logo
            ViewBindings.findChildViewById<View>(view, R.id.iv_logo) ?: return@bind null
            val root = view as ConstraintLayout
            missingId = R.id.progressCard
            val progressCard = ViewBindings.findChildViewById<CardView>(view, R.id.progressCard) as CardView? ?: return@bind null
            missingId = R.id.rl_edit_text
            ViewBindings.findChildViewById<View>(view, R.id.rl_edit_text) ?: return@bind null
            missingId = R.id.tv_india_code
            val tvIndiaCode = ViewBindings.findChildViewById<TextView>(view, R.id.tv_india_code) as TextView? ?: return@bind null
            missingId = R.id.tv_note
            ViewBindings.findChildViewById<View>(view, R.id.tv_note) ?: return@bind null
            missingId = R.id.tv_version
            val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version) as TextView? ?: return@bind null
            missingId = R.id.tv_welcome
            ViewBindings.findChildViewById<View>(view, R.id.tv_welcome) ?: return@bind null
            LoginActivityBinding(root, btnGetOtp, btnLanguage, etPhone, progressCard, tvIndiaCode, tvVersion)
        }
        if (newBinding == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = newBinding

        setContentView(binding.root)
        // The same listener class serves the language and Submit buttons, told apart by the second
        // argument: 0 here and 2 for Submit.
        binding.btnLanguage.setOnClickListener(LoginClickListener(this, 0))
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName
        // The label is built from versionName; for example, a versionName of "1.4" shows as "V.
        // 1.4".
        binding.tvVersion.text = "V. $version"
        // Replaces whatever label the layout gives this button.
        binding.btnGetOtp.text = "Submit"
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        try {
            val pinfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = pinfo.versionName
        } catch (e: Exception) {
        }

        binding.tvIndiaCode.setOnClickListener {
            fetchCountryCodeIfOnline(this)
        }

        binding.btnGetOtp.setOnClickListener(LoginClickListener(this, 2))

        val pref = getSharedPreferences("Settings", MODE_PRIVATE)
        val lang = pref.getString("My_Lang", "") ?: ""
        val currentLanguage = resources.configuration.locales[0].language
        // Suppose "hi" is saved and the current language is "en": setLocale("hi") runs and the
        // activity is recreated. An empty stored value, or one equal to the current language,
        // skips both steps.
        if (lang.isNotEmpty() && lang != currentLanguage) {
            setLocale(lang)
            recreate()
        }

        // A new LoginResultHandler with code 1 is created for each loading-state change and
        // applied to the value.
        loginViewModel.loadingState.observe(this) { result ->
            LoginResultHandler(this, 1).invoke(result)
        }

        // Country-code results go through the same handler type, but with code 0.
        loginViewModel.getCountryCodeResult.observe(this) { result ->
            LoginResultHandler(this, 0).invoke(result)
        }
    }

}
