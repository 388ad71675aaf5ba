package motion;

import android.view.View;

/** A view and the offset it is moved by. */
public class OffsetController {
    public final View view;
    public float offset;

    public OffsetController(View view) {
        this.view = view;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
