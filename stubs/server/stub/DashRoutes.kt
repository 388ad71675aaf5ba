package stub

/** The dashboard's own calls: the retailer list and form, point transfers, products. */
object DashRoutes {
    fun register(server: StubServer) {
        val data = server.data

        server.route("POST", "api/getRetailerList") { call ->
            // Every retailer has role 6, so "6" lists them all and any other role none.
            val list = if (call.require("userTypeId") == "6") data.retailers else emptyList()
            val rows = list.map { r ->
                mapOf("userId" to r.userId, "fullName" to r.fullName, "userName" to r.userName, "userEmail" to r.userEmail,
                    "phoneNumber" to r.phoneNumber, "company_name" to r.company_name, "userTypeId" to 6, "parentId" to 201,
                    "distributorId" to 201, "ParentName" to data.distributor.first, "ParentCompanyName" to data.distributor.second,
                    "available_balance" to "${data.walletNames.keys.sumOf { data.balance(r.userId, it) }}",
                    "created_at" to data.retailerCreated[r.userId], "updated_at" to data.retailerCreated[r.userId],
                    "newDevice" to r.newDevice, "oldDevice" to r.oldDevice)
            }
            mapOf("status" to true, "code" to 200, "data" to rows, "current_page" to 1, "per_page" to rows.size,
                "total_count" to rows.size, "total_items" to rows.size,
                "total_available_balance" to rows.sumOf { (it["available_balance"] as String).toInt() })
        }

        server.route("POST", "api/pointTransfer") { call ->
            val from = data.retailer(call.require("userId"))
            if (call.require("tpin") != from.tPin) throw StubError(401, "Invalid TPIN")
            val wallet = data.walletIds[call.text("walletId")] ?: throw StubError(400, "Select a wallet")
            val to = data.retailer(call.require("toUserId"))
            if (to.userId == from.userId) throw StubError(400, "Points can't be transferred to yourself")
            val amount = call.require("amount").toIntOrNull()?.takeIf { it > 0 } ?: throw StubError(400, "Enter a valid amount")
            if (data.balance(from.userId, wallet) < amount) throw StubError(400, "Insufficient balance")
            val date = java.time.LocalDateTime.now().toString().replace('T', ' ').take(19)
            val remark = call.text("remark").orEmpty()
            data.walletEntries.add(StubData.WalletEntry(from.userId, wallet, "Debit", amount, remark, date))
            data.walletEntries.add(StubData.WalletEntry(to.userId, wallet, "Credit", amount, remark, date))
            mapOf("status" to "true", "result" to "success", "message" to "$amount points transferred to ${to.fullName}")
        }

        server.route("GET", "api/productList") { mapOf("status" to true, "data" to data.products) }

        server.route("GET", "api/countryList") {
            mapOf("status" to true, "data" to data.countries.map { (code, c) -> mapOf("id" to code, "name" to c.name) })
        }
        server.route("GET", "api/stateList") { call ->
            val country = data.countries[call.require("countryId")] ?: throw StubError(404, "No such country")
            mapOf("status" to true, "data" to country.states.map { (code, s) -> mapOf("id" to code, "name" to s.name) })
        }
        server.route("GET", "api/cityList") { call ->
            val state = data.countries.values.firstNotNullOfOrNull { it.states[call.require("stateId")] } ?: throw StubError(404, "No such state")
            mapOf("status" to true, "data" to state.cities.map { mapOf("name" to it) })
        }

        server.route("POST", "api/createRetailer") { call ->
            val fields = listOf("full_name", "user_name", "user_email", "phone_number", "password", "company_name", "country", "state", "city", "address")
                .associateWith { call.require(it) }
            val country = data.countries.values.firstOrNull { it.name == fields["country"] } ?: throw StubError(400, "Unknown country")
            val state = country.states.values.firstOrNull { it.name == fields["state"] } ?: throw StubError(400, "Unknown state")
            if (fields["city"] !in state.cities) throw StubError(400, "Unknown city")
            if (data.retailers.any { it.phoneNumber == fields["phone_number"] || it.userName == fields["user_name"] }) {
                throw StubError(409, "A retailer with this mobile number already exists")
            }
            val r = StubData.Retailer(data.retailers.maxOf { it.userId } + 1, fields["full_name"]!!, fields["user_name"]!!,
                fields["phone_number"]!!, fields["user_email"]!!, fields["password"]!!, null, "")
            r.company_name = fields["company_name"]!!
            r.state = state.name
            r.city = fields["city"]!!
            r.address = fields["address"]!!
            r.gstn_number = call.text("gstn_number").orEmpty()
            data.retailers.add(r)
            data.retailerCreated[r.userId] = java.time.LocalDateTime.now().toString().replace('T', ' ').take(19)
            mapOf("status" to true, "message" to "Retailer ${r.fullName} created")
        }
    }
}
