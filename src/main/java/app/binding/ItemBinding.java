/*
 * Wraps small row and toolbar layouts in one ViewBinding type whose viewType tells getRoot how to
 * cast rootView: 0 is a RelativeLayout, 1 a LinearLayout, and 2 or any other value a
 * MaterialCardView. Each static factory looks up the children its layout needs and throws a
 * NullPointerException naming the first missing ID. It then picks the constructor and viewType
 * that match the root class it expects. The two shared fields, iconView and titleView, hold
 * different views depending on the factory that built the binding, so readers must know which
 * factory produced it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

public final class ItemBinding implements ViewBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View iconView;

  @NonNull
  public final View titleView;

  // Which of the layouts sharing this class the binding holds.
  public final int viewType;

  public ItemBinding(@NonNull ViewGroup rootView, @NonNull View iconView,
      @NonNull View titleView, int viewType) {
    this.viewType = viewType;
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  /**
   * This constructor always sets viewType 1 and takes titleView before iconView, the reverse of
   * the four-argument constructor.
   */
  public ItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView iconView) {
    this.viewType = 1;
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (viewType) {
      case 0: return (RelativeLayout) rootView;
      case 1: return (LinearLayout) rootView;
      default: return (MaterialCardView) rootView;
    }
  }

  @NonNull
  public static ItemBinding bindIcon(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (iconView == null) {
        break missingId;
      }

      id = com.midavel.learningapp.R.id.text_view;
      TextView titleView =
          (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.text_view);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout with viewType 0, so getRoot's case 0 cast agrees with
      // it.
      return new ItemBinding((RelativeLayout) rootView, iconView, titleView, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBinding bindDescription(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.midavel.learningapp.R.id.description;
      TextView description =
          (TextView) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Through the three-argument constructor, the description TextView lands in titleView and
      // the title TextView lands in iconView.
      return new ItemBinding((LinearLayout) rootView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBinding bindToolbar(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a card fails with ClassCastException
    // rather than the missing-view message. The card then serves as both rootView and iconView.
    MaterialCardView iconView = (MaterialCardView) rootView;
    Toolbar titleView = (Toolbar) ViewBindings.findChildViewById(rootView, com.midavel.learningapp.R.id.toolbar);
    if (titleView == null) {
      String id = rootView.getResources().getResourceName(com.midavel.learningapp.R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    return new ItemBinding(iconView, iconView, titleView, 2);
  }

  /**
   * toolbar_include (the Toolbar in iconView, as SettingsFragment and EvaluateFragment read it) or
   * icon_text_row (the text in iconView, the icon in titleView, as ContactUsBottomSheet reads it).
   */
  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // A missing toolbar is not an error here, only a branch choice. When a toolbar is present, the
    // row views are never checked, and the Toolbar fills both iconView and titleView.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar != null) {
      return new ItemBinding((LinearLayout) rootView, toolbar, toolbar, 1);
    }
    int id;
    missingId: {
      id = R.id.row_text;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) break missingId;
      id = R.id.row_icon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) break missingId;
      // The four-argument constructor is used, so rowText becomes iconView and rowIcon becomes
      // titleView, with viewType 1 matching the LinearLayout cast.
      return new ItemBinding((LinearLayout) rootView, rowText, rowIcon, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
