/*
 * Two-argument callback typed as a kotlin.Function, with plain Object parameters and result.
 */
package app.function;

public interface BinaryFunction extends kotlin.Function<Object> {
   Object apply(Object first, Object second);
}
