/*
 * One-method interface; each implementer decides what finish ends.
 */
package transition;

public interface TransitionHelper {
    void finish();
}
