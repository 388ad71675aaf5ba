/*
 * Zero-argument supplier typed as a kotlin.Function that returns an untyped Object.
 */
package app.function;

public interface Provider extends kotlin.Function<Object> {
   Object get();
}
