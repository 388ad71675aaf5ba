// Stand-in for a customer's phone with Wireless debugging on (a device, not to be had here). It listens on a
// pairing port and a connect port on loopback and speaks the line protocol of the ADB client stand-in
// (stubs/libraries/adb/AdbCredentialBase.kt): it pairs a client that gives its code, lets in a paired client
// that proves its key, and runs the shell commands the app sends (dpm, rm, echo | base64 -d >>, pm install).
// The host has no mDNS, so advertise() hands its services to the app's open browses (Robolectric's NsdManager).
package stub

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.sun.net.httpserver.HttpServer
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

private val loopback = InetAddress.getLoopbackAddress()

class PhoneStub(val pairingCode: String, val name: String = "Pixel-7") : AutoCloseable {
    private val pairing = ServerSocket(0, 10, loopback)
    private val connect = ServerSocket(0, 10, loopback)
    val pairingPort get() = pairing.localPort
    val connectPort get() = connect.localPort
    val trusted: MutableSet<String> = Collections.synchronizedSet(HashSet())
    @Volatile var deviceOwner: String? = null
    val files = ConcurrentHashMap<String, ByteArray>()
    val installed: MutableList<ByteArray> = Collections.synchronizedList(ArrayList())
    val commands: MutableList<String> = Collections.synchronizedList(ArrayList())

    init {
        serve(pairing, ::pair)
        serve(connect, ::session)
    }

    private fun serve(server: ServerSocket, talk: (DataInputStream, DataOutputStream) -> Unit) = thread(isDaemon = true) {
        while (true) {
            val socket = try { server.accept() } catch (e: IOException) { break }
            thread(isDaemon = true) { socket.use { runCatching { talk(DataInputStream(it.getInputStream()), DataOutputStream(it.getOutputStream())) } } }
        }
    }

    private fun reply(o: DataOutputStream, ok: Boolean, text: String) {
        o.writeUTF(if (ok) "OK" else "FAIL")
        o.writeUTF(text)
        o.flush()
    }

    private fun certificate(text: String): Certificate =
        CertificateFactory.getInstance("X.509").generateCertificate(Base64.getDecoder().decode(text).inputStream())

    private fun pair(i: DataInputStream, o: DataOutputStream) {
        val (word, code, _, cert) = List(4) { i.readUTF() }
        val certificate = certificate(cert)
        when {
            word != "PAIR" -> reply(o, false, "Unknown request")
            code != pairingCode -> reply(o, false, "Wrong pairing code")
            runCatching { certificate.verify(certificate.publicKey) }.isFailure -> reply(o, false, "Bad certificate")
            else -> {
                trusted += Base64.getEncoder().encodeToString(certificate.publicKey.encoded)
                reply(o, true, name)
            }
        }
    }

    private fun session(i: DataInputStream, o: DataOutputStream) {
        if (i.readUTF() != "CONNECT") return reply(o, false, "Unknown request")
        val key = certificate(i.readUTF()).publicKey
        if (Base64.getEncoder().encodeToString(key.encoded) !in trusted) return reply(o, false, "Unauthorized: device not paired")
        val nonce = UUID.randomUUID().toString()
        reply(o, true, nonce)
        val proof = Signature.getInstance("SHA256withRSA").apply { initVerify(key); update(nonce.toByteArray()) }
        if (!proof.verify(Base64.getDecoder().decode(i.readUTF()))) return reply(o, false, "Unauthorized: key proof failed")
        reply(o, true, "connected")
        while (true) reply(o, true, shell(i.readUTF().removePrefix("shell:")))
    }

    private fun shell(cmd: String): String {
        commands += cmd
        val owner = Regex("^dpm set-device-owner (\\S+)$").find(cmd)?.groupValues?.get(1)
        val append = Regex("^echo '(.*)' \\| base64 -d >> (\\S+)$").find(cmd)?.groupValues
        return when {
            owner != null -> deviceOwner?.let { "java.lang.IllegalStateException: Trying to set the device owner (ComponentInfo{$owner}), but device owner (ComponentInfo{$it}) is already set." }
                ?: "Success: Device owner set to package ComponentInfo{$owner}".also { deviceOwner = owner }
            cmd.startsWith("rm -f ") -> "".also { files.remove(cmd.removePrefix("rm -f ")) }
            append != null -> "".also { files.merge(append[2], Base64.getDecoder().decode(append[1])) { a, b -> a + b } }
            cmd.startsWith("pm install ") -> files[cmd.substringAfterLast(' ')]
                ?.takeIf { it.size > 2 && it[0] == 'P'.code.toByte() && it[1] == 'K'.code.toByte() }?.let { installed += it; "Success" }
                ?: "Failure [INSTALL_PARSE_FAILED_NOT_APK: Failed to parse ${cmd.substringAfterLast(' ')}]"
            else -> "/system/bin/sh: ${cmd.substringBefore(' ')}: not found"
        }
    }

    /** Answers the app's open mDNS browses with the pairing service and, if [connectable], the connect service. */
    fun advertise(context: Context, connectable: Boolean = true) {
        val nsd = Shadow.extract<ShadowNsdManager>(context.getSystemService(Context.NSD_SERVICE) as NsdManager)
        val services = listOf("_adb-tls-pairing._tcp" to pairingPort) + if (connectable) listOf("_adb-tls-connect._tcp" to connectPort) else emptyList()
        for ((type, port) in services) {
            val info = NsdServiceInfo().apply { serviceName = "adb-$name"; serviceType = type }
            nsd.getDiscoveryListeners(type)?.forEach { it.onServiceFound(info) }
            val resolved = NsdServiceInfo().apply { serviceName = info.serviceName; serviceType = type; host = loopback; this.port = port }
            nsd.getResolveListeners(info)?.forEach { it.onServiceResolved(resolved) }
        }
    }

    override fun close() {
        pairing.close()
        connect.close()
    }
}

/** Serves the V3 APK at a loopback address, standing in for the file host the app downloads it from. */
class ApkHost(val apk: ByteArray) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(loopback, 0), 0).apply {
        createContext("/apk/app-v3.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { b -> b.write(apk) } }
        start()
    }
    val url get() = "http://127.0.0.1:${server.address.port}/apk/app-v3.apk"

    override fun close() = server.stop(0)
}
