/*
 * Exposes a BufferedReader's lines as an iterable, and every iterator reads from that same reader.
 */
package io.lines

import source.ElementSource
import java.io.BufferedReader

class LineIterable(val reader: BufferedReader) : ElementSource<String> {
    override fun iterator(): Iterator<String> {
        return LineIterator(this)
    }
}
