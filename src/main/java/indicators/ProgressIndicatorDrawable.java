/*
 * Declares only a float progress setter; implementers set its range.
 */
package indicators;

public interface ProgressIndicatorDrawable {
    void setProgress(float progress);
}
