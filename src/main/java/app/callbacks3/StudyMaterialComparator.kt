/*
 * Passing b before a to compareValues reverses its natural ascending order of timestamp.
 */
package app.callbacks3

import studymaterial.StudyMaterial

/** Newest material first (timestamp descending; undated last). */
class StudyMaterialComparator : Comparator<StudyMaterial> {
    override fun compare(a: StudyMaterial, b: StudyMaterial) = compareValues(b.timestamp, a.timestamp)
}
