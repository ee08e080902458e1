/*
 * Compares lowercased names; compareValues puts a null name before any non-null one.
 */
package app.studymaterial

import studymaterial.StudyMaterial

/** Orders materials by name, ignoring case. */
class NameComparator : Comparator<StudyMaterial> {
    override fun compare(a: StudyMaterial, b: StudyMaterial) = compareValues(a.name?.lowercase(), b.name?.lowercase())
}
