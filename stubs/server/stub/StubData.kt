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

    // --- devices area: loans (kept on each device map: "customer_emi_detail", "emi" instalments, "payments"), parental and
    // anti-theft keys, brands and finance banks. A device with a "category" (diagnostic) is not in the device list.
    val keys = ArrayList<MutableMap<String, Any?>>()
    val brands = listOf(mapOf("brand_id" to "1", "brand_name" to "Samsung"), mapOf("brand_id" to "2", "brand_name" to "Vivo"),
        mapOf("brand_id" to "3", "brand_name" to "Redmi"))
    val financeBanks = listOf("Bajaj Finance", "Enach Finance", "MDV Finance", "Others")

    /** The retailer a call acts for: the one whose token it carries, else the first. */
    fun actor(call: Call): Retailer = retailers.firstOrNull { it.token != null && call.header("Authorization") == "Bearer ${it.token}" } ?: retailers.first()

    fun now(): String = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    class Loan(val emi: List<MutableMap<String, Any?>>, val payments: MutableList<MutableMap<String, Any?>>) {
        val total get() = emi.sumOf { (it["emi_amount"] as String).toInt() }
        val paid get() = payments.sumOf { it["amount"] as Int }
    }

    @Suppress("UNCHECKED_CAST")
    fun loan(device: MutableMap<String, Any?>) = Loan(device["emi"] as List<MutableMap<String, Any?>>? ?: emptyList(),
        device.getOrPut("payments") { ArrayList<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>)

    /** Sets the plan; instalments already paid stay, the rest are due monthly from dueDate. */
    fun setEmiPlan(device: MutableMap<String, Any?>, dueDate: String, months: Int, amount: Int, detail: Map<String, Any?>) {
        val id = device["deviceId"]
        device["customer_emi_detail"] = detail + mapOf("customeremiId" to "$id", "customer_emi_amount" to "$amount",
            "customer_emi_duration" to months, "customer_emi_due_date" to dueDate)
        val kept = loan(device).emi.filter { it["customer_payment_status"] == "2" }
        device["emi"] = kept + (kept.size until months).map {
            mutableMapOf<String, Any?>("id" to "$id-${it + 1}", "emi_amount" to "$amount",
                "emi_date" to java.time.LocalDate.parse(dueDate).plusMonths(it.toLong()).toString(), "customer_payment_status" to "1")
        }
    }

    /** A payment; it settles the instalment emiId when it covers it. */
    fun pay(device: MutableMap<String, Any?>, emiId: String?, amount: Int, mode: String, remark: String) {
        val loan = loan(device)
        loan.payments.add(mutableMapOf("id" to "${device["deviceId"]}-p${loan.payments.size + 1}", "amount" to amount,
            "payment_mode" to mode, "remark" to remark, "date" to now().take(10)))
        loan.emi.firstOrNull { it["id"] == emiId && amount >= (it["emi_amount"] as String).toInt() }?.set("customer_payment_status", "2")
    }

    init {
        devices.forEach { it.putIfAbsent("enrollmentType", "2"); it.putIfAbsent("userName", it["fullName"]) }
        setEmiPlan(device(501), "2024-06-05", 5, 2000, mapOf("loan_number" to "LN501", "customer_finance_type" to "Bajaj Finance",
            "customer_mobile_total_amount" to "12000", "customer_mobile_down_payment" to "2000", "customer_mobile_rest_amount" to "10000",
            "customer_mobile_interest_rate" to "0", "customer_total_emi_amount" to "12000", "otherCharges" to "0", "brand" to "Samsung",
            "customer_mobile_model" to "Galaxy A15", "isAutoOfflineLock" to false))
        pay(device(501), "501-1", 2000, "Cash", "First EMI")
        keys.add(mutableMapOf("id" to 1, "user_id" to 101, "category" to "parental", "customer_name" to "Lata Shah", "mobile_number" to "9000000011",
            "keyType" to "8", "total_key" to 2, "status" to "1", "created_at" to "2024-05-12 12:00:00"))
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
