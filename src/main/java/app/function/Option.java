package app.function;

/**
 * Adds no methods; implementing it only brings in the kotlin.Function supertype.
 */
public interface Option extends kotlin.Function<Object> {
}
