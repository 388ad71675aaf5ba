package app.function;

/**
 * One-argument callback; the implementations return Unit after their side effects.
 */
public interface UnaryFunction extends kotlin.Function<Object> {
   Object invoke(Object arg);
}
