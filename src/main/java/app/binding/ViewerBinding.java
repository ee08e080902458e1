/*
 * Serves several viewer and progress layouts through one ViewBinding type, using kind values 0 to
 * 8 to tell getRoot which view to return and how to cast it. For kind 5 the root comes from
 * photoView, and for every other kind from rootView. inflate builds kind 4 for the image and PDF
 * viewer, bindProgress builds kind 7 for a circular progress row, and bind builds kind 2 for a web
 * page with a progress bar. Each factory throws a NullPointerException naming the first required
 * ID it cannot find.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.webkit.WebView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.midavel.learningapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ViewerBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View photoView;

  @NonNull
  public final View pdfView;

  /**
   * Typed Object so either a ProgressBar or a TextView can be stored here, depending on the
   * constructor used.
   */
  @NonNull
  public final Object progressBar;

  // Which of the layouts sharing this class the binding holds.
  public final int kind;

  // Set only by bind (fragment_user_selection).
  public WebView webView;

  public ViewerBinding(@NonNull ViewGroup rootView, @NonNull View photoView,
      @NonNull View pdfView, @NonNull Object progressBar, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.photoView = photoView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
  }

  /**
   * progressBar comes before pdfView in this parameter list, the reverse of the first constructor.
   */
  public ViewerBinding(@NonNull ViewGroup rootView, @NonNull View photoView,
      @NonNull TextView progressBar, @NonNull TextView pdfView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.pdfView = pdfView;
  }

  public ViewerBinding(@NonNull LinearLayout rootView, @NonNull TextView progressBar,
      @NonNull RecyclerView photoView, @NonNull TextView pdfView) {
    this.kind = 8;
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.photoView = photoView;
    this.pdfView = pdfView;
  }

  /**
   * Kind 5 stores a MaterialCardView in rootView and a LinearLayout in photoView, and getRoot
   * returns the LinearLayout.
   */
  public ViewerBinding(@NonNull LinearLayout photoView, @NonNull TextView progressBar,
      @NonNull TextInputLayout pdfView, @NonNull MaterialCardView rootView) {
    this.kind = 5;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.pdfView = pdfView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Kinds 1, 5, 6 and 8 and any value above 8 take the LinearLayout path, kinds 2, 3, 4 and 7
    // the RelativeLayout path, and kind 0 casts rootView to MaterialCardView.
    switch (kind) {
      case 0: return (MaterialCardView) rootView;
      case 1: return getLinearRoot();
      case 2: return getRelativeRoot();
      case 3: return getRelativeRoot();
      case 4: return getRelativeRoot();
      case 5: return getLinearRoot();
      case 6: return getLinearRoot();
      case 7: return getRelativeRoot();
      default: return getLinearRoot();
    }
  }

  @NonNull
  public LinearLayout getLinearRoot() {
    switch (kind) {
      case 1: return (LinearLayout) rootView;
      // This is the one case that reads photoView, because the kind 5 constructor keeps the
      // LinearLayout there.
      case 5: return (LinearLayout) photoView;
      case 6: return (LinearLayout) rootView;
      default: return (LinearLayout) rootView;
    }
  }

  @NonNull
  public RelativeLayout getRelativeRoot() {
    switch (kind) {
      case 2: return (RelativeLayout) rootView;
      case 3: return (RelativeLayout) rootView;
      case 4: return (RelativeLayout) rootView;
      default: return (RelativeLayout) rootView;
    }
  }

  @NonNull
  public static ViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.image_pdf_viewing_layout, parent, false);
    int id;
    missingId: {
      id = R.id.imageGlide;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, R.id.imageGlide);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, R.id.pdfView);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // A ProgressBar is not a TextView, so only the first constructor fits this call, and each
      // view lands in its like-named field.
      return new ViewerBinding((RelativeLayout) rootView, photoView, pdfView, progressBar, 4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewerBinding bindProgress(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circularProgressBar;
      CircularProgressBar circularProgressBar =
          (CircularProgressBar) ViewBindings.findChildViewById(rootView, R.id.circularProgressBar);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = (TextView) ViewBindings.findChildViewById(rootView, R.id.percent_text);
      if (percentText == null) {
        break missingId;
      }

      id = com.midavel.learningapp.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.title);
      if (title == null) {
        break missingId;
      }

      // Both four-view constructors accept these arguments, and Java picks the more specific
      // TextView one. So percentText fills progressBar, title fills pdfView, the
      // CircularProgressBar fills photoView, and kind 7 routes getRoot through getRelativeRoot.
      return new ViewerBinding((RelativeLayout) rootView, circularProgressBar, percentText, title,
          7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** fragment_user_selection: kind 2 over a RelativeLayout, with the page in webView. */
  @NonNull
  public static ViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      // The cast to Object makes the first constructor the one that fits. The WebView fills
      // photoView and pdfView and is then also stored in webView.
      ViewerBinding binding = new ViewerBinding((RelativeLayout) rootView, webView, webView, (Object) progressBar, 2);
      binding.webView = webView;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
