// Stand-in for a customer's phone with Wireless and USB debugging on (a device, not to be had here). It listens on a
// pairing port and a connect port on loopback and speaks the line protocol of the ADB client stand-in
// (stubs/libraries/io/github/muntashirakon/adb/AbsAdbConnectionManager.kt): it pairs a client that gives its code, lets in a paired client
// that proves its key, and runs the shell commands the app sends (pm list packages, cmd package query-receivers,
// dpm, rm, echo | base64 -d >>, pm install) against the apps it holds.
// The host has no mDNS, so advertise() hands its services to the app's open browses (Robolectric's NsdManager).
// plugIn() attaches it to the host's USB port (Robolectric's UsbManager) with ADB's interface; where a test runs
// with the UsbCable shadow, the connection the app opens on that interface reaches the phone, whose owner allows
// the computer.
package stub

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.sun.net.httpserver.HttpServer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowUsbManager
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream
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
    /** The apps on the phone by package, each with its device-admin receivers ("package/class"). */
    val apps = ConcurrentHashMap<String, List<String>>()
    val installed: MutableList<ByteArray> = Collections.synchronizedList(ArrayList())
    val commands: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val adbInterface = UsbInterface(0, 0, "ADB Interface", 0xff, 0x42, 1).apply {
        setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0), UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)))
    }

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

    private fun session(i: DataInputStream, o: DataOutputStream, usb: Boolean = false) {
        if (i.readUTF() != "CONNECT") return reply(o, false, "Unknown request")
        val key = certificate(i.readUTF()).publicKey
        if (!usb && Base64.getEncoder().encodeToString(key.encoded) !in trusted) return reply(o, false, "Unauthorized: device not paired")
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
        val admins = Regex("^cmd package query-receivers --components -a android.app.action.DEVICE_ADMIN_ENABLED -p (\\S+)$").find(cmd)?.groupValues?.get(1)
        return when {
            cmd.startsWith("pm list packages ") -> apps.keys.filter { cmd.substringAfterLast(' ') in it }.joinToString("\n") { "package:$it" }
            admins != null -> apps[admins].orEmpty().joinToString("\n").ifEmpty { "No receivers found" }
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

    /** Plugs the phone into the host's USB port, with USB access allowed to the app. */
    fun plugIn(context: Context) {
        val configuration = UsbConfiguration(1, "adb", 0, 0).apply { setInterfaces(arrayOf(adbInterface)) }
        val serial = object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "ADB$connectPort" }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x18d1, 0x4ee7, 0, 0, 0, "Google", name, "1.0", arrayOf(configuration),
            "ADB$connectPort", false, false, false, false, false).build(serial)
        Shadow.extract<ShadowUsbManager>(context.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
        cabled[adbInterface] = this
    }

    /** Answers on a USB connection whose ADB interface the app has claimed. */
    internal fun serve(cable: ShadowUsbDeviceConnection) = thread(isDaemon = true) {
        val toHost = object : OutputStream() {
            override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
            override fun write(b: ByteArray, off: Int, len: Int) = cable.writeIncomingData(b.copyOfRange(off, off + len))
        }
        runCatching { session(DataInputStream(cable.outgoingDataStream), DataOutputStream(toHost), usb = true) }
    }

    override fun close() {
        cabled.remove(adbInterface)
        pairing.close()
        connect.close()
    }
}

private val cabled = ConcurrentHashMap<UsbInterface, PhoneStub>()

/** The USB cable under Robolectric: once the app claims a plugged-in phone's ADB interface, the phone answers on it. */
@Implements(UsbDeviceConnection::class)
class UsbCable : ShadowUsbDeviceConnection() {
    @Implementation
    override fun claimInterface(intf: UsbInterface, force: Boolean): Boolean =
        super.claimInterface(intf, force).also { if (it) cabled[intf]?.serve(this) }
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
