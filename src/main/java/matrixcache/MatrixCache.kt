/*
 * Caches a matrix computed from an argument as a float array, plus a second array derived from it,
 * recomputing each only after invalidate. getMappedValues pulls fresh matrix values through
 * getMatrixValues, so one invalidate refreshes both.
 */
package matrixcache

import android.graphics.Matrix
import graphics.FloatArrays
import imaging.ImageLoader
import matrixconvert.MatrixConversions

class MatrixCache<T>(
    private val computeMatrix: (T, Matrix) -> Unit) {

    private var matrixValues: FloatArray? = null
    private var mappedValues: FloatArray? = null

    private var previousMatrix: Matrix? = null
    private var currentMatrix: Matrix? = null

    private var matrixStale: Boolean = true
    private var mappedStale: Boolean = true
    /**
     * Result of the last derivation, reused while mappedStale is false so a failed one keeps
     * returning null.
     */
    private var mappedValid: Boolean = true

    fun invalidate() {
        matrixStale = true
        mappedStale = true
    }

    /**
     * The argument is read only when stale; a cached call returns the same array even for a
     * different argument.
     */
    fun getMatrixValues(arg: T): FloatArray {
        var values = matrixValues
        if (values == null) {
            values = FloatArrays.create()
            matrixValues = values
        }

        if (!matrixStale) {
            return values
        }

        var current = currentMatrix
        if (current == null) {
            current = Matrix()
            currentMatrix = current
        }

        computeMatrix(arg, current)

        val previous = previousMatrix

        // Only copy the values when the matrix changed; the two Matrix objects are swapped for reuse
        if (previous == null || current != previous) {
            MatrixConversions.setFrom(current, values)

            // The older Matrix, or null on the first pass, becomes the next scratch target, so the
            // next compute is compared against this result.
            currentMatrix = previous
            previousMatrix = current
        }

        matrixStale = false

        return values
    }

    fun getMappedValues(arg: T): FloatArray? {
        var values = mappedValues
        if (values == null) {
            values = FloatArrays.create()
            mappedValues = values
        }

        if (!mappedStale) {
            return if (mappedValid) values else null
        }

        val matrix = getMatrixValues(arg)

        mappedValid = ImageLoader.invertTo(matrix, values)
        mappedStale = false

        return if (mappedValid) values else null
    }
}
