/*
 * Walks chars from first toward last by step, ending on the last value the step actually reaches.
 */
package unnamed

import java.util.NoSuchElementException

internal class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    /**
     * Example: 'a' to 'e' with step 3 gives 101 - (4 % 3) = 100, so the iterator yields 'a' and
     * then 'd'.
     */
    private val lastValue: Int = if (step == 0) last.code else last.code - (last.code - first.code) % step
    private var hasNextFlag = if (step > 0) (first.compareTo(last) <= 0) else (first.compareTo(last) >= 0)
    private var nextValue: Int = if (hasNextFlag) first.code else lastValue

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextChar(): Char {
        val value = nextValue
        if (value == lastValue) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        } else {
            nextValue += step
        }
        return value.toChar()
    }
}
