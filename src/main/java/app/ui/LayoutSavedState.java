/*
 * Saved view state rebuilt from a Parcel; AbsSavedState reads the parent state using the given
 * loader.
 */
package app.ui;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

public class LayoutSavedState extends AbsSavedState {
    public LayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
