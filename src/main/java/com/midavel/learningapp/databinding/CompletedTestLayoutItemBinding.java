/*
 * Holds the views of a completed test list item under a RelativeLayout root. It has no inflate or
 * bind: the public constructor takes views the caller has already found and stores them without
 * checks, so a null passed in stays in its field.
 */
package com.midavel.learningapp.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** View binding of completed_test_layout_item.xml (CompletedTestAdapter looks the views up itself). */
public final class CompletedTestLayoutItemBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final TextView description;
  public final RelativeLayout edit;
  public final RelativeLayout moreDetails;
  public final TextView submissions;
  public final TextView time;
  public final TextView title;

  public CompletedTestLayoutItemBinding(RelativeLayout rootView, TextView description, RelativeLayout edit,
      RelativeLayout moreDetails, TextView submissions, TextView time, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.edit = edit;
    this.moreDetails = moreDetails;
    this.submissions = submissions;
    this.time = time;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
