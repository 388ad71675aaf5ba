package stub

/** Reads a multipart body: text parts by their value, file parts as "file:<name>:<size>". */
object Multipart {
    fun fields(body: ByteArray, boundary: String): Map<String, String> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to if (file != null) "file:$file:${value.length}" else String(value.toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }
}
