package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Watches the edit text content to update the text input layout.
 */
public final class InputLayoutTextWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;
    public final EditText editText;
    /**
     * Line count after the last edit. Each change compares against it to detect lost lines.
     */
    public int lineCount;

    public InputLayoutTextWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        lineCount = editText.getLineCount();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        inputLayout.w(!inputLayout.L0, false);

        if (inputLayout.v) {
            inputLayout.p(s);
        }

        if (inputLayout.D) {
            inputLayout.x(s);
        }

        int newLineCount = editText.getLineCount();
        // Gaining lines only updates the stored count. Only a drop in lines resets the minimum
        // height.
        if (newLineCount != lineCount) {
            if (newLineCount < lineCount) {
                // Restore the layout's minimum height when the text loses lines.
                if (editText.getMinimumHeight() != inputLayout.E0) {
                    // This runs only when the height differs, since setMinimumHeight requests a
                    // new layout on every call.
                    editText.setMinimumHeight(inputLayout.E0);
                }
            }

            // The count is stored in both directions, so the next edit compares against this
            // value.
            lineCount = newLineCount;
        }
    }
}
