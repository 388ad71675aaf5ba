/*
 * Registers the home-screen handlers on a StubServer, each reading and sometimes writing the
 * shared server.data and answering with a map, most of them built by ok(), which puts "status"
 * true ahead of the given pairs. A retailer is looked up from the "userId" field or, for
 * viewProfile and userView, from the last segment of the request path. Figures are worked out on
 * each call from stored records: wallet balances and credit and debit totals from wallet entries,
 * device counts by status and lock strings, and sale totals from each sold device's EMI details.
 * viewProfile creates the retailer's HomeSwitches on first use, and retailerVeryficationCode
 * stores a code derived from how many codes are already stored.
 */
package stub

/** The main screen's calls: profile, wallets, counts, sales, settings, banners, support, e-NACH, history. */
object HomeRoutes {
    fun register(server: StubServer) {
        val data = server.data
        fun ok(vararg pairs: Pair<String, Any?>) = mapOf("status" to true, *pairs)
        fun userId(call: Call) = data.retailer(call.require("userId")).userId
        fun lastSegment(call: Call) = call.exchange.requestURI.path.substringAfterLast('/')

        server.route("GET", "api/viewProfile/*") { call ->
            val r = data.retailer(lastSegment(call))
            val sw = data.homeSwitches.getOrPut(r.userId) { StubData.HomeSwitches(false) }
            ok("data" to mapOf("username" to r.fullName, "mobile" to r.phoneNumber, "email" to r.userEmail, "state" to r.state,
                "cityname" to r.city, "addtv" to "${data.balance(r.userId, "GoogleTV") > 0}", "lockDisabled" to sw.lockDisabled,
                "mappinglist" to "${sw.mappingList}", "report" to "${sw.report}", "TransferBalance" to "${sw.walletEnabled}",
                "Retailerwallet" to "${sw.walletEnabled}", "message" to sw.notice, "inactivemsg" to sw.inactiveMessage, "mpin" to "${r.mpin != null}",
                "retailerform" to "${sw.retailerForm}", "setup_required" to (r.mpin == null), "self_update" to sw.selfUpdate))
        }
        server.route("GET", "api/userView/*") { call ->
            val r = data.retailer(lastSegment(call))
            val total = data.walletNames.keys.sumOf { data.balance(r.userId, it) }
            ok("code" to 200, "data" to listOf(mapOf("userId" to r.userId, "fullName" to r.fullName, "userName" to r.userName,
                "userEmail" to r.userEmail, "phoneNumber" to r.phoneNumber, "company_name" to r.company_name, "city" to r.city,
                "state" to r.state, "address" to r.address, "gstn_number" to r.gstn_number, "paymentQRCode" to r.paymentQRCode,
                "UpiId" to r.UpiId, "available_balance" to "$total", "newDevice" to r.newDevice, "oldDevice" to r.oldDevice,
                "enach" to r.enach, "rootOneEnable" to r.rootOneEnable, "rootTwoEnable" to r.rootTwoEnable, "rootNineEnable" to r.rootNineEnable)))
        }
        server.route("POST", "api/allWalletBalance") { call ->
            val id = userId(call)
            val wallets = data.walletNames.mapValues { (key, name) ->
                val mine = data.walletEntries.filter { it.userId == id && it.wallet == key }
                mapOf("name" to name, "available_balance" to data.balance(id, key), "isAvailable" to mine.isNotEmpty(),
                    "total_credit" to mine.filter { it.type == "Credit" }.sumOf { it.amount },
                    "total_debit" to mine.filter { it.type == "Debit" }.sumOf { it.amount })
            }
            val closing = wallets.values.sumOf { it["available_balance"] as Int }
            ok("code" to 200, "message" to "Wallet balance", "data" to wallets + ("closingBalance" to "%.2f".format(closing.toDouble())))
        }
        server.route("POST", "api/userStaticCount") { call ->
            val mine = data.devicesOf(userId(call).toString())
            val count = { test: (Map<String, Any?>) -> Boolean -> "${mine.count(test)}" }
            ok("data" to mapOf("counttotal" to "${mine.size}", "countactive" to count { it["status"] == "2" },
                "countInactive" to count { it["status"] == "4" }, "countInitiate" to count { it["status"] == "1" },
                "countUninstalled" to count { it["status"] == "3" }, "countInstalled" to count { it["status"] == "2" || it["status"] == "4" },
                "countLock" to count { it["deivce_lock"] == "1" }, "countUnlock" to count { it["deivce_lock"] == "2" }))
        }
        server.route("POST", "api/userSaleSummary") { call ->
            val sold = data.devicesOf(userId(call).toString()).filter { it["customer_emi_detail"] != null }
            val sum = { key: String -> sold.sumOf { ((it["customer_emi_detail"] as Map<*, *>)[key] as String).toInt() } }
            val emis = sold.sumOf { (it["emi"] as List<*>?)?.size ?: 0 }
            val total = sum("customer_mobile_total_amount")
            val down = sum("customer_mobile_down_payment")
            ok("data" to mapOf("total_sale" to "$total", "total_down_payment" to "$down", "loan_count" to sold.size, "emi_count" to emis,
                "emi_device_count" to sold.size, "total_device_sold_count" to sold.size, "total_sales" to "$total",
                "total_dp" to "$down", "total_finance_values_plus_other_and_int" to "${total - down}",
                "total_down_payment_count" to "$down", "total_loan_sale_count" to "${sold.size}"))
        }
        server.route("GET", "api/viewSetting") { mapOf("status" to "true", "data" to listOf(data.settings)) }
        server.route("GET", "api/advertiseList") { ok("message" to "Advertisements", "data" to data.banners) }
        server.route("POST", "api/getBanner") { call ->
            val type = call.require("type")
            ok("message" to "Banners", "data" to data.banners.filter { it["type"] == type })
        }
        server.route("GET", "api/supportList") { mapOf("status" to "true", "data" to listOf(data.support)) }
        server.route("POST", "api/retailerVeryficationCode") { call ->
            val phone = call.require("phoneNumber")
            data.retailers.firstOrNull { it.phoneNumber == phone } ?: throw StubError(404, "No retailer with this phone number")
            val code = (100000 + data.verificationCodes.size * 7919 % 900000).toString()
            data.verificationCodes[phone] = code
            mapOf("code" to 200, "result" to "success", "verificationCode" to code)
        }
        server.route("POST", "api/walletTransaction") { call ->
            val id = userId(call)
            ok("code" to 200, "data" to data.walletEntries.filter { it.userId == id }.sortedByDescending { it.date }.map {
                mapOf("name" to data.walletNames[it.wallet], "amount" to "${it.amount}", "type" to it.type, "remark" to it.remark, "created_at" to it.date)
            })
        }
        server.route("POST", "api/upcomingEmi") { call ->
            ok("data" to data.devicesOf(userId(call).toString()).flatMap { d ->
                ((d["emi"] as List<*>?) ?: emptyList<Any>()).map { it as Map<*, *> }.filter { it["customer_payment_status"] != "2" }.map {
                    mapOf("name" to d["fullName"], "mobile" to d["phoneNumber"], "amount" to it["emi_amount"], "type" to "Credit",
                        "remark" to "EMI due", "created_at" to it["emi_date"])
                }
            }.sortedBy { it["created_at"].toString() })
        }
        server.route("GET", "api/enachHistory") { call ->
            val id = data.actor(call).userId.toString()
            ok("data" to data.mandates.filter { it.fields["userId"] == id }
                .map { mapOf("consumer_id" to it.consumerId, "enachMandateId" to "${it.id}", "timestamp" to it.created) })
        }
        server.route("POST", "api/verifyMpim") { call ->
            val r = data.retailers.firstOrNull { it.phoneNumber == call.require("mobile") } ?: throw StubError(404, "No such retailer")
            mapOf("status" to (r.mpin == call.require("mpin")), "code" to 200, "token" to "")
        }
    }
}
