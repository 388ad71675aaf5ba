/*
 * The start() loop builds each screen, records it with show(), then polls for up to five seconds
 * for that screen to start another activity, building the next one from the started intent.
 * Dialogs that appear while polling are recorded once each, and a shared counter numbers screens
 * and dialogs in one sequence. The walk ends at the first screen that starts nothing within its
 * five seconds, and the stub server is stopped.
 */
package com.brivatro.retailer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.StubServer

/**
 * The start: runs the stub backend and the manifest's launcher activity under Robolectric, lets the
 * app's own code move from screen to screen, and prints what each screen shows (a picture of each
 * goes to target/screens). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StubServer(Integer.getInteger("stub.port", 0)).start()
        System.setProperty("api.base.url", server.url)
        println("Stub backend: ${server.url}")
        // The launcher's class name comes from the manifest; the unchecked cast lets buildActivity
        // take it.
        var activity: Activity = Robolectric.buildActivity(Class.forName(launcher()) as Class<Activity>).setup().get()
        var shown = 0
        // Each dialog already recorded, so a dialog that stays up is pictured only once.
        val dialogs = HashSet<Any>()
        while (true) {
            show(activity, ++shown)
            val deadline = System.currentTimeMillis() + 5000
            var next = shadowOf(activity).peekNextStartedActivity()
            while (next == null && System.currentTimeMillis() < deadline) {
                // Idling runs the main-looper tasks posted so far, where the app's callbacks
                // resume; the sleep gives background work, such as calls to the stub, time to
                // finish.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                next = shadowOf(activity).peekNextStartedActivity()
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && dialogs.add(it) }?.let { show(it.window!!.decorView, "Dialog", ++shown) }
            }
            // Five seconds with no new start ends the walk, even if the screen is still loading.
            if (next == null) break
            // Consumes the peeked intent so the next round does not find it again.
            shadowOf(activity).nextStartedActivity
            // The started intent is passed on so its extras reach the new screen.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        server.stop()
    }

    private fun launcher(): String {
        // The path is relative, so this needs the module directory as the working directory.
        val manifest = File("src/main/AndroidManifest.xml").readText()
        // Group 1 is the android:name of the first activity whose tag is followed, before its
        // closing tag, by the LAUNCHER category. Class.forName takes it as is, so it must be fully
        // qualified, and !! throws if no activity matches.
        return Regex("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>((?!</activity>).)*android.intent.category.LAUNCHER", RegexOption.DOT_MATCHES_ALL)
            .find(manifest)!!.groupValues[1]
    }

    private fun show(activity: Activity, index: Int) = show(activity.window.decorView, activity.javaClass.simpleName, index)

    private fun show(root: View, name: String, index: Int) {
        println("== Screen $index: $name")
        texts(root).forEach { println("   $it") }
        // createBitmap rejects a width or height of 0, which a view not laid out yet would give,
        // so each is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Files are named index first, e.g. "3-Dialog.png", and target/screens is created if
        // missing.
        val file = File("target/screens/$index-$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: $file)")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // A blank text falls back to the hint in brackets, e.g. hint "Email" gives "[Email]";
        // blank with no hint gives nothing. Hidden views, with their children, are skipped.
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.let { "[$it]" } }?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
