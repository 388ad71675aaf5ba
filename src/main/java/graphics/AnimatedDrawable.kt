package graphics

import android.graphics.drawable.Drawable

/** A drawable that an animator redraws on every frame. */
abstract class AnimatedDrawable : Drawable()
