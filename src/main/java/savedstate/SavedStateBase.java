package savedstate;

import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** A saved state with no data of its own; EMPTY is the shared one without a super state. */
public class SavedStateBase extends AbsSavedState {
    public static final SavedStateBase EMPTY = new SavedStateBase(AbsSavedState.EMPTY_STATE);

    public SavedStateBase(Parcelable superState) {
        super(superState);
    }
}
