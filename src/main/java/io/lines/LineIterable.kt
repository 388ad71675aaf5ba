package io.lines

import kotlin.sequences.Sequence
import java.io.BufferedReader

class LineIterable(val reader: BufferedReader) : Sequence<String> {
    /**
     * Every iterator shares this reader, so lines read by one are gone for others.
     */
    override fun iterator(): Iterator<String> {
        return LineIterator(this)
    }
}
