package app.function;

/**
 * Has no members of its own; it only adds the q9.b_2 supertype.
 */
public interface Flag extends q9.b_2 {
}
