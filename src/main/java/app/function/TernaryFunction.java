package app.function;

/**
 * Three-argument function; all arguments and the result are untyped Object values.
 */
public interface TernaryFunction extends q9.b_2 {
   Object apply(Object first, Object second, Object third);
}
