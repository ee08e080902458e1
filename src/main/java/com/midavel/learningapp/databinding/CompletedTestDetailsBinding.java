/*
 * Binds the completed_test_details layout into typed fields, with small holder classes for nested
 * layouts. Row holds a LinearLayout with title and value TextViews, Video a LinearLayout with a
 * content_view child, and Share a RelativeLayout with an edit_button. bind does every lookup
 * through find, which throws at the first missing ID, and through row, which searches inside each
 * row's own layout. The same title and value IDs can therefore appear in every row without
 * clashing.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of completed_test_details.xml: a test's figures as label/value rows and its submissions. */
public final class CompletedTestDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView topBar;
  public final Row bannerView;
  public final LinearLayout scheduleLayout;
  public final Row openWebsite;
  public final Row joinClassroom;
  public final Row clickHereText;
  public final Row mainView;
  public final Row membershipCard;
  public final Row overview;
  public final Row progressBar;
  public final Video video;
  public final RecyclerView recyclerView;
  public final Share share;

  /** One label (titleView) and value (iconView) row. */
  public static final class Row {
    public final LinearLayout rootView;
    /**
     * titleView is the row's child with ID title and iconView its child with ID value, as row()
     * fills them.
     */
    public final TextView titleView;
    public final TextView iconView;

    Row(LinearLayout rootView, TextView titleView, TextView iconView) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.iconView = iconView;
    }
  }

  /** The submissions link. */
  public static final class Video {
    public final LinearLayout root;
    public final LinearLayout contentView;

    Video(LinearLayout root, LinearLayout contentView) {
      this.root = root;
      this.contentView = contentView;
    }
  }

  /** Shown when nobody has submitted yet. */
  public static final class Share {
    public final RelativeLayout relativeRoot;
    public final TextView editButton;

    Share(RelativeLayout relativeRoot, TextView editButton) {
      this.relativeRoot = relativeRoot;
      this.editButton = editButton;
    }
  }

  private CompletedTestDetailsBinding(LinearLayout rootView, ImageView topBar, Row bannerView, LinearLayout scheduleLayout,
      Row openWebsite, Row joinClassroom, Row clickHereText, Row mainView, Row membershipCard, Row overview,
      Row progressBar, Video video, RecyclerView recyclerView, Share share) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.bannerView = bannerView;
    this.scheduleLayout = scheduleLayout;
    this.openWebsite = openWebsite;
    this.joinClassroom = joinClassroom;
    this.clickHereText = clickHereText;
    this.mainView = mainView;
    this.membershipCard = membershipCard;
    this.overview = overview;
    this.progressBar = progressBar;
    this.video = video;
    this.recyclerView = recyclerView;
    this.share = share;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached and then bound; attachToParent true with a null parent throws at
   * addView.
   */
  public static CompletedTestDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.completed_test_details, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The caller's declared type fixes T. A view of another class fails with ClassCastException
   * where the result is used, while a missing one throws NullPointerException naming the ID.
   */
  private static <T extends View> T find(View parent, int id) {
    T view = ViewBindings.findChildViewById(parent, id);
    if (view == null) {
      String missingId = parent.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * Finds the row by ID, then looks for title and value only inside that row. For example,
   * row(rootView, R.id.overview) yields the TextViews under the overview layout, not those of
   * another row.
   */
  private static Row row(View parent, int id) {
    LinearLayout row = find(parent, id);
    return new Row(row, find(row, R.id.title), find(row, R.id.value));
  }

  public static CompletedTestDetailsBinding bind(View rootView) {
    // video and share are found before the constructor arguments, so if either is missing the
    // error names it even when later views are also absent. The arguments are then evaluated left
    // to right: the root cast first, then top_bar.
    LinearLayout video = find(rootView, R.id.video);
    RelativeLayout share = find(rootView, R.id.share);
    return new CompletedTestDetailsBinding((LinearLayout) rootView, find(rootView, R.id.top_bar),
        row(rootView, R.id.banner_view), find(rootView, R.id.schedule_layout), row(rootView, R.id.open_website),
        row(rootView, R.id.join_classroom), row(rootView, R.id.click_here_text), row(rootView, R.id.main_view),
        row(rootView, R.id.membership_card), row(rootView, R.id.overview), row(rootView, R.id.progress_bar),
        new Video(video, find(video, R.id.content_view)), find(rootView, R.id.recycler_view),
        new Share(share, find(share, R.id.edit_button)));
  }
}
