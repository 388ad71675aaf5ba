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
        // A sale on EMI: "customer_emi_detail" (CustomerEmiDetail's fields) and "emi" (EMIData maps; status "2" = paid).
        for ((d, total, down) in listOf(Triple(devices[0], 18000, 3000), Triple(devices[1], 24000, 6000))) {
            d["customer_emi_detail"] = mapOf("customer_mobile_total_amount" to "$total", "customer_mobile_down_payment" to "$down")
            d["emi"] = (1..3).map { mapOf("id" to "${d["deviceId"]}$it", "emi_amount" to "${(total - down) / 3}",
                "emi_date" to "2024-0${5 + it}-05", "customer_payment_status" to if (it == 1) "2" else "1") }
        }
    }

    // --- home: wallets, home switches, settings, banners, support, e-NACH, verification codes.
    /** Wallet ledger; a wallet's balance is its credits less its debits. Keys as in WalletData. */
    class WalletEntry(val userId: Int, val wallet: String, val type: String, val amount: Int, val remark: String, val date: String)

    val walletNames = linkedMapOf("rootone" to "Android Pro (Normal Key)", "roottwo" to "Android Pro Start (ZT Key)",
        "enach" to "ENACH (E-MANDATE)", "lite" to "Android Pro Start Lite", "GoogleTV" to "Google T.V.", "rootFive" to "Diagnostic Device",
        "rootSix" to "Parental", "antitheft" to "AntiTheft", "Parentalpro" to "Parentalpro", "rootNine" to "SupremeKey")
    val walletEntries = arrayListOf(
        WalletEntry(101, "rootone", "Credit", 50, "Purchase", "2024-05-01 09:00:00"),
        WalletEntry(101, "rootone", "Debit", 2, "Key used", "2024-05-02 10:15:00"),
        WalletEntry(101, "roottwo", "Credit", 20, "Purchase", "2024-05-08 12:00:00"),
        WalletEntry(102, "rootone", "Credit", 10, "Purchase", "2024-04-10 09:00:00"),
    )

    fun balance(userId: Int, wallet: String) =
        walletEntries.filter { it.userId == userId && it.wallet == wallet }.sumOf { if (it.type == "Credit") it.amount else -it.amount }

    /** Per-retailer home switches. */
    class HomeSwitches(var walletEnabled: Boolean, var lockDisabled: Boolean = false, var report: Boolean = true,
                       var retailerForm: Boolean = true, var notice: String? = null)

    val homeSwitches = hashMapOf(101 to HomeSwitches(true), 102 to HomeSwitches(false))

    /** The one settings record (Setting's fields): key names and switches, QR links. */
    val settings = mutableMapOf<String, Any?>("rootOneName" to "Normal Key", "rootTwoName" to "ZT Key", "rootThreeName" to "Lite Key",
        "rootOneEnable" to "1", "rootTwoEnable" to "1", "liteEnable" to "1",
        "newQrCodeUrl" to "https://qr.example/new.png", "oldQrCodeUrl" to "https://qr.example/old.png",
        "newLiteQrCodeUrl" to "https://qr.example/lite.png", "deviceQcUrl" to "https://qr.example/diagnostic.png")

    /** Banners by type ("2" home, "3" dashboard, "5" insurance). */
    val banners = arrayListOf(
        mapOf("id" to 1, "type" to "2", "image" to "https://img.example/offer1.png", "link" to "https://offers.example/1"),
        mapOf("id" to 2, "type" to "2", "image" to "https://img.example/offer2.png", "link" to "https://offers.example/2"),
        mapOf("id" to 3, "type" to "3", "image" to "https://img.example/dash.png", "link" to "https://offers.example/3"),
        mapOf("id" to 4, "type" to "5", "image" to "https://img.example/insure.png", "link" to "https://offers.example/4"),
    )

    /** The support desk (CustomerSupport's fields). */
    val support = mutableMapOf<String, Any?>("supportNumber" to "9000011111, +919000022222", "email_support" to "true",
        "installationYoutubeOldLink" to "https://video.example/old", "installationYoutubeNewLink" to "https://video.example/new",
        "blackListedDevice" to "0")

    /** Retailers' e-NACH KYC (kycApproveStatus "0".."3"), and the e-NACH mandates (Mandate's fields + userId). */
    val homeEnachKyc = hashMapOf(101 to mutableMapOf<String, Any?>("enachStatus" to true, "enachCreation" to true, "kycApproveStatus" to "2"))
    val homeMandates = arrayListOf(
        mutableMapOf<String, Any?>("userId" to 101, "consumer_id" to "C-1001", "enachMandateId" to "M-9001", "timestamp" to "2024-05-03 10:00:00"),
        mutableMapOf<String, Any?>("userId" to 101, "consumer_id" to "C-1002", "enachMandateId" to "M-9002", "timestamp" to "2024-05-12 15:30:00"),
    )

    /** The last verification code issued to each phone number. */
    val verificationCodes = HashMap<String, String>()

    // --- dash: retailer accounts' details, the countries/states/cities of the retailer form, products.
    /** Every retailer here has role 6; they sit under one distributor. When each account was created. */
    val retailerCreated = hashMapOf(101 to "2024-01-15 10:00:00", 102 to "2024-02-20 11:30:00")
    val distributor = "Metro Distributors" to "Metro Distributors Pvt Ltd"

    /** Countries by code, each with its states by code, each with its cities. */
    class State(val name: String, val cities: List<String>)
    class Country(val name: String, val states: Map<String, State>)

    val countries = mapOf("101" to Country("India", mapOf(
        "21" to State("Maharashtra", listOf("Mumbai", "Pune")),
        "17" to State("Karnataka", listOf("Mysuru", "Bengaluru")))))

    /** The products of the B2B and insurance screens. */
    val products = listOf(mapOf("name" to "Screen Protection Plan", "price" to "499"), mapOf("name" to "Theft Insurance", "price" to "1299"))

    /** The wallets by the id the point transfer sends. */
    val walletIds = mapOf("1" to "rootone", "2" to "roottwo", "4" to "enach", "5" to "lite", "6" to "GoogleTV",
        "7" to "rootFive", "8" to "rootSix", "9" to "antitheft", "10" to "Parentalpro")

    init {
        @Suppress("UNCHECKED_CAST")
        (banners as ArrayList<Map<String, Any>>).add(mapOf("id" to 5, "type" to "4", "image" to "https://img.example/b2b.png", "link" to "https://offers.example/5"))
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
