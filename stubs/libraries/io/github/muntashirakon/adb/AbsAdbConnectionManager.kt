// Stand-in for libadb-android's AbsAdbConnectionManager, which no registry serves: with only the members the app
// calls, it pairs with a code, connects over the network or the USB host port and opens shell streams over a plain
// line protocol to a phone (in the tests, stubs/server/stub/PhoneStub.kt).
// The phone learns the client's certificate when paired (over USB, when its owner allows the computer), and on
// connect the client proves it holds the private key by signing a nonce.
package io.github.muntashirakon.adb

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.Certificate
import java.util.Base64

abstract class AbsAdbConnectionManager {
    private var api = 0
    private var link: Closeable? = null
    private lateinit var input: DataInputStream
    private lateinit var output: DataOutputStream

    fun setApi(api: Int) {
        this.api = api
    }

    abstract fun getPrivateKey(): PrivateKey
    abstract fun getCertificate(): Certificate
    abstract fun getDeviceName(): String

    /** Pairs with a phone in pairing mode; throws with the phone's answer when it refuses. */
    fun pair(host: String, port: Int, pairingCode: String): Boolean = open(host, port).use {
        val cert = Base64.getEncoder().encodeToString(getCertificate().encoded)
        request(DataInputStream(it.getInputStream()), DataOutputStream(it.getOutputStream()), "PAIR", pairingCode, getDeviceName(), cert)
        true
    }

    @Synchronized
    fun connect(host: String, port: Int): Boolean {
        drop()
        val s = open(host, port)
        return handshake(s, s.getInputStream(), s.getOutputStream())
    }

    /** Connects to a phone on the USB host port through its ADB interface (class 0xff, subclass 0x42, protocol 1). */
    @Synchronized
    fun connect(usb: UsbManager, device: UsbDevice): Boolean {
        drop()
        val adb = (0 until device.interfaceCount).map(device::getInterface)
            .firstOrNull { it.interfaceClass == 0xff && it.interfaceSubclass == 0x42 && it.interfaceProtocol == 1 }
            ?: throw IOException("${device.productName ?: device.deviceName} offers no ADB: turn USB debugging on")
        val endpoints = (0 until adb.endpointCount).map(adb::getEndpoint)
        val connection = usb.openDevice(device) ?: throw IOException("Cannot open ${device.deviceName}")
        if (!connection.claimInterface(adb, true)) throw IOException("ADB interface of ${device.deviceName} is busy")
        val input = UsbInput(connection, endpoints.first { it.direction == UsbConstants.USB_DIR_IN })
        return handshake(Closeable { input.close(); connection.close() }, input, UsbOutput(connection, endpoints.first { it.direction == UsbConstants.USB_DIR_OUT }))
    }

    private fun drop() {
        link?.close()
        link = null
    }

    private fun handshake(link: Closeable, from: InputStream, to: OutputStream): Boolean {
        input = DataInputStream(from)
        output = DataOutputStream(to)
        val nonce = request(input, output, "CONNECT", Base64.getEncoder().encodeToString(getCertificate().encoded))
        val sign = Signature.getInstance("SHA256withRSA").apply { initSign(getPrivateKey()); update(nonce.toByteArray()) }
        request(input, output, Base64.getEncoder().encodeToString(sign.sign()))
        this.link = link
        return true
    }

    fun isConnected(): Boolean = link != null

    /** Opens "shell:command" on the connected phone; the stream holds what the command printed. */
    @Synchronized
    fun openStream(destination: String): AdbStream {
        if (!isConnected()) throw IOException("Not connected")
        return AdbStream(ByteArrayInputStream(request(input, output, destination).toByteArray()))
    }

    private fun open(host: String, port: Int) = Socket().apply { connect(InetSocketAddress(host, port), 5000); soTimeout = 30000 }

    private fun request(input: DataInputStream, output: DataOutputStream, vararg words: String): String {
        words.forEach(output::writeUTF)
        output.flush()
        val status = input.readUTF()
        val reply = input.readUTF()
        if (status != "OK") throw IOException(reply)
        return reply
    }
}

class AdbStream(private val input: InputStream) : Closeable {
    fun openInputStream(): InputStream = input

    override fun close() = input.close()
}

/** Reads what the phone sends on the bulk IN endpoint, one request at a time. */
private class UsbInput(private val connection: UsbDeviceConnection, endpoint: UsbEndpoint) : InputStream() {
    private val request = UsbRequest().apply { initialize(connection, endpoint) }

    override fun read(): Int = ByteArray(1).let { if (read(it, 0, 1) < 1) -1 else it[0].toInt() and 0xff }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val buffer = ByteBuffer.allocate(len)
        if (!request.queue(buffer) || connection.requestWait() !== request) throw IOException("USB read failed")
        buffer.flip()
        return buffer.remaining().also { buffer.get(b, off, it) }
    }

    override fun close() = request.close()
}

/** Sends to the phone on the bulk OUT endpoint. */
private class UsbOutput(private val connection: UsbDeviceConnection, private val endpoint: UsbEndpoint) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    override fun write(b: ByteArray, off: Int, len: Int) {
        if (connection.bulkTransfer(endpoint, b, off, len, 30000) != len) throw IOException("USB write failed")
    }
}
