/*
 * Supplies the RSA private key, self-signed X.509 certificate and device name that the inherited
 * ADB connection manager asks for through the overridden getters. One instance is made through
 * getInstance; its init sets the API level, then loads a serialized KeyPair from the app's files
 * directory or generates and saves a new 2048-bit pair. Only the key pair is stored: the
 * certificate is rebuilt from the public key each time the instance is created and is signed with
 * the privateKey field, so privateKey must be assigned before buildCertificate runs.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.os.Build
import android.sun.security.x509.AlgorithmId
import android.sun.security.x509.CertificateAlgorithmId
import android.sun.security.x509.CertificateExtensions
import android.sun.security.x509.CertificateIssuerName
import android.sun.security.x509.CertificateSerialNumber
import android.sun.security.x509.CertificateSubjectName
import android.sun.security.x509.CertificateValidity
import android.sun.security.x509.CertificateVersion
import android.sun.security.x509.CertificateX509Key
import android.sun.security.x509.KeyIdentifier
import android.sun.security.x509.PrivateKeyUsageExtension
import android.sun.security.x509.SubjectKeyIdentifierExtension
import android.sun.security.x509.X500Name
import android.sun.security.x509.X509CertImpl
import android.sun.security.x509.X509CertInfo
import android.util.Log
import io.github.muntashirakon.adb.AbsAdbConnectionManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.Date
import kotlin.random.Random

/**
 * Process-wide holder of the RSA key pair and self-signed certificate used as this client's ADB
 * identity. The pair is kept in the files directory and reused across launches.
 */
class AdbKeyManager private constructor(context: Context) : AbsAdbConnectionManager() {


    private val keyFile = File(context.filesDir, FILE_NAME)
    private var privateKey: PrivateKey? = null
    private var certificate: X509CertImpl? = null

    companion object {
        private const val FILE_NAME = "adb_keypair.ser"
        private const val TAG = "AdbManager"


        @Volatile
        private var INSTANCE: AdbKeyManager? = null
        /**
         * Double-checked locking: INSTANCE is volatile, so the unlocked read sees a fully built
         * instance. If the constructor throws, INSTANCE stays null and a later call tries again.
         * Only the application context is passed in.
         */
        fun getInstance(context: Context): AdbKeyManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AdbKeyManager(context.applicationContext).also { INSTANCE = it }
            }
    }

    init {
        setApi(Build.VERSION.SDK_INT)
        try {
            loadOrCreateKeys()
            // Any failure here or in loading is rethrown as RuntimeException, so getInstance never
            // hands out a manager with either field unset.
            if (privateKey == null || certificate == null)
                throw IllegalStateException("Failed to initialize ADB keys/certificate")

            Log.d(TAG, "Keys and certificate initialized successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Init failed", e)
            throw RuntimeException("ADB manager init failed: ${e.message}", e)
        }
    }

    private fun loadOrCreateKeys() {
        if (keyFile.exists()) {
            try {
                // The file holds a Java-serialized KeyPair. A read or cast failure deletes the
                // file and falls through to generating a new pair.
                ObjectInputStream(FileInputStream(keyFile)).use {
                    val keyPair = it.readObject() as KeyPair
                    privateKey = keyPair.private
                    certificate = buildCertificate(keyPair.public)
                }
                Log.d(TAG, "Loaded existing keys from file")
                return
            } catch (e: Exception) {
                Log.w(TAG, "Load failed, regenerating", e)
                keyFile.delete()
            }
        }

        val generator = KeyPairGenerator.getInstance("RSA").apply {
            initialize(2048, SecureRandom.getInstance("SHA1PRNG"))
        }
        val keyPair= generator.generateKeyPair()
        privateKey = keyPair.private
        certificate = buildCertificate(keyPair.public)

        // A failed save is only logged: the new keys serve this instance, but the next launch
        // finds no file and generates a different pair.
        try {
            ObjectOutputStream(FileOutputStream(keyFile)).use { it.writeObject(keyPair) }
            Log.d(TAG, "Generated and saved new keys")
        } catch (e: Exception) {
            Log.w(TAG, "Save failed", e)
        }
    }
    /**
     * Self-signed: subject and issuer are the same name, and the validity and private-key-usage
     * periods share one start and end.
     */
    private fun buildCertificate(publicKey: PublicKey): X509CertImpl {
        val extensions = CertificateExtensions().apply {
            set("SubjectKeyIdentifier", SubjectKeyIdentifierExtension(KeyIdentifier(publicKey.encoded).identifier))
        }
        val owner = X500Name("CN=ADB Client App")
        val now = Date()
        // 1000 × 60 × 60 × 24 × 365 × 10 = 315,360,000,000 ms, which counts ten 365-day years with
        // no leap days.
        val end = Date(System.currentTimeMillis() + (1000L * 60L * 60L * 24 * 365 * 10))  // Valid for 10 years
        val extValue = PrivateKeyUsageExtension(now, end)
        extensions.set("PrivateKeyUsage", extValue)
        val validity = CertificateValidity(now, end)
        // The serial number is masked with Int.MAX_VALUE to clear the sign bit, so it is never
        // negative; for example, -5 becomes 2147483643.
        val info = X509CertInfo().apply {
            set("version", CertificateVersion(2))
            set("serialNumber", CertificateSerialNumber(Random(10000).nextInt() and Int.MAX_VALUE))
            set("algorithmID", CertificateAlgorithmId(AlgorithmId.get("SHA512withRSA")))
            set("subject", CertificateSubjectName(owner))
            set("key", CertificateX509Key(publicKey))
            set("validity", validity)
            set("issuer", CertificateIssuerName(owner))
            set("extensions", extensions)
        }

        return X509CertImpl(info).apply {
            sign(privateKey, "SHA512withRSA")
        }
    }

    /**
     * These getters throw only if init never set the fields. Init throws in that case, so a
     * returned instance always yields both values.
     */
    override fun getPrivateKey() = privateKey
        ?: throw IllegalStateException("PrivateKey not initialized")

    override fun getCertificate(): Certificate = certificate
        ?: throw IllegalStateException("Certificate not initialized")

    override fun getDeviceName(): String = "ADB Client App"

}
