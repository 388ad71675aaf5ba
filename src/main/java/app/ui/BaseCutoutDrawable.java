/*
 * Draws a Material shape with a rectangular area left undrawn, keeping that rectangle in a custom
 * constant state that newDrawable shares with the drawable it builds. The constructors leave
 * constantState unset and newDrawable is the step that fills it, so setCutout, mutate and the
 * subclass's drawing all need that step to have run first. setCutout writes the new edges into the
 * state's RectF in place and requests a redraw, and the subclass reads those bounds when it draws.
 */
package app.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public abstract class BaseCutoutDrawable extends MaterialShapeDrawable {

    public static final int DEFAULT_STATE = 0;

    public CutoutConstantState constantState;

    public BaseCutoutDrawable(MaterialShapeDrawable.MaterialShapeDrawableState state) {
        super(state);
    }

    @Override
    public final Drawable mutate() {
        // Replaces the state with a new one built from the current state, so constantState must
        // already be non-null here; the method returns this rather than a new drawable.
        constantState = new CutoutConstantState(constantState);
        return this;
    }

    /** Updates the cutout bounds and redraws only when they change. */
    public final void setCutout(float left, float top, float right, float bottom) {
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

    /**
     * Drawable state that adds a cutout rectangle to the shaped drawable state.
     * It is nested here because the Material state class is protected, and only a subclass may
     * extend it.
     */
    public static final class CutoutConstantState extends MaterialShapeDrawable.MaterialShapeDrawableState {

        /**
         * Edges of the area left undrawn; setCutout changes this object in place rather than
         * replacing it.
         */
        public final RectF cutoutBounds;

        public CutoutConstantState(ShapeAppearanceModel shapeAppearanceModel, RectF cutoutBounds) {
            super(shapeAppearanceModel, null);
            this.cutoutBounds = cutoutBounds;
        }

        public CutoutConstantState(CutoutConstantState other) {
            super(other);
            cutoutBounds = other.cutoutBounds;
        }

        @Override
        public final Drawable newDrawable() {
            CutoutDrawable cutoutDrawable = new CutoutDrawable(this);
            // The constructor hands the state only to the Material superclass, so the field is set
            // here; without it setCutout and drawing would find constantState null.
            cutoutDrawable.constantState = this;
            cutoutDrawable.invalidateSelf();
            return cutoutDrawable;
        }
    }
}
