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
        /** Features of the retailer's account that sign-in hands to the app. */
        var oldDevice = "1"
        var newDevice = "1"
        var enach = "false"
        var rootOneEnable = "1"
        var rootTwoEnable = "0"
    }

    // --- auth: one-time passwords, sign-in, dialing codes, upcoming EMIs ---
    /** The one-time password last sent to each phone number. */
    val otps = HashMap<String, String>()

    val dialCodes = arrayListOf(DialCode("1", "India", "91"), DialCode("2", "Nepal", "977"), DialCode("3", "United Arab Emirates", "971"), DialCode("4", "United Kingdom", "44"))

    /** EMIs of the retailers' customers that fall due next. */
    val upcomingEmis = arrayListOf(
        UpcomingEmi(101, "Meena Patil", "9000000001", 1500, "2027-01-05"),
        UpcomingEmi(101, "Rahul Desai", "9000000002", 2200, "2027-01-12"),
        UpcomingEmi(102, "Sunil Rao", "9000000003", 999, "2027-01-07"),
    )

    class DialCode(val id: String, val name: String, val phonecode: String)

    class UpcomingEmi(val userId: Int, val customerName: String, val customerMobile: String, val amount: Int, val dueDate: String)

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
}
