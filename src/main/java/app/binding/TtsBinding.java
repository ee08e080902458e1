/*
 * Binds the classroom settings screen: four SwitchMaterial toggles for fee, screenshot, lock and
 * auto-download, a back button, an edit button, an ai_helper row and a sound icon. inflate builds
 * R.layout.classroom_setting and hands its root to bind. bind looks up each required view by id in
 * a fixed order and throws at the first one missing. The constructor is private, so bind is the
 * only source of instances, and every field it sets is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.midavel.learningapp.R;

/** View binding of classroom_setting.xml. */
public final class TtsBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it, typed RelativeLayout by the cast in bind.
   */
  private final RelativeLayout rootView;
  public final SwitchMaterial feeSetting;
  public final SwitchMaterial screenshotSetting;
  public final SwitchMaterial lockSetting;
  public final SwitchMaterial autoDownloadSetting;
  public final ImageView backButton;
  public final MaterialButton editClassroom;
  public final LinearLayout aiHelper;
  public final ImageView soundIcon;

  private TtsBinding(RelativeLayout rootView, SwitchMaterial feeSetting, SwitchMaterial screenshotSetting, SwitchMaterial lockSetting, SwitchMaterial autoDownloadSetting, ImageView backButton, MaterialButton editClassroom, LinearLayout aiHelper, ImageView soundIcon) {
    this.rootView = rootView;
    this.feeSetting = feeSetting;
    this.screenshotSetting = screenshotSetting;
    this.lockSetting = lockSetting;
    this.autoDownloadSetting = autoDownloadSetting;
    this.backButton = backButton;
    this.editClassroom = editClassroom;
    this.aiHelper = aiHelper;
    this.soundIcon = soundIcon;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given layout params from a container.
   */
  public static TtsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  public static TtsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, not parent, which is what
    // bind then casts.
    View root = inflater.inflate(R.layout.classroom_setting, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Looks up eight views in a fixed order. If two are missing, only the first in that order is
   * named; for example, fee_setting is reported before lock_setting.
   */
  public static TtsBinding bind(View rootView) {
    int id;
    // Any break leaves this block and falls through to the throw, so the return inside runs only
    // when all eight views are found.
    missingId: {
      id = R.id.fee_setting;
      // A view with this id but of another class throws ClassCastException at this assignment
      // rather than taking the missing-id path.
      SwitchMaterial feeSetting = ViewBindings.findChildViewById(rootView, id);
      if (feeSetting == null) break missingId;
      id = R.id.screenshot_setting;
      SwitchMaterial screenshotSetting = ViewBindings.findChildViewById(rootView, id);
      if (screenshotSetting == null) break missingId;
      id = R.id.lock_setting;
      SwitchMaterial lockSetting = ViewBindings.findChildViewById(rootView, id);
      if (lockSetting == null) break missingId;
      id = R.id.auto_download_setting;
      SwitchMaterial autoDownloadSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoDownloadSetting == null) break missingId;
      // back_button is searched anywhere under rootView, not inside a header group as in the
      // test-details binding.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.edit_classroom;
      MaterialButton editClassroom = ViewBindings.findChildViewById(rootView, id);
      if (editClassroom == null) break missingId;
      id = R.id.ai_helper;
      LinearLayout aiHelper = ViewBindings.findChildViewById(rootView, id);
      if (aiHelper == null) break missingId;
      id = R.id.sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) break missingId;
      // Cast only after all lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new TtsBinding((RelativeLayout) rootView, feeSetting, screenshotSetting, lockSetting, autoDownloadSetting, backButton, editClassroom, aiHelper, soundIcon);
    }
    // id holds the id of the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
