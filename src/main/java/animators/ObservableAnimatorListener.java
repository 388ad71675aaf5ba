/*
 * Start and end callbacks; each receives the animator that fired it.
 */
package animators;

public interface ObservableAnimatorListener {
    void onStart(ObservableAnimator animator);

    void onEnd(ObservableAnimator animator);
}
