package app.function;

/**
 * Two-argument function; inputs and result are typed Object, so callers must cast them.
 */
public interface BinaryFunction extends q9.b_2 {
   Object apply(Object first, Object second);
}
