package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int creatorType;

    /**
     * creatorType picks the class built, and any value outside 0 to 4 creates WidgetSavedState.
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
            case 1:
                return new androidx.fragment.app.c0_2(source, loader);
            case 2:
                // This state carries no data of its own. It accepts only a null super state and
                // returns the shared EMPTY instance, so every read yields the same object.
                Parcelable readParcelable = source.readParcelable(loader);
                if (readParcelable != null) {
                    // Any non-null super state fails the read.
                    throw new IllegalStateException("superState must be null");
                }
                return savedstate.SavedStateBase.EMPTY;
            case 3:
                return new controls.ControlSavedState(source, loader);
            case 4:
                return new androidx.recyclerview.widget.o0_2(source, loader);
            default:
                return new widgetstate.WidgetSavedState(source, loader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (creatorType) {
            case 0:
                return new LayoutSavedState[i];
            case 1:
                return new androidx.fragment.app.c0_2[i];
            case 2:
                return new savedstate.SavedStateBase[i];
            case 3:
                return new controls.ControlSavedState[i];
            case 4:
                return new androidx.recyclerview.widget.o0_2[i];
            default:
                return new widgetstate.WidgetSavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (creatorType) {
            case 0:
                // Same mapping as the loader overload, but with a null class loader.
                return new LayoutSavedState(source, null);
            case 1:
                return new androidx.fragment.app.c0_2(source, null);
            case 2:
                Parcelable readParcelable = source.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return savedstate.SavedStateBase.EMPTY;
            case 3:
                return new controls.ControlSavedState(source, null);
            case 4:
                return new androidx.recyclerview.widget.o0_2(source, null);
            default:
                return new widgetstate.WidgetSavedState(source, null);
        }
    }
}
