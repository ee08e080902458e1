package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import binding.BindingRoot;

/**
 * The root is a Toolbar; FindStudentTabBinding.inflate passes the same view for both fields.
 */
public final class ToolbarBinding implements BindingRoot {
  public final Toolbar rootView;

  public final Toolbar toolbar;

  public ToolbarBinding(Toolbar rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
