package app.function;

/**
 * Declares no members of its own beyond those inherited from q9.b_2.
 */
public interface Marker extends q9.b_2 {
}
