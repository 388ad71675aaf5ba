package utils;

import android.text.InputType;
import android.widget.EditText;

public final class EditTextUtils {
    /** True when the field takes no typed input. */
    public static boolean isNonEditable(EditText editText) {
        return editText.getInputType() == InputType.TYPE_NULL;
    }
}
