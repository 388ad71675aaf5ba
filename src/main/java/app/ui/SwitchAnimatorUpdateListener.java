/*
 * Applies each frame of a ValueAnimator to a target object, with an integer type chosen at
 * construction selecting the target's class and the property that changes, such as alpha, progress
 * or a drawer's scrim color.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.widget.ImageButton;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    /**
     * The type picks the cast applied to target in onAnimationUpdate, and a target of the wrong
     * class throws ClassCastException. Types other than 0 and 2 to 5 use the default branch.
     */
    public SwitchAnimatorUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                DropdownEndIconDelegate dropdownDelegate = (DropdownEndIconDelegate) obj;
                // The animator must produce Float values here, in cases 3 to 5 and in the default
                // branch.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                dropdownDelegate.iconView.setAlpha(floatValue);
                break;
            case 2:
                DrawerLayout drawerLayout = (DrawerLayout) obj;
                // The scrim keeps the constant's RGB and fades its alpha linearly by animated
                // fraction, from the constant's own alpha down to 0; halfway through, the alpha is
                // about half the starting value.
                int startAlpha = Color.alpha(-1728053248);
                drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(startAlpha, 0, valueAnimator.getAnimatedFraction())));
                break;
            case 3:
                ((ImageButton) obj).setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 4:
                ((indicators.ProgressIndicatorDrawable) obj).setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 5:
                ((controls.ProgressControl) obj).setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            default:
                fade.FadeController fadeController = (fade.FadeController) obj;
                float fadeFraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Maps the 0 to 1 fraction onto the 0 to 255 alpha range with truncation, so 0.5
                // gives 127; the raw fraction is also kept on the controller.
                fadeController.background.setAlpha((int) (255.0f * fadeFraction));
                fadeController.fraction = fadeFraction;
                break;
        }
    }
}
