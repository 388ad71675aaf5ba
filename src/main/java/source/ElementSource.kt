package source

/** Hands out the elements of a source one by one. */
interface ElementSource<T> {
    operator fun iterator(): Iterator<T>
}
