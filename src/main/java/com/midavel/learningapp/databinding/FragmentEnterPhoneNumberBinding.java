/*
 * Holds the views of the phone-number entry screen under a LinearLayout root: the text field and
 * its TextInputLayout wrapper, a ProgressBar and the verify button. Only the three-argument
 * inflate is offered, so callers must always say whether and where to attach. It funnels into
 * bind, which checks the four ids in order and fails on the first absent one.
 */
package com.midavel.learningapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.midavel.learningapp.R;

/** View binding of fragment_enter_phone_number.xml. */
public final class FragmentEnterPhoneNumberBinding implements ViewBinding {
  private final LinearLayout rootView;
  /**
   * number is the editable field itself, while numberLayout is the surrounding TextInputLayout.
   * Both are looked up separately and both must exist.
   */
  public final TextInputEditText number;
  public final TextInputLayout numberLayout;
  public final ProgressBar progressBar;
  public final Button verifyPhoneNumberButton;

  private FragmentEnterPhoneNumberBinding(LinearLayout rootView, TextInputEditText number,
      TextInputLayout numberLayout, ProgressBar progressBar, Button verifyPhoneNumberButton) {
    this.rootView = rootView;
    this.number = number;
    this.numberLayout = numberLayout;
    this.progressBar = progressBar;
    this.verifyPhoneNumberButton = verifyPhoneNumberButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEnterPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView fails, because inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.fragment_enter_phone_number, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentEnterPhoneNumberBinding bind(View rootView) {
    int id;
    // Any null lookup breaks here and falls through to the throw, so a partially built binding is
    // never returned.
    missingId: {
      id = R.id.number;
      TextInputEditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) break missingId;
      id = R.id.number_layout;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) break missingId;
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.verify_phone_number_button;
      Button verifyPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberButton == null) break missingId;
      return new FragmentEnterPhoneNumberBinding((LinearLayout) rootView, number, numberLayout, progressBar, verifyPhoneNumberButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
