/*
 * Orders TestQuestion objects by ascending question number using Kotlin's compareValues. Casting
 * any other element type throws ClassCastException.
 */
package app.test;

import java.util.Comparator;

import app.testresult.TestQuestion;

public final class TestQuestionNumberOrderComparator<T> implements Comparator {
    @Override
    public int compare(Object t1, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((TestQuestion) t1).getQuestionNumber(), ((TestQuestion) t2).getQuestionNumber());
    }
}
