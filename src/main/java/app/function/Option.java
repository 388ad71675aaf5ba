package app.function;

/**
 * Adds no methods; implementing it only brings in the q9.b_2 supertype.
 */
public interface Option extends q9.b_2 {
}
