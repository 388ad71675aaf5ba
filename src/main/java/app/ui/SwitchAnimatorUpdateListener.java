package app.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import hosts.AnimatedViewHost;

public final class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    /**
     * The type picks the cast applied to target in onAnimationUpdate, and a target of the wrong
     * class throws ClassCastException. Types outside 0 to 7 use the default branch.
     */
    public SwitchAnimatorUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The view argument is not stored; only the holder is kept.
     */
    public SwitchAnimatorUpdateListener(androidx.lifecycle.n0_2 holder, View view) {
        this.type = 7;
        this.target = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                ConnectDeviceMapper connectDeviceMapper = (ConnectDeviceMapper) obj;
                // The animator must produce Float values here, in cases 3 to 6 and in the default
                // branch. Case 1 needs float[].
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                connectDeviceMapper.iconView.setAlpha(floatValue);
                break;
            case 1:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) obj;
                float[] animatedValue = (float[]) valueAnimator.getAnimatedValue();
                clippableRoundedCornerLayout.a(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), animatedValue);
                break;
            case 2:
                DrawerLayout drawerLayout = (DrawerLayout) obj;
                int startAlpha = scrim.ScrimDefaults.alpha;
                // Alpha moves from the scrim default to 0 over the animation. At fraction 0.5 it
                // is halfway between them.
                drawerLayout.setScrimColor(colors.ColorUtil.withAlpha(-1728053248, anim.Lerp.lerp(valueAnimator.getAnimatedFraction(), startAlpha, 0)));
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
            case 6:
                com.google.android.material.search.g_2 searchAnimationHelper = (com.google.android.material.search.g_2) obj;
                searchAnimationHelper.j.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                // Cross-fade: at 0.25, j gets alpha 0.25 and the text view gets 0.75.
                searchAnimationHelper.p.getTextView().setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 7:
                ((View) ((AnimatedViewHost) ((androidx.lifecycle.n0_2) obj).c).view.getParent()).invalidate();
                break;
            default:
                fade.FadeController fadeController = (fade.FadeController) obj;
                ColorDrawable colorDrawable = fade.FadeController.BACKGROUND_DRAWABLE;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Maps 0..1 to 0..255 with truncation, so 0.5 gives 127.
                fadeController.background.setAlpha((int) (255.0f * floatValue2));
                fadeController.fraction = floatValue2;
                break;
        }
    }
}
