/*
 * Builds saved-state objects from a Parcel for several widget classes, picking the class by an
 * integer fixed at construction. The loader-taking createFromParcel passes its ClassLoader on to
 * the constructors, the one-argument version passes null, and newArray returns a typed array of
 * the class each type builds.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int creatorType;

    /**
     * creatorType picks the class built, and any value other than 0, 2 or 3 creates WidgetSavedState.
     * newArray and both createFromParcel methods must map the types the same way.
     */
    public SavedStateCreator(int i) {
        this.creatorType = i;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (creatorType) {
            case 0:
                return new LayoutSavedState(source, loader);
            case 2:
                // The nested superState is read first so the parcel advances past it; this type
                // accepts only a null one and returns the shared EMPTY instance instead of a new
                // object.
                Parcelable readParcelable = source.readParcelable(loader);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return savedstate.SavedStateBase.EMPTY;
            case 3:
                return new controls.ControlSavedState(source, loader);
            default:
                return new widgetstate.WidgetSavedState(source, loader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Array types match the classes built above, e.g. type 3 with size 4 gives a
        // ControlSavedState array of length 4 with every slot null.
        switch (creatorType) {
            case 0:
                return new LayoutSavedState[i];
            case 2:
                return new savedstate.SavedStateBase[i];
            case 3:
                return new controls.ControlSavedState[i];
            default:
                return new widgetstate.WidgetSavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (creatorType) {
            case 0:
                return new LayoutSavedState(source, null);
            case 2:
                Parcelable readParcelable = source.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return savedstate.SavedStateBase.EMPTY;
            case 3:
                return new controls.ControlSavedState(source, null);
            default:
                return new widgetstate.WidgetSavedState(source, null);
        }
    }
}
