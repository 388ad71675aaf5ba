package app.ui;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

/**
 * Shaped drawable that leaves a rectangular hole where cutoutBounds lies.
 */
public final class CutoutDrawable extends BaseCutoutDrawable {

    public CutoutDrawable(shape.ShapedDrawable.DrawableState state) {
        super(state);
    }

    /**
     * Draws the shape with the cutout area clipped out.
     */
    @Override
    public final void drawShape(Canvas canvas) {
        // An empty rectangle skips the save, clip and restore entirely.
        if (constantState.cutoutBounds.isEmpty()) {
            // No cutout, draw the whole shape.
            super.drawShape(canvas);
            return;
        }

        // Clip out the cutout area.
        canvas.save();
        // clipOutRect needs SDK 26. Older releases clip with Region.Op.DIFFERENCE, which covers
        // the same area.
        if (Build.VERSION.SDK_INT >= 26) {
            PlatformCompat.clipOutRectCompat(canvas, constantState.cutoutBounds);
        } else {
            canvas.clipRect(constantState.cutoutBounds, Region.Op.DIFFERENCE);
        }

        // Draw the shape outside the cutout.
        super.drawShape(canvas);
        // This pairs with canvas.save so the clip does not carry into later drawing.
        canvas.restore();
    }
}
