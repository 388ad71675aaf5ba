/*
 * Iterates a reader's lines lazily, reading one line ahead in hasNext and handing it out in next;
 * removal is unsupported.
 */
package io.lines

import java.util.NoSuchElementException

class LineIterator(val source: LineIterable) : MutableIterator<String> {

    /**
     * Holds the line that was read ahead; null means no line is buffered.
     */
    var pendingLine: String? = null
    /**
     * Set once readLine returns null, so the reader is never read again.
     */
    var exhausted: Boolean = false

    override fun hasNext(): Boolean {
        if (pendingLine == null && !exhausted) {
            pendingLine = source.reader.readLine()
            if (pendingLine == null) {
                exhausted = true
            }
        }
        return pendingLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val line = pendingLine!!
        pendingLine = null
        return line
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
