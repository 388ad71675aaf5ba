package stub

/** Sign-in and account calls: password, OTP and MPIN login, MPIN and password changes, payment QR, dialing codes. */
object AuthRoutes {
    fun register(server: StubServer) {
        val data = server.data
        /** A password or OTP sign-in: the device and app version it came from are kept with the session. */
        fun signIn(r: StubData.Retailer, call: Call): Map<String, Any?> {
            r.deviceId = call.text("imei")
            r.appVersion = call.text("appVersion")
            return data.signIn(r)
        }
        server.route("GET", "api/getCountry") { mapOf("status" to true, "data" to data.dialCodes) }
        server.route("POST", "api/verifyPasswordForLogin") { call ->
            val r = data.retailerByPhone(call.require("mobile"))
            if (call.require("password") != r.password) {
                data.sendOtp(r)
                throw StubError(401, "Wrong password; an OTP has been sent")
            }
            signIn(r, call)
        }
        server.route("POST", "api/otpLogin") { call ->
            val r = data.retailerByPhone(call.require("mobile"))
            if (data.otps[r.phoneNumber] != call.require("otp")) throw StubError(401, "Wrong OTP")
            data.otps.remove(r.phoneNumber)
            signIn(r, call)
        }
        server.route("POST", "api/resendOTP") { call ->
            val r = data.retailerByPhone(call.require("mobile"))
            data.sendOtp(r)
            mapOf("result" to "success", "status" to "true", "message" to "OTP sent to ${r.phoneNumber}")
        }
        server.route("POST", "api/verifyMPINForLogin") { call ->
            val r = data.actor(call)
            if (call.require("mpin") != r.mpin) throw StubError(401, "Wrong MPIN")
            data.signIn(r)
        }
        server.route("POST", "api/setRetailerMpin") { call ->
            val r = data.actor(call)
            val mpin = call.require("mpin")
            if (!mpin.matches(Regex("\\d{4}"))) throw StubError(400, "MPIN must be 4 digits")
            r.mpin = mpin
            mapOf("result" to "success", "status" to "true", "message" to "MPIN set successfully")
        }
        server.route("POST", "api/changePasswordRequest") { call ->
            val r = data.retailer(call.require("userId"))
            if (call.require("oldPassword") != r.password) throw StubError(401, "Old password is wrong")
            r.password = call.require("newPassword")
            mapOf("status" to true, "message" to "Password changed")
        }
        server.route("POST", "api/uploadPaymentQRCode") { call ->
            val r = data.retailer(call.require("userId"))
            r.paymentQRCode = call.require("paymentQRCode")
            mapOf("status" to true, "code" to 200, "VerificationCode" to 0, "message" to "Payment QR updated")
        }
    }
}
