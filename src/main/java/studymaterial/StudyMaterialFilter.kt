/*
 * Pairs a name string with a StudyMaterialFilterEnum value, compared by value.
 */
package studymaterial

import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialFilterEnum

data class StudyMaterialFilter(val name: String, val type: StudyMaterialFilterEnum)
