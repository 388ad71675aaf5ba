package stub

/** The app-version check: the newest release flagged as an update is offered. */
object AppRoutes {
    const val APK_HOST = "https://api.apk-host.example/upload/apkfiles/"

    fun register(server: StubServer) {
        val data = server.data
        server.route("GET", "api/appVersion") {
            val update = data.releases.filter { it.isUpdate }.maxByOrNull { it.versionCode }
            mapOf(
                "status" to true,
                "isUpdate" to (update != null),
                "updateUrl" to update?.let { APK_HOST + it.apkFile },
                "data" to data.releases.sortedByDescending { it.versionCode }.map {
                    mapOf("apkFile" to it.apkFile, "versionCode" to it.versionCode.toString(), "apkVersion" to it.apkVersion)
                }
            )
        }
    }
}
