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

    // --- KYC, documents, signatures and e-NACH mandates (KycRoutes) ---
    /** Each retailer's own e-NACH KYC, by user id: 101's is approved, 102's only begun. */
    val enachKyc = hashMapOf(
        "101" to EnachKyc("2", mutableMapOf("name" to "Asha Rao", "email" to "asha@example.com", "firm_name" to "Asha Traders", "pan_no" to "ABCDE1234F")),
        "102" to EnachKyc("0", mutableMapOf("name" to "Ravi Kumar", "email" to "ravi@example.com", "firm_name" to "Ravi Mobiles", "city" to "Nagpur", "state" to "Maharashtra")),
    )
    val businessTypes = arrayListOf("Proprietorship", "Partnership", "Private Limited", "LLP")
    val frequencies = arrayListOf(Frequency("DAIL", "Daily", "1"), Frequency("WEEK", "Weekly", "7"), Frequency("MNTH", "Monthly", "30"))
    /** OTPs the verification services sent, by e-mail address or Aadhaar number (what reached the inbox or phone). */
    val otps = HashMap<String, String>()
    /** What the verification services confirmed: e-mail addresses, Aadhaar, PAN and GST numbers. */
    val verified = HashSet<String>()
    /** Customers' KYC images by device id (customer_selfi, ...: file names), and signatures by IMEI. */
    val customerKyc = HashMap<String, MutableMap<String, String>>()
    val signatures = HashMap<String, String>()
    val mandates = ArrayList<Mandate>()

    class EnachKyc(var approveStatus: String, val details: MutableMap<String, String?>) {
        /** The seven documents (retailer_image, adhaar_front, ..., check_doc) by file name. */
        val documents = HashMap<String, String>()
    }

    class Frequency(val key: String, val description: String, val day: String)

    /** A customer's e-NACH mandate: PENDING until authorised at the bank link, then ACTIVE (or CANCELLED). */
    class Mandate(val id: Int, val deviceId: String?, val fields: Map<String, String?>) {
        val consumerId = "CN$id"
        var state = "PENDING"
        var link = 1
        val created = java.time.LocalDateTime.now().toString()
    }
}
