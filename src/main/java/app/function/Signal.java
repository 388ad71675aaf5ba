package app.function;

/**
 * Empty interface; any implementer is also a q9.b_2 through this type.
 */
public interface Signal extends q9.b_2 {
}
