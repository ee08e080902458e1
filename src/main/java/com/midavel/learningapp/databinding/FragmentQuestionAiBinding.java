/*
 * Binds the question screen's three views, a ComposeView, a WebView and a ProgressBar, under a
 * RelativeLayout root. Only bind is provided, so the caller inflates fragment_question_ai itself
 * and passes the root in. bind looks up the three ids in order and throws on the first one
 * missing.
 */
package com.midavel.learningapp.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of fragment_question_ai.xml. */
public final class FragmentQuestionAiBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ComposeView composeView;
  public final WebView webView;
  public final ProgressBar progressBar;

  private FragmentQuestionAiBinding(RelativeLayout rootView, ComposeView composeView, WebView webView,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentQuestionAiBinding bind(View rootView) {
    int id;
    // Lookups run in the order compose_view, web_view, progress_bar. If two are missing, the
    // message names the earlier one.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) break missingId;
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // The cast requires the passed root to be a RelativeLayout. Any other type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentQuestionAiBinding((RelativeLayout) rootView, composeView, webView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
