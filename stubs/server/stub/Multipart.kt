package stub

/** Reads a multipart body: text parts by their value, file parts as "file:<name>:<size>" and, apart, their bytes. */
object Multipart {
    /** Each part's name, file name (null for a text part) and bytes. */
    private fun parts(body: ByteArray, boundary: String): List<Triple<String, String?, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            Triple(name, file, value.toByteArray(Charsets.ISO_8859_1))
        }
    }

    fun fields(body: ByteArray, boundary: String): Map<String, String> =
        parts(body, boundary).associate { (name, file, bytes) -> name to if (file != null) "file:$file:${bytes.size}" else String(bytes) }

    fun files(body: ByteArray, boundary: String): Map<String, ByteArray> =
        parts(body, boundary).filter { it.second != null }.associate { it.first to it.third }
}
