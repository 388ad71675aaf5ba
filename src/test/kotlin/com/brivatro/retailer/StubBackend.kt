package com.brivatro.retailer

import android.os.Looper
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.StubData
import stub.StubServer

/** Runs the stub backend (stubs/server) on a free loopback port and points the app at it. */
class StubBackend : ExternalResource() {
    lateinit var server: StubServer
    val data get() = server.data

    override fun before() {
        DialogUtils.loadingDialog = null // the shared progress dialog (an object's field) outlives a test
        server = StubServer().start()
        System.setProperty("api.base.url", server.url)
    }

    override fun after() = server.stop()
}

/** Runs the main looper, where the app's coroutines resume, until the condition holds. */
fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Signs retailer [id] in with the stub, as a login does, and records the session (its token too) as the app keeps it. */
fun StubData.signInAs(id: String): StubData.Retailer = retailer(id).also {
    signIn(it)
    UserSession.USER_ID = id
    UserSession.USER_NAME = it.fullName
    UserSession.USER_MOB = it.phoneNumber
    UserSession.USER_ACCESS_TOKEN = it.token!!
    UserSession.OLDDEVICE = it.oldDevice
    UserSession.NEWDEVICE = it.newDevice
    UserSession.ENACH = it.enach
    UserSession.loggedIn = true
}
