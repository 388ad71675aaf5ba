package animators;

import java.util.ArrayList;

/** Holds the listeners told when its animation starts and ends. */
public class ObservableAnimator {
    public final ArrayList<ObservableAnimatorListener> listeners = new ArrayList<>();
}
