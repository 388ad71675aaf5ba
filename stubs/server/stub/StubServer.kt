// Stand-in for the retailer backend, which can't be had here: a small HTTP server on loopback
// that answers the calls of network.ApiService from data it keeps in memory (StubData).
// Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.StubServer
package stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A refusal: the status code and the message that the app shows. */
class StubError(val code: Int, message: String) : Exception(message)

/** One request: its query, headers, JSON body, multipart or form fields and the bytes of its file parts. */
class Call(val exchange: HttpExchange, val query: Map<String, String>, val json: JsonObject?, val fields: Map<String, String>,
           val files: Map<String, ByteArray>) {
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A value from the JSON body, the fields or the query, as text. */
    fun text(name: String): String? =
        json?.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
            ?: fields[name] ?: query[name]

    fun require(name: String): String = text(name)?.takeIf { it.isNotBlank() } ?: throw StubError(400, "$name is required")
}

class StubServer(port: Int = 0) {
    val data = StubData()
    private val gson = Gson()
    private val routes = HashMap<String, (Call) -> Any>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        AppRoutes.register(this)
        AuthRoutes.register(this)
        HomeRoutes.register(this)
        DeviceRoutes.register(this)
        DashRoutes.register(this)
        KycRoutes.register(this)
        server.createContext("/") { exchange -> answer(exchange) }
    }

    /** A path whose last segment is "*" answers any last segment (a @Path id). */
    fun route(method: String, path: String, handler: (Call) -> Any) {
        routes["$method /$path"] = handler
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val (code, reply) = try {
            val key = "${exchange.requestMethod} ${exchange.requestURI.path}"
            val handler = routes[key] ?: routes[key.substringBeforeLast('/') + "/*"]
                ?: throw StubError(404, "No such call: ${exchange.requestURI.path}")
            200 to synchronized(data) { handler(read(exchange)) }
        } catch (e: StubError) {
            e.code to mapOf("status" to false, "message" to e.message)
        }
        // A reply of bytes is a stored file; any other is sent as JSON.
        val bytes = reply as? ByteArray ?: gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun read(exchange: HttpExchange): Call {
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val json = if (type.startsWith("application/json") && body.isNotEmpty()) gson.fromJson(String(body), JsonObject::class.java) else null
        val fields = when {
            type.startsWith("multipart/") -> Multipart.fields(body, type.substringAfter("boundary="))
            type.startsWith("application/x-www-form-urlencoded") -> decode(String(body))
            else -> emptyMap()
        }
        val files = if (type.startsWith("multipart/")) Multipart.files(body, type.substringAfter("boundary=")) else emptyMap()
        return Call(exchange, decode(exchange.requestURI.rawQuery.orEmpty()), json, fields, files)
    }

    private fun decode(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stub backend listening on ${server.url}")
        }
    }
}
