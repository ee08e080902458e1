/*
 * Sorts Question objects by ascending question number through Kotlin's compareValues. Casting any
 * other element type throws ClassCastException.
 */
package app.test;

import java.util.Comparator;

import app.test.model.Question;

public final class QuestionNumberOrderComparator<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Question) o1).getQuestionNumber(), ((Question) o2).getQuestionNumber());
    }
}
