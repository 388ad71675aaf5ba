/*
 * Tracks touch-up timing for a dropdown delegate so that it can tell when a tap closely follows
 * the previous one.
 */
package app.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SwitchOnTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public SwitchOnTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                DropdownEndIconDelegate dropdownDelegate = (DropdownEndIconDelegate) obj;
                long uptimeMillis = SystemClock.uptimeMillis();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = uptimeMillis - dropdownDelegate.lastTouchUpTime;
                    // A gap over 300 ms, or a negative one, clears recentTouchUp before
                    // handleTouchUp runs; e.g. ups at 1000 and 1200 ms keep it true, while ups at
                    // 1000 and 1400 ms clear it.
                    if (elapsed < 0 || elapsed > 300) {
                        dropdownDelegate.recentTouchUp = false;
                    }
                    dropdownDelegate.handleTouchUp();
                    dropdownDelegate.recentTouchUp = true;
                    dropdownDelegate.lastTouchUpTime = SystemClock.uptimeMillis();
                    break;
                }
                break;
        }
        // Returning false leaves every touch unconsumed, so the view's own touch handling still
        // receives the event.
        return false;
    }
}
