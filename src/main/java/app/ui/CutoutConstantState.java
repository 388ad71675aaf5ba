package app.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Drawable state that adds a cutout rectangle to the shaped drawable state.
 */
public final class CutoutConstantState extends shape.ShapedDrawable.DrawableState {

    public final RectF cutoutBounds;

    public CutoutConstantState(shape.ShapeModel shapeAppearanceModel, RectF cutoutBounds) {
        super(shapeAppearanceModel, null);
        this.cutoutBounds = cutoutBounds;
    }

    public CutoutConstantState(CutoutConstantState other) {
        super(other);
        // The copy shares the same RectF instance, so in-place changes through setCutout are seen
        // by both states.
        cutoutBounds = other.cutoutBounds;
    }

    @Override
    public final Drawable newDrawable() {
        CutoutDrawable cutoutDrawable = new CutoutDrawable(this);
        // The drawable's constructor leaves constantState unset, so it is assigned here. drawShape
        // reads it.
        cutoutDrawable.constantState = this;
        cutoutDrawable.invalidateSelf();
        return cutoutDrawable;
    }
}
