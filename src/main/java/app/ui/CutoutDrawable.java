package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Shaped drawable that leaves a rectangular hole where cutoutBounds lies.
 */
public final class CutoutDrawable extends BaseCutoutDrawable {

    public CutoutDrawable(MaterialShapeDrawable.MaterialShapeDrawableState state) {
        super(state);
    }

    /**
     * Draws the shape with the cutout area clipped out.
     */
    @Override
    public final void drawShape(Canvas canvas, Paint paint, Path path, RectF bounds) {
        // An empty rectangle skips the save, clip and restore entirely.
        if (constantState.cutoutBounds.isEmpty()) {
            // No cutout, draw the whole shape.
            super.drawShape(canvas, paint, path, bounds);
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
        super.drawShape(canvas, paint, path, bounds);
        // This pairs with canvas.save so the clip does not carry into later drawing.
        canvas.restore();
    }
}
