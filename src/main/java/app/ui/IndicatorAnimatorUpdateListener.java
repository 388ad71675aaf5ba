/*
 * Routes each frame of a ValueAnimator to a target chosen by an integer type fixed at
 * construction. The view and drawable cases redraw, scale text or scroll a tab strip, while the
 * indicator cases read named integer properties from the animator, copy them into the animation's
 * value object and then pass that object to the animation's listener when one is set. That
 * listener must be an IndicatorController, because every indicator branch casts it to that class
 * before calling onValueUpdated.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class IndicatorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses the switch branch in onAnimationUpdate; it is final, so it never changes after
     * construction.
     */
    public final int type;
    /**
     * Cast on each frame to the class that the type expects.
     */
    public final Object target;

    /**
     * The type selects the target class and how the animated value is read, and a target of the
     * wrong class throws ClassCastException. Values 0, 9, 12, from 13 up, or negative values, fall
     * to the default branch and scroll a TabLayout.
     */
    public IndicatorAnimatorUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            // Type 1 calls invalidate, which must run on the UI thread, while type 2 uses
            // postInvalidate, which may be called from any thread.
            case 1:
                ((View) obj).invalidate();
                break;
            case 2:
                ((views.AnimatedView) obj).postInvalidate();
                break;
            case 3:
                indicatoranimation.ColorIndicatorAnimation colorAnimation = (indicatoranimation.ColorIndicatorAnimation) obj;
                // getAnimatedValue with a name returns null when the animator has no property of
                // that name, and unboxing that null throws NullPointerException, so the animator
                // must define both color properties with Integer values.
                int color = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR")).intValue();
                int colorReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE")).intValue();
                indicatorvalue.ColorValue colorValue = colorAnimation.colorValue;
                colorValue.setColor(color);
                colorValue.setColorReverse(colorReverse);
                indicatorlistener.ValueListener colorListener = colorAnimation.listener;
                // A null listener leaves the value updated but notifies no one; cases 4 to 8
                // follow the same pattern.
                if (colorListener != null) {
                    ((indicatorcontroller.IndicatorController) colorListener).onValueUpdated(colorValue);
                    break;
                }
                break;
            case 4:
                indicatoranimation.StrokeIndicatorAnimation strokeAnimation = (indicatoranimation.StrokeIndicatorAnimation) obj;
                int strokeColor = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR")).intValue();
                int strokeColorReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE")).intValue();
                // Stroke animations need six named Integer properties: color, radius and stroke
                // width, each with its reverse counterpart.
                int strokeRadius = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_RADIUS")).intValue();
                int strokeRadiusReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_RADIUS_REVERSE")).intValue();
                int strokeWidth = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_STROKE")).intValue();
                int strokeWidthReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_STROKE_REVERSE")).intValue();
                indicatorvalue.StrokeValue strokeValue = strokeAnimation.strokeValue;
                strokeValue.setColor(strokeColor);
                strokeValue.setColorReverse(strokeColorReverse);
                strokeValue.setRadius(strokeRadius);
                strokeValue.setRadiusReverse(strokeRadiusReverse);
                strokeValue.setStroke(strokeWidth);
                strokeValue.setStrokeReverse(strokeWidthReverse);
                indicatorlistener.ValueListener strokeListener = strokeAnimation.listener;
                if (strokeListener != null) {
                    ((indicatorcontroller.IndicatorController) strokeListener).onValueUpdated(strokeValue);
                    break;
                }
                break;
            case 5:
                indicatoranimation.ScaleIndicatorAnimation scaleAnimation = (indicatoranimation.ScaleIndicatorAnimation) obj;
                int scaleColor = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR")).intValue();
                int scaleColorReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COLOR_REVERSE")).intValue();
                // The scale properties are stored as the value's radius and reverse radius.
                int scaleSize = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_SCALE")).intValue();
                int scaleSizeReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_SCALE_REVERSE")).intValue();
                indicatorvalue.ScaleValue scaleValue = scaleAnimation.scaleValue;
                scaleValue.setColor(scaleColor);
                scaleValue.setColorReverse(scaleColorReverse);
                scaleValue.setRadius(scaleSize);
                scaleValue.setRadiusReverse(scaleSizeReverse);
                indicatorlistener.ValueListener scaleListener = scaleAnimation.listener;
                if (scaleListener != null) {
                    ((indicatorcontroller.IndicatorController) scaleListener).onValueUpdated(scaleValue);
                    break;
                }
                break;
            case 6:
                indicatoranimation.CoordinateIndicatorAnimation coordinateAnimation = (indicatoranimation.CoordinateIndicatorAnimation) obj;
                // Case 6 reads a single coordinate property, while case 7 also reads its reverse
                // counterpart.
                int coordinate = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE")).intValue();
                indicatorvalue.CoordinateValue coordinateValue = coordinateAnimation.coordinateValue;
                coordinateValue.setCoordinate(coordinate);
                indicatorlistener.ValueListener coordinateListener = coordinateAnimation.listener;
                if (coordinateListener != null) {
                    ((indicatorcontroller.IndicatorController) coordinateListener).onValueUpdated(coordinateValue);
                    break;
                }
                break;
            case 7:
                indicatoranimation.ReverseCoordinateIndicatorAnimation reverseCoordinateAnimation = (indicatoranimation.ReverseCoordinateIndicatorAnimation) obj;
                int reverseCoordinate = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE")).intValue();
                int reverseCoordinateReverse = ((Integer) valueAnimator.getAnimatedValue("ANIMATION_COORDINATE_REVERSE")).intValue();
                indicatorvalue.ReverseCoordinateValue reverseCoordinateValue = reverseCoordinateAnimation.reverseCoordinateValue;
                reverseCoordinateValue.setCoordinate(reverseCoordinate);
                reverseCoordinateValue.setCoordinateReverse(reverseCoordinateReverse);
                indicatorlistener.ValueListener reverseCoordinateListener = reverseCoordinateAnimation.listener;
                if (reverseCoordinateListener != null) {
                    ((indicatorcontroller.IndicatorController) reverseCoordinateListener).onValueUpdated(reverseCoordinateValue);
                    break;
                }
                break;
            case 8:
                indicatoranimation.HeightIndicatorAnimation heightAnimation = (indicatoranimation.HeightIndicatorAnimation) obj;
                indicatorvalue.HeightValue heightValue = heightAnimation.heightValue;
                // The unnamed getAnimatedValue returns the animator's first property, so a height
                // animator needs only one Integer value.
                heightValue.setHeight(((Integer) valueAnimator.getAnimatedValue()).intValue());
                indicatorlistener.ValueListener heightListener = heightAnimation.listener;
                if (heightListener != null) {
                    ((indicatorcontroller.IndicatorController) heightListener).onValueUpdated(heightValue);
                    break;
                }
                break;
            case 10:
                TextView textView = (TextView) obj;
                // Text animations must produce Float values; the same factor goes to both axes so
                // the text scales without stretching, e.g. 1.2 enlarges it by a fifth each way.
                float textScale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                textView.setScaleX(textScale);
                textView.setScaleY(textScale);
                break;
            // Drawables only need a redraw request, so the frame's value is not read.
            case 11:
                ((graphics.AnimatedDrawable) obj).invalidateSelf();
                break;
            // Scrolls horizontally to the animated Integer x position and keeps y at 0; a value of
            // 240 moves the tab strip to 240 pixels from its start.
            default:
                ((TabLayout) obj).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                break;
        }
    }
}
