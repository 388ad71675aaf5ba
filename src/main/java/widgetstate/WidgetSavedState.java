/*
 * Restores saved view state from a Parcel; AbsSavedState reads the super state with loader.
 */
package widgetstate;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

public class WidgetSavedState extends AbsSavedState {
    public WidgetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
