package stub

/** What the backend holds. Each area's routes keep their records here. */
class StubData {
    /** Published releases of the app; the newest one flagged as an update is offered. */
    val releases = ArrayList<Release>()

    /** The retailers who can sign in, with their wallets. */
    val retailers = arrayListOf(
        Retailer(101, "Asha Traders", "asha", "9876543210", "asha@example.com", "secret123", "1234", "4321"),
        Retailer(102, "Ravi Mobiles", "ravi", "9123456780", "ravi@example.com", "secret456", "5678", "8765"),
    )

    fun retailer(id: String?): Retailer = retailers.firstOrNull { it.userId.toString() == id }
        ?: throw StubError(404, "No such retailer")

    class Release(val versionCode: Int, val apkVersion: String, val apkFile: String, val isUpdate: Boolean)

    class Retailer(
        val userId: Int,
        var fullName: String,
        var userName: String,
        var phoneNumber: String,
        var userEmail: String,
        var password: String,
        var mpin: String?,
        var tPin: String,
    ) {
        var company_name = "$fullName Pvt Ltd"
        var city = "Pune"
        var state = "Maharashtra"
        var address = "12 Market Road"
        var gstn_number = "27ABCDE1234F1Z5"
        var paymentQRCode: String? = null
        var UpiId: String? = "${userName}@upi"
        /** Issued at sign-in; calls that carry it as "Bearer <token>" act for this retailer. */
        var token: String? = null
    }
}
