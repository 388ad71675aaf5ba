// SHELL: routes owned by home (viewSetting, retailerEnachStatus, verifyMpim) and auth (getCountry) that the devices
// screens call; delete at merge, where the owners' routes answer them.
package stub

object DeviceShellRoutes {
    fun register(server: StubServer) {
        val data = server.data
        server.route("GET", "api/viewSetting") {
            mapOf("status" to "true", "data" to listOf(mapOf("rootOneName" to "Normal Key", "rootTwoName" to "ZT Key",
                "rootThreeName" to "Lite Key", "rootOneEnable" to "1", "rootTwoEnable" to "1", "liteEnable" to "1")))
        }
        server.route("GET", "api/getCountry") {
            mapOf("status" to true, "data" to listOf(mapOf("id" to "1", "name" to "India", "phonecode" to "91"),
                mapOf("id" to "2", "name" to "Nepal", "phonecode" to "977")))
        }
        server.route("GET", "api/retailerEnachStatus") { call ->
            data.retailer(call.require("userId"))
            mapOf("status" to true, "code" to 200, "enachStatus" to true, "enachCreation" to true, "kycApproveStatus" to "2")
        }
        server.route("POST", "api/verifyMpim") { call ->
            val r = data.retailers.firstOrNull { it.phoneNumber == call.require("mobile") } ?: throw StubError(404, "No such retailer")
            mapOf("status" to (r.mpin == call.require("mpin")), "code" to 200, "token" to "")
        }
    }
}
