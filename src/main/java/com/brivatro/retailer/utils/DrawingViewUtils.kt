// SHELL: owned by devices
package com.brivatro.retailer.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View

class DrawingViewUtils(context: Context) : View(context) {
    var hasDrawing = false
    var bitmap: Bitmap? = null
}
