package com.brivatro.retailer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.bds.retailer.R
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The device's media store, as the camera and gallery use it: one file per inserted image. */
class FakeMediaStore : ContentProvider() {
    private val dir by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }
    private var next = 0L

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++next)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0

    companion object {
        fun install() = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }
}

/** A small real PNG on disk, as a picked gallery image. */
fun photo(dir: File, name: String, width: Int = 40, height: Int = 30): Uri =
    Uri.fromFile(File(dir, "$name.png").also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) })

/** Retailer 101 (or another) signed in, the main screen up, and a fragment put in its container as the app does. */
fun mainWith(fragment: Fragment, userId: String = "101"): MainActivity {
    UserSession.USER_ID = userId
    UserSession.loggedIn = true
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    DialogUtils.showFragment(fragment, main.supportFragmentManager, "screen", main.findViewById(R.id.frameContainer)!!)
    waitUntil { fragment.isResumed }
    return main
}

/** The main screen rebuilt from its saved state, as after a rotation or a restart of the app's process. */
fun restored(main: MainActivity): MainActivity {
    val state = Bundle()
    InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state)
    return Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
}

/** Answers the screen the app started last for a result (a gallery pick, a status screen); gives its intent. */
fun answerLastStart(activity: android.app.Activity, result: Int, data: Intent?): Intent =
    shadowOf(activity).nextStartedActivityForResult.intent.also { shadowOf(activity).receiveResult(it, result, data) }
