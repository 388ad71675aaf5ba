/*
 * One setter for a float progress; its range is left to implementers.
 */
package controls;

public interface ProgressControl {
    void setProgress(float progress);
}
