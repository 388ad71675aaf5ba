package fade;

import android.graphics.drawable.ColorDrawable;

/** A background that fades in and the fraction it has reached. */
public class FadeController {
    public ColorDrawable background;
    public float fraction;
}
