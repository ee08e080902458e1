/*
 * Pairs a display name with a filter category; toString prints both under the label Filter.
 */
package app.test.model

import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionFilterEnum

data class QuestionFilter(
    val name: String,
    val type: QuestionFilterEnum
) {
    override fun toString(): String {
        return "Filter(name=$name, type=$type)"
    }
}
