/*
 * Adapts a java.util.Random supplied by subclasses to kotlin.random.Random, with each core method
 * final and forwarding to it.
 */
package app.random

import kotlin.random.Random

abstract class DelegatingRandom : Random() {
    abstract val delegate: java.util.Random

    /**
     * Keeps the top bitCount bits of a delegate int: 8 yields 0..255, and 0 yields 0 through the
     * zero mask.
     */
    final override fun nextBits(bitCount: Int): Int = -bitCount shr 31 and (delegate.nextInt() ushr 32 - bitCount)
    final override fun nextBoolean() = delegate.nextBoolean()
    final override fun nextBytes(array: ByteArray): ByteArray = array.also { delegate.nextBytes(it) }
    final override fun nextDouble() = delegate.nextDouble()
    final override fun nextFloat() = delegate.nextFloat()
    final override fun nextInt() = delegate.nextInt()
    final override fun nextInt(until: Int) = delegate.nextInt(until)
    final override fun nextLong() = delegate.nextLong()
}
