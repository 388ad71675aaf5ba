package app.function;

/**
 * Declares no members of its own beyond those inherited from kotlin.Function.
 */
public interface Marker extends kotlin.Function<Object> {
}
