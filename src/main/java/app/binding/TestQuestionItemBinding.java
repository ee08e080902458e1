/*
 * Holds the views of one question page: the question in a WebView with an optional image, an
 * option list, result texts, a marks label and a toggle group. Two fields are nested bindings,
 * OptionEditBinding and ResultSummaryBinding, which stand for included sub-layouts rather than
 * single views. Everything arrives unchecked through the public constructor, and getRoot returns
 * the NestedScrollView root.
 */
package app.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** Page of test_question_item. Its adapter looks the views up and builds it. */
public final class TestQuestionItemBinding implements ViewBinding {
    /**
     * Typed NestedScrollView, and getRoot returns this narrower type rather than View.
     */
    public final NestedScrollView rootView;
    /**
     * A nested binding, not a View. Reach its views through its own fields.
     */
    public final OptionEditBinding openEnd;
    public final TextView marksText;
    public final TextView notAttempted;
    public final RecyclerView optionRecycler;
    /**
     * A WebView rather than a TextView, so the question is loaded as web content instead of being
     * set as plain text.
     */
    public final WebView question;
    public final ImageView questionImage;
    public final TextView selectOptionTitle;
    /**
     * Also a nested binding, and it is independent of resultLayout and resultText, which are plain
     * views of this page.
     */
    public final ResultSummaryBinding resultSummary;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextView resultText;
    public final LinearLayout resultLayout;

    public TestQuestionItemBinding(NestedScrollView rootView, OptionEditBinding openEnd, TextView marksText, TextView notAttempted, RecyclerView optionRecycler, WebView question, ImageView questionImage, TextView selectOptionTitle, ResultSummaryBinding resultSummary, MaterialButtonToggleGroup toggleGroup, TextView resultText, LinearLayout resultLayout) {
        this.rootView = rootView;
        this.openEnd = openEnd;
        this.marksText = marksText;
        this.notAttempted = notAttempted;
        this.optionRecycler = optionRecycler;
        this.question = question;
        this.questionImage = questionImage;
        this.selectOptionTitle = selectOptionTitle;
        this.resultSummary = resultSummary;
        this.toggleGroup = toggleGroup;
        this.resultText = resultText;
        this.resultLayout = resultLayout;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
