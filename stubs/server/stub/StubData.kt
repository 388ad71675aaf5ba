package stub

import java.util.UUID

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
        // A sale on EMI (device 501's plan is set in the devices block below; 503 has none): "customer_emi_detail" (CustomerEmiDetail's fields) and "emi" (EMIData maps; status "2" = paid).
        for ((d, total, down) in listOf(Triple(devices[1], 24000, 6000))) {
            d["customer_emi_detail"] = mapOf("customer_mobile_total_amount" to "$total", "customer_mobile_down_payment" to "$down", "customer_emi_duration" to 3,
                "customer_total_emi_amount" to "${total - down}")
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

    /** Per-retailer home switches; inactiveMessage is the notice shown in place of the name while the account is inactive. */
    class HomeSwitches(var walletEnabled: Boolean, var lockDisabled: Boolean = false, var report: Boolean = true,
                       var retailerForm: Boolean = true, var notice: String? = null, var mappingList: Boolean = true,
                       var selfUpdate: Boolean = false, var inactiveMessage: String? = null)

    val homeSwitches = hashMapOf(101 to HomeSwitches(true), 102 to HomeSwitches(false))

    /** The one settings record (Setting's fields): key names and switches, QR links. */
    val settings = mutableMapOf<String, Any?>("rootOneName" to "Normal Key", "rootTwoName" to "ZT Key", "rootThreeName" to "Lite Key",
        "rootOneEnable" to "1", "rootTwoEnable" to "1", "liteEnable" to "1",
        "rootSixName" to "Parental Starter", "rootEightName" to "Parental Pro", "rootSixEnable" to "1", "rootEightEnable" to "1",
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

    /** The last verification code issued to each phone number. */
    val verificationCodes = HashMap<String, String>()

    // --- devices area: loans (kept on each device map: "customer_emi_detail", "emi" instalments, "payments"), parental and
    // anti-theft keys, brands and finance banks. A device with a "category" (diagnostic) is not in the device list.
    val keys = ArrayList<MutableMap<String, Any?>>()
    val brands = listOf(mapOf("brand_id" to "1", "brand_name" to "Samsung"), mapOf("brand_id" to "2", "brand_name" to "Vivo"),
        mapOf("brand_id" to "3", "brand_name" to "Redmi"))
    val financeBanks = listOf("Bajaj Finance", "Enach Finance", "MDV Finance", "Others")

    /** The retailer a call that names none acts for: the one whose token it carries; without a valid token it is refused. */
    fun actor(call: Call): Retailer = retailerByToken(call.header("Authorization"))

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
        /** The device id and app version that the last password or OTP sign-in sent. */
        var deviceId: String? = null
        var appVersion: String? = null
        /** Features of the retailer's account ("1" allowed) that sign-in and the profile hand to the app; the e-NACH
         *  status call's enachStatus says whether e-NACH is open to it. */
        var oldDevice = "1"
        var newDevice = "1"
        var enach = "1"
        var rootOneEnable = "1"
        var rootTwoEnable = "0"
        var rootNineEnable = "0"
    }

    // --- auth: one-time passwords, sign-in, dialing codes ---
    /** The one-time password last sent to each phone number, and those the verification services sent, by e-mail
     *  address or Aadhaar number (what reached the inbox or phone). */
    val otps = HashMap<String, String>()

    val dialCodes = arrayListOf(DialCode("1", "India", "91"), DialCode("2", "Nepal", "977"), DialCode("3", "United Arab Emirates", "971"), DialCode("4", "United Kingdom", "44"))

    class DialCode(val id: String, val name: String, val phonecode: String)

    /** The retailer who signs in with this phone number or user name. */
    fun retailerByPhone(login: String): Retailer = retailers.firstOrNull { it.phoneNumber == login || it.userName == login }
        ?: throw StubError(404, "No such retailer")

    /** The retailer whose token an "Authorization: Bearer <token>" header carries. */
    fun retailerByToken(header: String?): Retailer = retailers.firstOrNull { it.token != null && header == "Bearer ${it.token}" }
        ?: throw StubError(401, "Not signed in")

    fun sendOtp(r: Retailer) {
        otps[r.phoneNumber] = (100000..999999).random().toString()
    }

    /** Starts a session: a fresh token and the retailer's details as the app keeps them. */
    fun signIn(r: Retailer): Map<String, Any?> {
        r.token = UUID.randomUUID().toString()
        val data = mapOf(
            "userId" to r.userId, "fullName" to r.fullName, "userName" to r.userName, "phoneNumber" to r.phoneNumber,
            "userEmail" to r.userEmail, "company_name" to r.company_name, "city" to r.city, "state" to r.state,
            "address" to r.address, "gstn_number" to r.gstn_number, "tPin" to r.tPin, "oldDevice" to r.oldDevice,
            "newDevice" to r.newDevice, "enach" to r.enach, "rootOneEnable" to r.rootOneEnable, "rootTwoEnable" to r.rootTwoEnable,
        )
        return mapOf("code" to 200, "status" to true, "token" to r.token, "data" to data)
    }

    // --- KYC, documents, signatures and e-NACH mandates (KycRoutes) ---
    /** Each retailer's own e-NACH KYC, by user id: 101's is approved, 102's only begun. */
    val enachKyc = hashMapOf(
        "101" to EnachKyc("2", mutableMapOf("name" to "Asha Rao", "email" to "asha@example.com", "firm_name" to "Asha Traders", "pan_no" to "ABCDE1234F")),
        "102" to EnachKyc("0", mutableMapOf("name" to "Ravi Kumar", "email" to "ravi@example.com", "firm_name" to "Ravi Mobiles", "city" to "Nagpur", "state" to "Maharashtra")),
    )
    val businessTypes = arrayListOf("Proprietorship", "Partnership", "Private Limited", "LLP")
    val frequencies = arrayListOf(Frequency("DAIL", "Daily", "1"), Frequency("WEEK", "Weekly", "7"), Frequency("MNTH", "Monthly", "30"))
    /** What the verification services confirmed: e-mail addresses, Aadhaar, PAN and GST numbers. */
    val verified = HashSet<String>()
    /** Customers' KYC images by device id (customer_selfi, ...: the bytes sent), and signatures by IMEI. */
    val customerKyc = HashMap<String, MutableMap<String, ByteArray>>()
    val signatures = HashMap<String, String>()
    val mandates = ArrayList<Mandate>()

    class EnachKyc(var approveStatus: String, val details: MutableMap<String, String?>) {
        /** The seven documents (retailer_image, adhaar_front, ..., check_doc) by file name. */
        val documents = HashMap<String, String>()
    }

    class Frequency(val key: String, val description: String, val day: String)

    /** A customer's e-NACH mandate: PENDING until authorised at the bank link, then ACTIVE (or CANCELLED). */
    class Mandate(val id: Int, val deviceId: String?, val fields: Map<String, String?>,
                  val created: String = java.time.LocalDateTime.now().toString(), var state: String = "PENDING") {
        val consumerId = "CN$id"
        var link = 1
    }

    init {
        // Retailer 101's customers have authorised two mandates (e-NACH history; the home screen's ENACH flag).
        mandates += Mandate(9001, "502", mapOf("userId" to "101", "nameOfCustomer" to "Suresh Patil"), "2024-05-03 10:00:00", "ACTIVE")
        mandates += Mandate(9002, "503", mapOf("userId" to "101", "nameOfCustomer" to "Kiran Joshi"), "2024-05-12 15:30:00", "ACTIVE")
    }
}
