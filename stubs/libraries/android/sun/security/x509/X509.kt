// Stand-in for the certificate classes of sun-security-android (android.sun.security.x509), which no registry
// serves: the members AdbKeyManager calls, each holding its value, and X509CertImpl.sign, which hands the
// building and signing of the X.509 v3 certificate to BouncyCastle.
package android.sun.security.x509

import org.bouncycastle.asn1.DERGeneralizedTime
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.DERTaggedObject
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier
import org.bouncycastle.cert.X509v3CertificateBuilder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.math.BigInteger
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date

interface CertExtension {
    fun addTo(builder: X509v3CertificateBuilder)
}

class KeyIdentifier(val identifier: ByteArray)

class SubjectKeyIdentifierExtension(private val id: ByteArray) : CertExtension {
    override fun addTo(builder: X509v3CertificateBuilder) {
        builder.addExtension(Extension.subjectKeyIdentifier, false, SubjectKeyIdentifier(id))
    }
}

class PrivateKeyUsageExtension(private val notBefore: Date, private val notAfter: Date) : CertExtension {
    override fun addTo(builder: X509v3CertificateBuilder) {
        val period = DERSequence(arrayOf(DERTaggedObject(false, 0, DERGeneralizedTime(notBefore)), DERTaggedObject(false, 1, DERGeneralizedTime(notAfter))))
        builder.addExtension(Extension.privateKeyUsagePeriod, false, period)
    }
}

class CertificateExtensions {
    val values = LinkedHashMap<String, CertExtension>()

    fun set(name: String, value: Any) {
        values[name] = value as CertExtension
    }
}

class X500Name(val name: String)
/**
 * Any name is accepted, unlike the library's AlgorithmId.get, which throws
 * NoSuchAlgorithmException for an unknown name.
 */
class AlgorithmId(val name: String) {
    companion object {
        @JvmStatic
        fun get(name: String) = AlgorithmId(name)
    }
}
class CertificateVersion(val version: Int)
class CertificateSerialNumber(val serial: Int)
class CertificateAlgorithmId(val algorithm: AlgorithmId)
class CertificateSubjectName(val name: X500Name)
class CertificateIssuerName(val name: X500Name)
class CertificateX509Key(val key: PublicKey)
class CertificateValidity(val notBefore: Date, val notAfter: Date)

class X509CertInfo {
    val values = HashMap<String, Any>()

    /**
     * Stores any name and value unchecked; the library's X509CertInfo throws CertificateException
     * for an unrecognised attribute name.
     */
    fun set(name: String, value: Any) {
        values[name] = value
    }
}

class X509CertImpl(private val info: X509CertInfo) : Certificate("X.509") {
    private var cert: X509Certificate? = null

    /**
     * Always builds a v3 certificate; the stored version value is never read.
     */
    fun sign(key: PrivateKey?, algorithm: String) {
        val v = info.values
        val validity = v["validity"] as CertificateValidity
        val builder = JcaX509v3CertificateBuilder(
            org.bouncycastle.asn1.x500.X500Name((v["issuer"] as CertificateIssuerName).name.name),
            BigInteger.valueOf((v["serialNumber"] as CertificateSerialNumber).serial.toLong()),
            validity.notBefore, validity.notAfter,
            org.bouncycastle.asn1.x500.X500Name((v["subject"] as CertificateSubjectName).name.name),
            (v["key"] as CertificateX509Key).key
        )
        (v["extensions"] as CertificateExtensions?)?.values?.values?.forEach { it.addTo(builder) }
        cert = JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder(algorithm).build(key)))
    }

    private fun signed() = cert ?: throw IllegalStateException("Certificate not signed")
    override fun getEncoded(): ByteArray = signed().encoded
    override fun verify(key: PublicKey) = signed().verify(key)
    override fun verify(key: PublicKey, sigProvider: String) = signed().verify(key, sigProvider)
    override fun toString() = signed().toString()
    override fun getPublicKey(): PublicKey = signed().publicKey
}
