package app.source;

/** Marks a class as a source of data (a node tree or a stream). */
public interface Source {
}
