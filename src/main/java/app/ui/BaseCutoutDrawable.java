package app.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class BaseCutoutDrawable extends shape.ShapedDrawable {

    public static final int DEFAULT_STATE = 0;

    /**
     * This must be set before drawing or setCutout, because the constructor leaves it null.
     */
    public CutoutConstantState constantState;

    public BaseCutoutDrawable(shape.ShapedDrawable.DrawableState state) {
        super(state);
    }

    @Override
    public final Drawable mutate() {
        // Gives this drawable its own state object. The cutout RectF inside it stays shared with
        // the source state.
        constantState = new CutoutConstantState(constantState);
        return this;
    }

    /** Updates the cutout bounds and redraws only when they change. */
    public final void setCutout(float left, float top, float right, float bottom) {
        // Each edge is compared exactly. A NaN edge never compares equal, so it always causes a
        // redraw.
        if (left != constantState.cutoutBounds.left
                || top != constantState.cutoutBounds.top
                || right != constantState.cutoutBounds.right
                || bottom != constantState.cutoutBounds.bottom) {
            constantState.cutoutBounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public void setCutout(RectF bounds) {
        setCutout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

}
