/*
 * Three-argument callback typed as a kotlin.Function, with Object parameters and result.
 */
package app.function;

public interface TernaryFunction extends kotlin.Function<Object> {
   Object apply(Object first, Object second, Object third);
}
