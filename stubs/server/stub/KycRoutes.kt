package stub

/**
 * The retailer's e-NACH KYC (form, verifications, documents), customers' KYC images and signatures,
 * and e-NACH mandates. The outside verification service (e-mail and Aadhaar OTPs, PAN and GSTIN
 * checks) is a plain stand-in here: it checks the format it is given and remembers what it confirmed.
 */
object KycRoutes {
    private val EMAIL = Regex("[\\w.+-]+@[\\w-]+\\.[\\w.]+")
    private val PAN = Regex("[A-Z]{5}[0-9]{4}[A-Z]")
    private val GSTIN = Regex("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]")
    private val DATE = Regex("\\d{4}-\\d{2}-\\d{2}")
    private val DOCUMENTS = listOf("retailer_image", "adhaar_front", "adhaar_back", "pan_front", "pan_back", "gstin_doc", "check_doc")
    private val CUSTOMER_IMAGES = listOf("customer_selfi", "customer_adhaar_front", "customer_adhaar_back", "customer_pan_front", "customer_pan_back", "customer_bank_passbook_image")
    /** PrimaryDetails' names for the fields that retailerKYCView shows. */
    private val FORM = mapOf("name" to "name", "email" to "email", "firmName" to "firm_name", "businessType" to "business_type",
        "firmAddress" to "firm_address", "city" to "city", "state" to "state", "pincode" to "pincode", "aadhaarNumber" to "aadhaar_no",
        "accountNumber" to "account_no", "ifscNumber" to "ifsc_code", "gstNumber" to "gst_no", "panNumber" to "pan_no", "phoneNumber" to "phone")

    fun register(server: StubServer) {
        val data = server.data
        fun kyc(call: Call) = data.enachKyc[data.retailer(call.require("userId")).userId.toString()]
        // The code is only kept in data.otps under the e-mail address or Aadhaar number it belongs
        // to. Nothing is sent by e-mail or SMS in this stub, so a test has to read the code from
        // the data. A real OTP service delivers the code to the mailbox or to the phone linked
        // with the Aadhaar.
        fun otp(key: String) = (100000..999999).random().toString().also { data.otps[key] = it }
        fun requireVerified(value: String?, what: String) {
            if (value.isNullOrBlank() || value !in data.verified) throw StubError(422, "$what is not verified")
        }

        // The retailer's e-NACH KYC.
        server.route("GET", "api/retailerEnachStatus") { call ->
            val kyc = kyc(call)
            val id = call.require("userId")
            mapOf("code" to 200, "status" to true, "enachStatus" to (data.retailer(id).enach == "1"), "enachCreation" to (kyc != null), "kycApproveStatus" to kyc?.approveStatus,
                "data" to data.mandates.filter { it.fields["userId"] == id && it.state == "ACTIVE" }.map { it.consumerId })
        }
        server.route("GET", "api/retailerKYCView") { call ->
            val kyc = kyc(call) ?: throw StubError(404, "No KYC details yet")
            mapOf("status" to true, "data" to mapOf("personalDetails" to kyc.details, "documents" to kyc.documents))
        }
        server.route("GET", "api/getEnachBusinessTypeList") { mapOf("status" to true, "data" to data.businessTypes.map { mapOf("key" to it) }) }
        val save = { call: Call, create: Boolean ->
            val userId = data.retailer(call.require("userId")).userId.toString()
            val kyc = data.enachKyc[userId]
            if (create && kyc != null && kyc.approveStatus != "0") throw StubError(409, "KYC details are already submitted")
            if (!create && kyc?.approveStatus !in listOf("1", "3")) throw StubError(409, "There are no submitted KYC details to update")
            requireVerified(call.require("aadhaarNumber"), "Aadhaar number")
            requireVerified(call.require("panNumber"), "PAN")
            call.text("gstNumber")?.takeIf { it.isNotBlank() }?.let { requireVerified(it, "GST number") }
            val record = kyc ?: StubData.EnachKyc("0", mutableMapOf()).also { data.enachKyc[userId] = it }
            FORM.forEach { (field, key) -> call.text(field)?.let { record.details[key] = it } }
            if (!create) record.approveStatus = "1"
            mapOf("status" to true, "message" to if (create) "KYC details saved, now upload the documents" else "KYC details updated")
        }
        server.route("POST", "api/createRetailerEnachKyc") { save(it, true) }
        server.route("POST", "api/updateRetailerEnachKyc") { save(it, false) }
        server.route("POST", "api/retailerEnachKycUpdate") { call ->
            val userId = data.retailer(call.require("userId")).userId.toString()
            val record = data.enachKyc.getOrPut(userId) { StubData.EnachKyc("0", mutableMapOf()) }
            val checks = mapOf("member_email_verify" to ("email" to "E-mail"), "member_aadhar_verify" to ("adhaar_no" to "Aadhaar number"),
                "member_pan_verify" to ("pan_no" to "PAN"), "member_gst_verify" to ("gstin_no" to "GST number"))
            checks.forEach { (flag, field) -> if (call.text(flag) == "1") requireVerified(call.text(field.first), field.second) }
            mapOf("email" to "email", "adhaar_no" to "aadhaar_no", "pan_no" to "pan_no", "gstin_no" to "gst_no", "name" to "name",
                "firm_name" to "firm_name", "member_firm_address" to "firm_address").forEach { (field, key) -> call.text(field)?.let { record.details[key] = it } }
            checks.keys.forEach { flag -> call.text(flag)?.let { record.details[flag] = it } }
            mapOf("status" to true)
        }
        server.route("POST", "api/uploadRetailerEnachKycDocument") { call ->
            val record = kyc(call) ?: throw StubError(409, "Save the KYC details first")
            val name = DOCUMENTS.firstOrNull { call.fields[it]?.startsWith("file:") == true } ?: throw StubError(400, "No document in the upload")
            record.documents[name] = call.fields.getValue(name).split(":")[1]
            if (record.approveStatus == "0" && record.documents.keys.containsAll(DOCUMENTS)) record.approveStatus = "1"
            mapOf("status" to true, "message" to "${name.replace('_', ' ')} uploaded")
        }
        server.route("POST", "api/uploadEnachKyc") { call ->
            val userId = data.retailer(call.require("userId")).userId.toString()
            if (!PAN.matches(call.require("panNumber"))) throw StubError(422, "Invalid PAN")
            val record = data.enachKyc.getOrPut(userId) { StubData.EnachKyc("0", mutableMapOf()) }
            mapOf("fullName" to "name", "panNumber" to "pan_no", "ifsc" to "ifsc_code", "bankName" to "bank_name", "bankBranch" to "bank_branch")
                .forEach { (field, key) -> record.details[key] = call.require(field) }
            DOCUMENTS.forEach { doc -> call.fields[doc]?.takeIf { it.startsWith("file:") }?.let { record.documents[doc] = it.split(":")[1] } }
            record.approveStatus = "1"
            mapOf("status" to true, "message" to "KYC details submitted")
        }

        // The verification service's stand-in.
        server.route("POST", "api/generateEmailOtp") { call ->
            val mail = call.require("mail_id")
            if (!EMAIL.matches(mail)) mapOf("error" to 1, "msg" to "Invalid e-mail address")
            else mapOf("error" to 0, "msg" to "OTP sent to $mail").also { otp(mail) }
        }
        server.route("POST", "api/verifyMailOtp") { call ->
            val mail = call.require("mail_id")
            if (data.otps[mail] != call.require("otp")) mapOf("error" to 1, "msg" to "Wrong OTP")
            else mapOf("error" to 0, "msg" to "E-mail verified").also { data.otps.remove(mail); data.verified += mail }
        }
        server.route("POST", "api/sendAadhaarOTP") { call ->
            val aadhaar = call.require("aadhaar_no")
            // Any twelve digits pass here. Real Aadhaar numbers also carry a Verhoeff check digit,
            // and a wrong one fails it.
            if (!aadhaar.matches(Regex("\\d{12}"))) mapOf("error" to 1, "msg" to "Invalid Aadhaar number")
            else mapOf("error" to 0, "msg" to "OTP sent to the mobile linked with the Aadhaar").also { otp(aadhaar) }
        }
        server.route("POST", "api/adharVerification") { call ->
            val aadhaar = call.require("aadhaar_no")
            call.require("partner_request_id")
            when {
                call.require("ref_id") != aadhaar.take(4) -> mapOf("status" to 0, "msg" to "Reference does not match the Aadhaar number")
                data.otps[aadhaar] != call.require("otp") -> mapOf("status" to 0, "msg" to "Wrong OTP")
                else -> mapOf("status" to 1, "msg" to "Aadhaar verified").also { data.otps.remove(aadhaar); data.verified += aadhaar }
            }
        }
        server.route("POST", "api/verifyPAN") { call ->
            val pan = call.require("pan_no")
            call.require("partner_request_id")
            if (PAN.matches(pan)) data.verified += pan
            val valid = PAN.matches(pan)
            mapOf("statusCode" to if (valid) 200 else 422, "status" to if (valid) 1 else 0, "error" to if (valid) 0 else 1,
                "msg" to if (valid) "PAN is valid" else "Invalid PAN", "data" to mapOf("document_verification" to if (valid) "VALID" else "INVALID"))
        }
        server.route("POST", "api/verifyGSTIN") { call ->
            val gstin = call.require("GSTIN")
            call.require("partner_request_id")
            // The pattern only checks the shape of the GSTIN; the last character is not recomputed
            // as a check character. A mistyped number of the right shape is therefore marked
            // verified, although the real GSTIN check character would catch it.
            val valid = GSTIN.matches(gstin)
            if (valid) data.verified += gstin
            mapOf("statusCode" to if (valid) 200 else 422, "data" to mapOf("document_verification" to if (valid) "VALID" else "INVALID"))
        }

        // A customer's KYC images and signature.
        server.route("POST", "api/uploadKyc") { call ->
            val deviceId = call.require("deviceId")
            val images = CUSTOMER_IMAGES.filter { call.fields[it]?.startsWith("file:") == true }
            if (images.isEmpty()) throw StubError(400, "No KYC image in the upload")
            val stored = data.customerKyc.getOrPut(deviceId) { HashMap() }
            images.forEach { stored[it] = call.files.getValue(it) }
            mapOf("status" to "true", "message" to "KYC documents uploaded")
        }
        // A stored KYC image, at the address that a device's details give for it.
        server.route("GET", "api/kycImage") { call ->
            data.customerKyc[call.require("deviceId")]?.get(call.require("name")) ?: throw StubError(404, "No such image")
        }
        server.route("POST", "api/addCustomerSignature") { call ->
            val imei = call.require("imei")
            if (!imei.matches(Regex("\\d{15}"))) throw StubError(400, "Invalid IMEI")
            val file = call.fields["signature"]?.split(":")?.takeIf { it[0] == "file" && it[2] != "0" } ?: throw StubError(400, "The signature is empty")
            data.signatures[imei] = file[1]
            mapOf("status" to "true", "message" to "Signature added")
        }

        // e-NACH mandates.
        server.route("GET", "api/getFrequencyList") {
            mapOf("code" to 200, "status" to true, "data" to data.frequencies.map { mapOf("key" to it.key, "description" to it.description, "day" to it.day) })
        }
        fun link(m: StubData.Mandate) = "${server.url}api/enachAuthorise?consumer_id=${m.consumerId}&link=${m.link}"
        fun reply(m: StubData.Mandate, message: String, status: Boolean = true) =
            mapOf("status" to status, "message" to message, "consumer_id" to m.consumerId, "bank_url" to link(m))
        fun mandate(call: Call) = call.text("deviceId")?.takeIf { it.isNotBlank() }
            ?.let { id -> data.mandates.lastOrNull { it.deviceId == id } ?: throw StubError(404, "No mandate for this device") }
            ?: call.require("consumer_id").let { id -> data.mandates.firstOrNull { it.consumerId == id } ?: throw StubError(404, "No such mandate") }
        server.route("POST", "api/createCustomerEnachMandate") { call ->
            call.require("nameOfCustomer")
            call.require("payoutPurpose")
            if (!call.require("customerPhone").matches(Regex("\\d{10}"))) throw StubError(422, "Invalid phone number")
            if (!EMAIL.matches(call.require("customerEmail"))) throw StubError(422, "Invalid e-mail address")
            val deviceId = call.text("deviceId")?.takeIf { it.isNotBlank() }
            val frequency = call.text("frequencyCode") ?: call.require("customerId")
            if (data.frequencies.none { it.key == frequency }) throw StubError(422, "Unknown frequency")
            if (deviceId != null) {
                if (data.mandates.any { it.deviceId == deviceId && it.state != "CANCELLED" }) throw StubError(409, "This device already has a mandate")
            } else {
                val start = call.require("startDate")
                if (!DATE.matches(start)) throw StubError(422, "Invalid start date")
                call.text("endDate")?.let { if (!DATE.matches(it) || it <= start) throw StubError(422, "The end date must come after the start date") }
                if ((call.require("emiAmount").toDoubleOrNull() ?: 0.0) <= 0) throw StubError(422, "The amount must be more than 0")
                call.text("totalInstallments")?.let { if ((it.toDoubleOrNull() ?: 0.0) < 1) throw StubError(422, "At least one instalment is needed") }
            }
            val fields = listOf("nameOfCustomer", "customerPhone", "customerEmail", "payoutPurpose", "billDetails", "startDate", "endDate",
                "emiAmount", "charges", "frequency", "totalInstallments", "chargesDeducted").associateWith { call.text(it) } + ("frequencyCode" to frequency) +
                // A device's mandate names no retailer: it is the signed-in one's.
                ("userId" to (call.text("userId")?.takeIf { it.isNotBlank() } ?: data.actor(call).userId.toString()))
            val m = StubData.Mandate(data.mandates.size + 1, deviceId, fields).also { data.mandates += it }
            reply(m, "E-mandate created: share the link with the customer")
        }
        server.route("GET", "api/enachAuthorise") { call ->
            val m = mandate(call)
            // Here the mandate goes ACTIVE as soon as the link is opened with the current link
            // number, and no bank step takes place. A real e-NACH authorisation has the customer
            // confirm the mandate with their bank, by net banking, debit card or Aadhaar, before
            // it becomes active.
            if (m.state == "CANCELLED" || call.text("link") != m.link.toString()) throw StubError(410, "This link is no longer valid")
            m.state = "ACTIVE"
            mapOf("status" to true, "message" to "Mandate authorised")
        }
        server.route("POST", "api/mandateEnquiry") { call -> mandate(call).let { reply(it, it.state, it.state == "ACTIVE") } }
        server.route("POST", "api/directMandateEnquiry") { call -> mandate(call).let { reply(it, it.state, it.state == "ACTIVE") } }
        server.route("POST", "api/enachMandateView") { call ->
            val m = mandate(call)
            call.text("enachMandateId")?.let { if (it != m.id.toString()) throw StubError(404, "No such mandate") }
            mapOf("status" to true, "data" to m.fields.filterValues { it != null } + mapOf("consumer_id" to m.consumerId, "mandate_status" to m.state,
                "bank_url" to link(m), "created" to m.created))
        }
        server.route("POST", "api/regenerateCustomerEnachMandate") { call ->
            val m = mandate(call)
            if (m.state != "PENDING") throw StubError(409, "The mandate is ${m.state.lowercase()}")
            m.link++
            reply(m, "New mandate link generated")
        }
        server.route("POST", "api/cancelEnachMandate") { call ->
            val m = mandate(call)
            m.state = "CANCELLED"
            mapOf("status" to true, "message" to "Mandate cancelled")
        }
    }
}
