/*
 * Holds typed references to one calendar_adapter_item row: an icon, the day and its label, a slots
 * text, and three plain views for the cards and the line. inflate produces the row and bind
 * resolves each id in order. bind throws a NullPointerException that names the first missing id.
 * The root must be a LinearLayout for the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of calendar_adapter_item.xml. */
public final class CalendarItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView iconImage;
  public final TextView day;
  public final TextView dayText;
  public final TextView slotsText;
  /**
   * These three fields are declared only as View, so they expose no type-specific methods. Any
   * kind of view with the matching id passes the lookup.
   */
  public final View cardViewDay;
  public final View cardView;
  public final View line;

  private CalendarItemBinding(LinearLayout rootView, ImageView iconImage, TextView day, TextView dayText, TextView slotsText, View cardViewDay, View cardView, View line) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.day = day;
    this.dayText = dayText;
    this.slotsText = slotsText;
    this.cardViewDay = cardViewDay;
    this.cardView = cardView;
    this.line = line;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CalendarItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CalendarItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added to parent only on request. RecyclerView adds rows
    // itself, so adapters pass false here.
    View root = inflater.inflate(R.layout.calendar_adapter_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static CalendarItemBinding bind(View rootView) {
    int id;
    // A break leaves id pointing at the absent view. For example, a row without slots_text passes
    // three lookups and fails on the fourth.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) break missingId;
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) break missingId;
      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) break missingId;
      id = R.id.slots_text;
      TextView slotsText = ViewBindings.findChildViewById(rootView, id);
      if (slotsText == null) break missingId;
      id = R.id.card_view_day;
      View cardViewDay = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDay == null) break missingId;
      id = R.id.card_view;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) break missingId;
      // The binding is built only after all seven lookups succeed.
      return new CalendarItemBinding((LinearLayout) rootView, iconImage, day, dayText, slotsText, cardViewDay, cardView, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
