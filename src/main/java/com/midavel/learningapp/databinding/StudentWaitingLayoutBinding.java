/*
 * Wraps an inflated student_waiting_layout tree and keeps typed references to its WebView and
 * ProgressBar. Callers get an instance from inflate, which creates the views and then binds them,
 * or from bind on a tree they already hold. Both paths end in the same lookup.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of student_waiting_layout.xml. */
public final class StudentWaitingLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final WebView webView;
  public final ProgressBar progressBar;

  private StudentWaitingLayoutBinding(RelativeLayout rootView, WebView webView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StudentWaitingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StudentWaitingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens on the
    // next line, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.student_waiting_layout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static StudentWaitingLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      return new StudentWaitingLayoutBinding((RelativeLayout) rootView, webView, progressBar);
    }
    // id still holds the first lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
