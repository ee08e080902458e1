/*
 * Collects "key: value" strings through chainable put calls, and beginSection opens a platform
 * trace section named only by sectionName, without the entries.
 */
package app.trace

import android.os.Trace
import tracing.TraceBuilderBase

class TraceBuilder(val sectionName: String) : TraceBuilderBase() {
    val entries = ArrayList<String>()

    fun putInt(i: Int, key: String): TraceBuilderBase {
        entries.add("$key: ${i.toString()}")
        return this
    }

    fun putValue(value: Any, key: String): TraceBuilderBase = apply { entries.add("$key: ${value.toString()}") }

    fun beginSection() = Trace.beginSection("" + sectionName)
}
