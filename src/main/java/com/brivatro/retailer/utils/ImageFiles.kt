package com.brivatro.retailer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Photos of KYC documents: read, shrunk into the cache, and sent as upload parts. */
object ImageFiles {
    fun load(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** A JPEG copy at most 1080 px wide, in the cache; null when it can't be written. */
    fun saveJpeg(context: Context, bitmap: Bitmap): Uri? = try {
        val width = minOf(1080, bitmap.width)
        val scaled = Bitmap.createScaledBitmap(bitmap, width, maxOf(1, bitmap.height * width / bitmap.width), true)
        val file = File(context.cacheDir, "kyc_${System.nanoTime()}.jpg")
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 75, it) }
        Uri.fromFile(file)
    } catch (e: Exception) {
        null
    }

    /** The saved copy as a multipart image named after its document. */
    fun part(name: String, uri: Uri): MultipartBody.Part = File(uri.path!!).let {
        MultipartBody.Part.createFormData(name, it.name, it.asRequestBody("image/jpeg".toMediaTypeOrNull()))
    }
}
