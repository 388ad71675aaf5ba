package app.function;

/**
 * Empty interface; any implementer is also a kotlin.Function through this type.
 */
public interface Signal extends kotlin.Function<Object> {
}
