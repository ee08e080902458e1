/*
 * Binds the pricing_fragment layout. The layout holds a loading indicator, an empty message, a
 * summary with an upgrade button, and a scrolling area with three plan cards plus trial and buy
 * buttons. bind looks up fifteen IDs and groups each card with its price text into a Plan, so the
 * screen handles the standard, premium and enterprise tiers through one type. The lookups stop at
 * the first missing ID and throw with its name. The root must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.midavel.learningapp.R;

/** View binding of pricing_fragment.xml (each plan card is bound as a nested group). */
public final class PricingBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ProgressBar loadingView;
  public final TextView emptyView;
  public final LinearLayout planSummaryLayout;
  public final Button upgradeButton;
  public final ScrollView contentView;
  public final LinearLayout pricingLayout;
  public final ImageView iconSound;
  /**
   * There are three separate Plan fields rather than a list, so adding a plan means adding a
   * field, a constructor parameter and a pair of lookups.
   */
  public final Plan standardPlan;
  public final Plan premiumPlan;
  public final Plan enterprisePlan;
  public final Button freeTrialButton;
  public final Button buyButton;

  /** One plan: its card and price. */
  public static final class Plan {
    public final MaterialCardView card;
    public final TextView priceText;

    Plan(MaterialCardView card, TextView priceText) {
      this.card = card;
      this.priceText = priceText;
    }
  }

  private PricingBinding(FrameLayout rootView, ProgressBar loadingView, TextView emptyView, LinearLayout planSummaryLayout,
      Button upgradeButton, ScrollView contentView, LinearLayout pricingLayout, ImageView iconSound, Plan standardPlan,
      Plan premiumPlan, Plan enterprisePlan, Button freeTrialButton, Button buyButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.emptyView = emptyView;
    this.planSummaryLayout = planSummaryLayout;
    this.upgradeButton = upgradeButton;
    this.contentView = contentView;
    this.pricingLayout = pricingLayout;
    this.iconSound = iconSound;
    this.standardPlan = standardPlan;
    this.premiumPlan = premiumPlan;
    this.enterprisePlan = enterprisePlan;
    this.freeTrialButton = freeTrialButton;
    this.buyButton = buyButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so the caller supplies the parent and the attach flag.
   * With attachToParent true, a null parent makes addView throw.
   */
  public static PricingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pricing_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PricingBinding bind(View rootView) {
    int id;
    // A failed lookup leaves id at the view being searched, so the message names the first missing
    // one; the checks run from loading_view down to buy_button.
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) break missingId;
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) break missingId;
      id = R.id.plan_summary_layout;
      LinearLayout planSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (planSummaryLayout == null) break missingId;
      id = R.id.upgrade_button;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) break missingId;
      id = R.id.content_view;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) break missingId;
      id = R.id.pricing_layout;
      LinearLayout pricingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingLayout == null) break missingId;
      id = R.id.icon_sound;
      ImageView iconSound = ViewBindings.findChildViewById(rootView, id);
      if (iconSound == null) break missingId;
      id = R.id.standard_plan;
      // The standard_plan element must be a MaterialCardView or a subclass of it, or the
      // assignment throws ClassCastException.
      MaterialCardView standardCard = ViewBindings.findChildViewById(rootView, id);
      if (standardCard == null) break missingId;
      id = R.id.standard_plan_price;
      // The price text is searched under rootView, not inside the card. Its pairing with
      // standardCard rests on the IDs alone, and the text need not sit inside that card.
      TextView standardPrice = ViewBindings.findChildViewById(rootView, id);
      if (standardPrice == null) break missingId;
      id = R.id.premium_plan;
      MaterialCardView premiumCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumCard == null) break missingId;
      id = R.id.premium_plan_price;
      TextView premiumPrice = ViewBindings.findChildViewById(rootView, id);
      if (premiumPrice == null) break missingId;
      id = R.id.enterprise_plan;
      MaterialCardView enterpriseCard = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCard == null) break missingId;
      id = R.id.enterprise_plan_price;
      TextView enterprisePrice = ViewBindings.findChildViewById(rootView, id);
      if (enterprisePrice == null) break missingId;
      id = R.id.free_trial_button;
      Button freeTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialButton == null) break missingId;
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) break missingId;
      // Each Plan is built from the card and price found for the same tier, so
      // standardPlan.priceText is always the standard_plan_price view.
      return new PricingBinding((FrameLayout) rootView, loadingView, emptyView, planSummaryLayout, upgradeButton, contentView,
          pricingLayout, iconSound, new Plan(standardCard, standardPrice), new Plan(premiumCard, premiumPrice),
          new Plan(enterpriseCard, enterprisePrice), freeTrialButton, buyButton);
    }
    // Reached only through a break; getResourceName converts the numeric ID held in id into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
