/*
 * Binds a study material list screen: a nested collapsing header, a create-new card with its text,
 * a filter icon, and the RecyclerView of items. bind looks each one up once in order, keeps them
 * in final fields, and hands the header subtree to StudyMaterialHeaderBinding. inflate can leave
 * the root detached or add it to a given parent. A missing view aborts binding with its id in the
 * message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of study_material.xml. */
public final class FragmentStudyMaterialBinding implements ViewBinding {
  private final RelativeLayout rootView;
  /**
   * Nested binding for the header include, built from the view found under collapsing_layout.
   */
  public final StudyMaterialHeaderBinding collapsingLayout;
  public final MaterialCardView createNew;
  public final TextView createTestText;
  public final ImageView filter;
  public final RecyclerView recyclerView;

  private FragmentStudyMaterialBinding(RelativeLayout rootView, StudyMaterialHeaderBinding collapsingLayout, MaterialCardView createNew, TextView createTestText, ImageView filter, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.collapsingLayout = collapsingLayout;
    this.createNew = createNew;
    this.createTestText = createTestText;
    this.filter = filter;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentStudyMaterialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStudyMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.study_material, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentStudyMaterialBinding bind(View rootView) {
    int id;
    missingId: {
      // Only the presence of the header root is checked here; StudyMaterialHeaderBinding.bind
      // handles its inner views. If that call throws, the exception passes straight out of this
      // method and the lookups below never run.
      id = R.id.collapsing_layout;
      View collapsingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayoutView == null) break missingId;
      StudyMaterialHeaderBinding collapsingLayout = StudyMaterialHeaderBinding.bind(collapsingLayoutView);
      id = R.id.create_new;
      MaterialCardView createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) break missingId;
      id = R.id.create_test_text;
      TextView createTestText = ViewBindings.findChildViewById(rootView, id);
      if (createTestText == null) break missingId;
      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      // Reached only when every view exists; the root must be a RelativeLayout for this cast.
      return new FragmentStudyMaterialBinding((RelativeLayout) rootView, collapsingLayout, createNew, createTestText, filter, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
