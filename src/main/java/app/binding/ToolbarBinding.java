/*
 * Holds a Toolbar as both the root and the toolbar field; FindStudentTabBinding.inflate passes the
 * same Toolbar for both, and getRoot returns rootView.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.appcompat.widget.Toolbar;


public final class ToolbarBinding implements ViewBinding {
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
