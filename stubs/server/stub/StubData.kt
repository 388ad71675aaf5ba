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


    // --- devices (shared with the devices area): one map a device, keyed by DeviceItem's JSON field names.
    // status "1" initiate, "2" active, "3" uninstall, "4" inactive; deivce_lock "1" locked, "2" unlocked;
    // userId = the retailer who registered it; keyType "1".."11"; created_at "yyyy-MM-dd HH:mm:ss".
    val devices = ArrayList<MutableMap<String, Any?>>()

    fun devicesOf(userId: String?): List<MutableMap<String, Any?>> = devices.filter { it["userId"].toString() == userId }

    fun device(id: Any?): MutableMap<String, Any?> = devices.firstOrNull { it["deviceId"].toString() == id.toString() }
        ?: throw StubError(404, "No such device")

    fun addDevice(userId: Int, fullName: String, phone: String, imei: String, keyType: String, status: String, lock: String, date: String) =
        mutableMapOf<String, Any?>(
            "deviceId" to (devices.maxOfOrNull { it["deviceId"] as Int } ?: 500) + 1, "userId" to userId,
            "fullName" to fullName, "phoneNumber" to phone, "imei_no1" to imei, "keyType" to keyType, "status" to status,
            "deviceStatus" to status, "deivce_lock" to lock, "device_active" to status, "created_at" to date,
        ).also { devices.add(it) }

    init {
        addDevice(101, "Meena Kumari", "9000000001", "356938035643809", "1", "2", "2", "2024-05-02 10:15:00")
        addDevice(101, "Suresh Patil", "9000000002", "356938035643817", "2", "2", "1", "2024-05-09 16:40:00")
        addDevice(101, "Kiran Joshi", "9000000003", "356938035643825", "1", "1", "2", "2024-05-20 11:05:00")
        addDevice(102, "Anil Rao", "9000000004", "356938035643833", "2", "4", "2", "2024-04-11 09:30:00")
    }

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
