package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import java.security.cert.Certificate
import java.security.cert.X509Certificate

// Deferred tasks selected by kind: 0 reports a missing pairing port, 1 passes a GST result
// to the fragment, 2 returns the cleaned peer chain, else cleans the handshake's peer chain.
class MultiTaskRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : ca.a_2 {

    @Suppress("UNCHECKED_CAST")
    override fun b(): Any? {
        when (kind) {
            0 -> {
                val activity = first as MainPairingActivity
                val target = second as String
                val pairingDialog: i.f0_2 = third as i.e_2
                Toast.makeText(
                    activity,
                    "No paired connect port for $target",
                    Toast.LENGTH_LONG
                ).show()
                pairingDialog.dismiss()
                return q9.h_2.a
            }
            1 -> {
                PersonalDetailsFragment.handleGstVerified(
                    first as PersonalDetailsFragment,
                    second as GstVerificationResponse,
                    third as GstData
                )
                return q9.h_2.a
            }
            2 -> {
                val pinner = first as ta.f_2
                var certificates = third as List<Certificate>
                val hostname = second as String
                val cleaner = pinner.b
                // With no cleaner, the chain is returned as given and only cast.
                if (cleaner != null) {
                    certificates = cleaner.a(certificates, hostname)
                }
                // Any certificate that is not an X509Certificate throws ClassCastException here.
                return certificates.map { it as X509Certificate }
            }
            else -> {
                val pinner = first as ta.f_2
                val handshake = second as okhttp3.i_2
                val address = third as okhttp3.a_2
                // The !! throws NullPointerException when no cleaner is set, whereas kind 2 falls
                // back to the raw chain.
                return pinner.`getCertificateChainCleaner$okhttp`()!!.a(handshake.a(), address.i.d)
            }
        }
    }

    /**
     * The argument order is swapped here: hostname goes to second, certificates go to third, and
     * kind is fixed at 2.
     */
    constructor(pinner: ta.f_2, certificates: List<*>, hostname: String) : this(pinner, hostname, certificates, 2)
}
