package app.function;

/**
 * One-argument callback; the implementations shown return q9.h_2.a after their side effects.
 */
public interface UnaryFunction extends q9.b_2 {
   Object invoke(Object arg);
}
