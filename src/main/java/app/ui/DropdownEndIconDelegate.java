package app.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.AutoCompleteTextView;

/** Dropdown field with an end icon, as the app.ui touch, animator and accessibility listeners use it. */
public abstract class DropdownEndIconDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    public View iconView;
    public Animator nextAnimator;
    public long lastTouchUpTime;
    public boolean recentTouchUp;

    public abstract void handleTouchUp();

    public abstract void updateAfterAnimation();
}
