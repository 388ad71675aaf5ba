package app.function;

/**
 * Has no members of its own; it only adds the kotlin.Function supertype.
 */
public interface Flag extends kotlin.Function<Object> {
}
