package stub

/** The devices screens' calls: lists, commands, details, registration, EMI plans and loan payments. */
object DeviceRoutes {
    /** Command endpoint to the device field it sets from "status" ("1" on, "2" off; the launcher "0" shown, "1" hidden). */
    private val SWITCHES = mapOf("api/DeviceLock" to "deivce_lock", "api/AppLock" to "app_lock", "api/UltimateLock" to "ultimate_lock",
        "api/PinLock" to "pin_lock", "api/CameraLock" to "camera_lock", "api/OutgoingCallLock" to "outgoing_call_lock",
        "api/SetRemoveWallpaper" to "wallpaper", "api/GPSEnable" to "gps", "api/AppLauncher" to "launcher")
    /** Lifecycle endpoint to the status it gives ("2" active, "3" uninstalled, "4" inactive). */
    private val LIFECYCLE = mapOf("api/UnInstalDevice" to "3", "api/InactiveDevice" to "4", "api/ActivateDevice" to "2")

    fun register(server: StubServer) {
        val data = server.data
        fun done(message: String, vararg more: Pair<String, Any?>) = mapOf("status" to "true", "message" to message, *more)
        fun owned(call: Call) = data.device(call.require("deviceId"))

        server.route("POST", "api/deviceList") { call ->
            val start = call.text("start").orEmpty()
            val end = call.text("end").orEmpty()
            val list = data.devicesOf(data.retailer(call.require("userId")).userId.toString()).filter { d ->
                val day = d["created_at"].toString().take(10)
                d["category"] == null && listOf("status", "keyType").all { call.text(it).isNullOrBlank() || d[it] == call.text(it) } &&
                    (call.text("lock").isNullOrBlank() || d["deivce_lock"] == call.text("lock")) &&
                    (call.text("enach").isNullOrBlank() || (d["enach"] ?: "false") == call.text("enach")) &&
                    (start.isBlank() || day >= start) && (end.isBlank() || day <= end)
            }
            mapOf("status" to true, "data" to list.sortedByDescending { it["created_at"].toString() })
        }
        // The key and diagnostic lists name no retailer: they hold the signed-in one's.
        fun keys(call: Call, category: String): Map<String, Any?> {
            val mine = data.keys.filter { it["category"] == category && it["user_id"] == data.actor(call).userId }
            return mapOf("status" to true, "code" to 200, "message" to "Keys", "current_page" to 1, "per_page" to 50, "data" to mine, "total_items" to mine.size)
        }
        server.route("GET", "api/parentalDevicelist") { keys(it, "parental") }
        server.route("GET", "api/parentalproDevicelist") { keys(it, "parentalpro") }
        server.route("GET", "api/antiTheftDeviceList") { keys(it, "antitheft") }
        server.route("GET", "api/diagnosticsDeviceList") { call ->
            mapOf("status" to true, "data" to data.devicesOf(data.actor(call).userId.toString()).filter { it["category"] == "diagnostic" })
        }

        SWITCHES.forEach { (path, field) ->
            server.route("POST", path) { call ->
                val device = owned(call)
                if (device["status"] == "3") throw StubError(400, "The device is uninstalled")
                // The device list sends the state as a word (command "1"/"2"), the details screen as "1"/"2".
                val status = call.require("status")
                device[field] = mapOf("Lock" to "1", "Unlock" to "2")[status] ?: status
                call.text("wallpaper")?.let { device["wallpaperUrl"] = it }
                done("${if (status.length > 1) status else call.require("command")} done")
            }
        }
        LIFECYCLE.forEach { (path, status) ->
            server.route("POST", path) { call ->
                val device = owned(call)
                if (status != "2" && device["deivce_lock"] == "1") throw StubError(400, "Unlock the device first")
                device["status"] = status
                device["deviceStatus"] = status
                done("${call.require("command")} done")
            }
        }
        server.route("POST", "api/SetNote") { call -> owned(call)["userNote"] = call.require("note"); done("Note saved") }
        server.route("POST", "api/deleteDevice") { call ->
            if (!data.devices.remove(owned(call))) throw StubError(404, "No such device")
            mapOf("data" to "Device deleted")
        }
        fun details(call: Call): Map<String, Any?> {
            val device = owned(call)
            val loan = data.loan(device)
            // The loan terms carry the addresses where the customer's uploaded KYC images are served (api/kycImage).
            val id = device["deviceId"]
            val kyc = data.customerKyc["$id"].orEmpty().keys.associateWith { "${server.url}api/kycImage?deviceId=$id&name=$it" }
            val detail = (device["customer_emi_detail"] as Map<*, *>?)?.plus(kyc)
            return mapOf("status" to true, "data" to mapOf("paid_amount" to "${loan.paid}", "pending_amount" to "${loan.total - loan.paid}",
                "emi" to device["emi"], "customer_emi_detail" to detail, "device" to device))
        }
        server.route("GET", "api/viewDeviceDetails") { details(it) }
        server.route("GET", "api/viewEmiDetails") { details(it) }
        server.route("POST", "api/makeIVRCall") { call ->
            // The call goes to the customer's number on the device's record.
            val phone = owned(call)["phoneNumber"]?.toString().orEmpty()
            mapOf("status" to phone.isNotBlank(), "data" to mapOf("phoneNumber" to phone))
        }
        server.route("POST", "api/updateDeviceAutoLockStatus") { call ->
            owned(call)["autoDeviceLock"] = call.require("autoDeviceLock")
            done("Auto lock saved")
        }
        server.route("POST", "api/updateMobile") { call ->
            val phone = call.require("phoneNumber")
            if (!phone.matches(Regex("\\d{10}"))) throw StubError(400, "Enter a 10 digit phone number")
            owned(call)["phoneNumber"] = phone
            done("Phone number updated")
        }
        server.route("POST", "api/removeDeviceCode") { call ->
            val imei = call.require("customer_imei1")
            val device = data.devices.firstOrNull { it["imei_no1"] == imei } ?: throw StubError(404, "No device with this IMEI")
            val code = (100000..999999).random()
            device["permissionRemoveCode"] = "$code"
            mapOf("status" to true, "code" to 200, "message" to "Removal code", "VerificationCode" to code)
        }

        server.route("GET", "api/brandList") { mapOf("status" to true, "data" to data.brands) }
        server.route("POST", "api/checkEligibility") { call ->
            val imei = call.require("imei1")
            val brand = data.brands.firstOrNull { it["brand_id"] == call.text("brandId") } ?: throw StubError(400, "Choose a brand")
            val free = imei.matches(Regex("\\d{15}")) && data.devices.none { it["imei_no1"] == imei }
            mapOf("status" to free, "data" to mapOf("model" to "${brand["brand_name"]} phone", "brand" to brand["brand_name"], "imei1" to imei))
        }
        fun addDevice(call: Call, category: String?): MutableMap<String, Any?> {
            val r = data.actor(call)
            val imei = call.text("imei_no1").orEmpty()
            if (imei.isNotEmpty() && data.devices.any { it["imei_no1"] == imei }) throw StubError(400, "This IMEI is already registered")
            return data.addDevice(r.userId, call.require("userName"), call.require("phoneNumber"), imei, call.text("keyType").orEmpty(), "1", "2",
                data.now()).apply {
                put("category", category)
                listOf("imei_no2", "userEmail", "enrollmentType", "brandId").forEach { put(it, call.text(it)) }
                put("userName", this["fullName"])
                put("customerSelfi", call.text("customerSelfi"))
                put("customerSignature", call.text("customerSignature"))
            }
        }
        server.route("POST", "api/addDevice") { call ->
            if (call.text("customerSignature") == null) throw StubError(400, "The customer's signature is required")
            done("Device registered", "result" to "${addDevice(call, null)["deviceId"]}")
        }
        server.route("POST", "api/updateDevice") { call ->
            val device = owned(call)
            listOf("imei_no1", "imei_no2", "phoneNumber", "userEmail", "keyType").forEach { k -> call.text(k)?.let { device[k] = it } }
            call.text("userName")?.let { device["fullName"] = it; device["userName"] = it }
            done("Device updated")
        }
        server.route("POST", "api/addDiagnosticDevice") { call -> done("Diagnostic device registered", "result" to "${addDevice(call, "diagnostic")["deviceId"]}") }
        fun addKey(call: Call, category: String): Map<String, Any?> {
            val total = call.require("total_key").toIntOrNull()?.takeIf { it > 0 } ?: throw StubError(400, "Enter the number of keys")
            val key = mutableMapOf<String, Any?>("id" to data.keys.size + 1, "user_id" to data.actor(call).userId, "category" to category,
                "customer_name" to call.require("customer_name"), "mobile_number" to call.require("mobile_number"),
                "keyType" to call.text("keyType"), "total_key" to total, "status" to "1", "created_at" to data.now())
            data.keys.add(key)
            return done("Keys registered", "result" to "${key["id"]}")
        }
        server.route("POST", "api/addParentalDevice") { addKey(it, "parental") }
        server.route("POST", "api/addParentalProDevice") { addKey(it, "parentalpro") }
        server.route("POST", "api/addAntiTheftDevice") { addKey(it, "antitheft") }

        server.route("GET", "api/financeBankList") { mapOf("status" to true, "code" to 200, "data" to data.financeBanks.map { mapOf("key" to it) }) }
        server.route("GET", "api/lokSizBankList") {
            mapOf("status" to true, "data" to data.financeBanks.mapIndexed { i, name -> mapOf("bank_id" to i + 1, "bank_name" to name) })
        }
        fun saveEmi(call: Call, update: Boolean): Map<String, Any?> {
            val device = owned(call)
            if (update != (device["customer_emi_detail"] != null)) throw StubError(400, if (update) "No EMI plan to update" else "The device has an EMI plan already")
            val months = call.require("customerEMIDuration").toIntOrNull()?.takeIf { it > 0 } ?: throw StubError(400, "Choose the EMI duration")
            val amount = call.require("customerEMIAmount").toIntOrNull() ?: throw StubError(400, "Enter the EMI amount")
            val dueDate = call.require("customerEMIDueDate").takeIf { runCatching { java.time.LocalDate.parse(it) }.isSuccess }
                ?: throw StubError(400, "Enter the due date as yyyy-MM-dd")
            data.setEmiPlan(device, dueDate, months, amount, mapOf(
                "loan_number" to call.text("loanNumber"), "customer_finance_type" to call.text("customerFinanceType"),
                "customer_finance_bank" to call.text("customerFinanceBank"), "customer_finance_bank_id" to call.text("bankId")?.toIntOrNull(),
                "customer_other_finance_type" to call.text("otherBankName"), "customer_mobile_total_amount" to call.require("customerMobileTotalAmount"),
                "customer_mobile_down_payment" to call.require("customerMobileDownPayment"), "customer_mobile_rest_amount" to call.text("customerMobileRestAmount"),
                "customer_mobile_interest_rate" to call.text("customerMobileInterestRate"), "customer_mobile_model" to call.text("customerMobileModel"),
                "customer_total_emi_amount" to call.require("customerTotalEMIAmount"), "otherCharges" to call.text("otherCharges"),
                "brand" to call.text("brand"), "customer_adhaar_no" to call.text("customerAdhaar"), "customer_pan_no" to call.text("customerPan"),
                "customer_pincode" to call.text("customerPincode"), "isAutoOfflineLock" to (call.text("enableOfflineLock") in listOf("1", "true"))))
            return done(if (update) "EMI details updated" else "EMI details added")
        }
        server.route("POST", "api/addEmiDetails") { saveEmi(it, false) }
        server.route("POST", "api/updateEmiDetails") { saveEmi(it, true) }

        server.route("GET", "api/viewEmiPayment") { call ->
            val device = data.device(call.require("customerId"))
            val loan = data.loan(device)
            mapOf("status" to true, "summary" to mapOf("loan_amount" to "${loan.total}", "total_paid_amount" to "${loan.paid}",
                "balance_amount" to "${loan.total - loan.paid}"), "transaction_history" to loan.payments)
        }
        fun paid(device: MutableMap<String, Any?>, message: String) = mapOf("status" to true, "code" to 200, "message" to message,
            "data" to mapOf("deviceId" to "${device["deviceId"]}", "emi_amount" to "${(device["customer_emi_detail"] as Map<*, *>?)?.get("customer_emi_amount")}",
                "received_total" to data.loan(device).paid, "status" to "1"))
        server.route("POST", "api/payEmi") { call ->
            val device = owned(call)
            val amount = call.require("received_amount").toIntOrNull()?.takeIf { it > 0 } ?: throw StubError(400, "Enter a valid amount")
            data.pay(device, call.text("emipaymentlogId"), amount, call.text("payment_mode") ?: "Cash", call.text("remark").orEmpty())
            paid(device, "Payment received")
        }
        server.route("POST", "api/markEmiPaid") { call ->
            val device = owned(call)
            val emi = data.loan(device).emi.firstOrNull { it["id"] == call.require("emipaymentlogId") } ?: throw StubError(404, "No such EMI")
            if (emi["customer_payment_status"] == "2") throw StubError(400, "Payment already updated")
            data.pay(device, emi["id"] as String, (emi["emi_amount"] as String).toInt(), "Cash", "Marked paid")
            done("EMI marked as paid")
        }
        server.route("POST", "api/deleteTransaction") { call ->
            val device = owned(call)
            if (!data.loan(device).payments.removeIf { it["id"] == call.require("transactionId") }) throw StubError(404, "No such payment")
            paid(device, "Payment deleted")
        }
    }
}
