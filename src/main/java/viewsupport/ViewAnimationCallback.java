/*
 * Listener for the start, end and cancellation of a view animation.
 */
package viewsupport;

public interface ViewAnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
