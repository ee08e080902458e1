/*
 * Binds the payment_dashboard layout by looking up the toolbar, progress overlay, payments list
 * and two setup groups under the root. The three include roots are each handed to their own
 * binding class, so callers reach the inner views through nested objects. Lookups run in
 * declaration order and stop at the first missing ID, which becomes the exception message. The
 * root must be a RelativeLayout for the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;
import com.midavel.learningapp.databinding.ToolbarIncludeBinding;

/** View binding of payment_dashboard.xml. */
public final class PaymentDashboardBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final ToolbarIncludeBinding toolbarLayout;
  /**
   * Declared as a RelativeLayout, so progress_bar is a layout group in the XML, not a ProgressBar
   * widget.
   */
  public final RelativeLayout progressBar;
  public final RecyclerView paymentsRecycler;
  /**
   * incompleteSetup and completeSetup are both bound on every call; bind itself sets no visibility
   * on either group.
   */
  public final IncompleteSetupBinding incompleteSetup;
  public final CompleteSetupBinding completeSetup;

  private PaymentDashboardBinding(RelativeLayout rootView, ToolbarIncludeBinding toolbarLayout, RelativeLayout progressBar, RecyclerView paymentsRecycler, IncompleteSetupBinding incompleteSetup, CompleteSetupBinding completeSetup) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.progressBar = progressBar;
    this.paymentsRecycler = paymentsRecycler;
    this.incompleteSetup = incompleteSetup;
    this.completeSetup = completeSetup;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PaymentDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_dashboard, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PaymentDashboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // The include is found as a plain View first, so a missing include is caught by the shared
      // null check before the nested bind runs.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) break missingId;
      // Any failure inside ToolbarIncludeBinding.bind comes from that class, not from the
      // missingId block here.
      ToolbarIncludeBinding toolbarLayout = ToolbarIncludeBinding.bind(toolbarLayoutView);
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.payments_recycler;
      RecyclerView paymentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentsRecycler == null) break missingId;
      id = R.id.incomplete_setup;
      View incompleteSetupView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteSetupView == null) break missingId;
      IncompleteSetupBinding incompleteSetup = IncompleteSetupBinding.bind(incompleteSetupView);
      id = R.id.complete_setup;
      View completeSetupView = ViewBindings.findChildViewById(rootView, id);
      if (completeSetupView == null) break missingId;
      CompleteSetupBinding completeSetup = CompleteSetupBinding.bind(completeSetupView);
      return new PaymentDashboardBinding((RelativeLayout) rootView, toolbarLayout, progressBar, paymentsRecycler, incompleteSetup, completeSetup);
    }
    // The ID left in id is the last one tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
