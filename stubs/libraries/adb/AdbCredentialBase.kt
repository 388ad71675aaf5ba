// Stand-in for libadb-android's AbsAdbConnectionManager (the R8 name adb.AdbCredentialBase), which no registry
// serves: with only the members the app calls, it pairs with a code, connects and opens shell streams over a
// plain line protocol to a phone (in the tests, stubs/server/stub/PhoneStub.kt). The phone learns the client's
// certificate when paired, and on connect the client proves it holds the private key by signing a nonce.
package adb

import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.Certificate
import java.util.Base64

abstract class AdbCredentialBase {
    private var api = 0
    private var socket: Socket? = null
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
        socket?.close()
        val s = open(host, port)
        input = DataInputStream(s.getInputStream())
        output = DataOutputStream(s.getOutputStream())
        val nonce = request(input, output, "CONNECT", Base64.getEncoder().encodeToString(getCertificate().encoded))
        val sign = Signature.getInstance("SHA256withRSA").apply { initSign(getPrivateKey()); update(nonce.toByteArray()) }
        request(input, output, Base64.getEncoder().encodeToString(sign.sign()))
        socket = s
        return true
    }

    fun isConnected(): Boolean = socket?.isClosed == false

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
