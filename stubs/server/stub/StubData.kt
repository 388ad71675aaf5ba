package stub

/** What the backend holds. */
class StubData {
    /** Published releases of the app; the newest one flagged as an update is offered. */
    val releases = ArrayList<Release>()

    class Release(val versionCode: Int, val apkVersion: String, val apkFile: String, val isUpdate: Boolean)
}
