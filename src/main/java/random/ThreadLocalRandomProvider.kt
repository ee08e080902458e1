/*
 * Draws randomness from the calling thread's ThreadLocalRandom, so each thread uses its own
 * generator.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomsupport.JavaBackedRandom

class ThreadLocalRandomProvider : JavaBackedRandom() {
    override fun javaRandom(): Random =
        ThreadLocalRandom.current()

    /**
     * The upper bound is exclusive, giving values from 0 to Long.MAX_VALUE - 1.
     */
    override fun nextNonNegativeLong(): Long =
        ThreadLocalRandom.current().nextLong(0L, Long.MAX_VALUE )
}
