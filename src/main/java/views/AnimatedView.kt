package views

import android.content.Context
import android.view.View

/** A view that an animator redraws on every frame. */
open class AnimatedView(context: Context) : View(context)
