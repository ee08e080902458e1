/*
 * Describes one navigation action and the six arguments it passes to the misc screen. Values wait
 * in a key-to-value map until getArguments copies each key into a new Bundle. Any key the map
 * lacks gets a fixed default there. These are the same keys and defaults that
 * BaseMiscFragmentArgs.fromBundle reads back. Only destination_type has a setter, and it refuses
 * null. The getters read the raw map, so unset keys return null even though the Bundle carries a
 * default. equals, hashCode and toString all work from that same map.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import adapters.AppUtils;
import androidx.navigation.NavDirections;
import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType;
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType;
import com.midavel.theteachingapp.enums.BaseMiscDestinations;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionBaseAssignmentToBaseMisc implements NavDirections {
  /**
   * Holds only values actually set, keyed by the Bundle key strings. It starts empty, and because
   * it is public it can be filled directly, bypassing the null check in setDestinationType.
   */
  public final HashMap arguments = new HashMap();

  /**
   * Overwrites any earlier destination. Null is refused with IllegalArgumentException before the
   * map is touched, so a failed call keeps the previous value.
   */
  public void setDestinationType(BaseMiscDestinations destinationType) {
    if (destinationType == null) {
      throw new IllegalArgumentException("Argument \"destination_type\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("destination_type", destinationType);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("destination_type")) {
      BaseMiscDestinations destinationType = (BaseMiscDestinations) arguments.get("destination_type");
      // The branch is chosen from the declared class, not the value. A Parcelable class, or a null
      // value, is stored with putParcelable. Otherwise the class must be Serializable, and a class
      // that is neither fails here, when the Bundle is built.
      if (Parcelable.class.isAssignableFrom(BaseMiscDestinations.class) || destinationType == null) {
        __result.putParcelable("destination_type", Parcelable.class.cast(destinationType));
      } else if (Serializable.class.isAssignableFrom(BaseMiscDestinations.class)) {
        __result.putSerializable("destination_type", Serializable.class.cast(destinationType));
      } else {
        throw new UnsupportedOperationException(BaseMiscDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // With nothing set, the destination receives LIVE_CLASS, but the map stays without the key,
      // so getDestinationType still returns null.
      __result.putSerializable("destination_type", BaseMiscDestinations.LIVE_CLASS);
    }
    if (arguments.containsKey("type")) {
      ProfileDetailType type = (ProfileDetailType) arguments.get("type");
      if (Parcelable.class.isAssignableFrom(ProfileDetailType.class) || type == null) {
        __result.putParcelable("type", Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(ProfileDetailType.class)) {
        __result.putSerializable("type", Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(ProfileDetailType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Same pattern as above: an unset type becomes ABOUT, and an unset questionFor becomes
      // study_material further down.
      __result.putSerializable("type", ProfileDetailType.ABOUT);
    }
    if (arguments.containsKey("toolbar_title")) {
      String toolbarTitle = (String) arguments.get("toolbar_title");
      __result.putString("toolbar_title", toolbarTitle);
    } else {
      // A missing title becomes a single space, whereas docId and uri below fall back to the empty
      // string.
      __result.putString("toolbar_title", " ");
    }
    if (arguments.containsKey("questionFor")) {
      QuestionsType questionFor = (QuestionsType) arguments.get("questionFor");
      if (Parcelable.class.isAssignableFrom(QuestionsType.class) || questionFor == null) {
        __result.putParcelable("questionFor", Parcelable.class.cast(questionFor));
      } else if (Serializable.class.isAssignableFrom(QuestionsType.class)) {
        __result.putSerializable("questionFor", Serializable.class.cast(questionFor));
      } else {
        throw new UnsupportedOperationException(QuestionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("questionFor", QuestionsType.study_material);
    }
    if (arguments.containsKey("docId")) {
      String docId = (String) arguments.get("docId");
      __result.putString("docId", docId);
    } else {
      __result.putString("docId", "");
    }
    if (arguments.containsKey("uri")) {
      String uri = (String) arguments.get("uri");
      __result.putString("uri", uri);
    } else {
      __result.putString("uri", "");
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_baseAssignmentFragment_to_baseMiscFragment;
  }

  @SuppressWarnings("unchecked")
  public BaseMiscDestinations getDestinationType() {
    // Returns null until setDestinationType has been called, not the LIVE_CLASS default that
    // getArguments sends.
    return (BaseMiscDestinations) arguments.get("destination_type");
  }

  @SuppressWarnings("unchecked")
  public ProfileDetailType getType() {
    return (ProfileDetailType) arguments.get("type");
  }

  public String getToolbarTitle() {
    return (String) arguments.get("toolbar_title");
  }

  @SuppressWarnings("unchecked")
  public QuestionsType getQuestionFor() {
    return (QuestionsType) arguments.get("questionFor");
  }

  public String getDocId() {
    return (String) arguments.get("docId");
  }

  public String getUri() {
    return (String) arguments.get("uri");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBaseAssignmentToBaseMisc that = (ActionBaseAssignmentToBaseMisc) object;
    // Presence is compared before value, so a default does not count as a set value. For example,
    // one action with no type and another with type ABOUT produce the same Bundle, yet equals
    // returns false.
    if (arguments.containsKey("destination_type") != that.arguments.containsKey("destination_type")) {
      return false;
    }
    if (getDestinationType() != null ? !getDestinationType().equals(that.getDestinationType()) : that.getDestinationType() != null) {
      return false;
    }
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("toolbar_title") != that.arguments.containsKey("toolbar_title")) {
      return false;
    }
    if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
      return false;
    }
    if (arguments.containsKey("questionFor") != that.arguments.containsKey("questionFor")) {
      return false;
    }
    if (getQuestionFor() != null ? !getQuestionFor().equals(that.getQuestionFor()) : that.getQuestionFor() != null) {
      return false;
    }
    if (arguments.containsKey("docId") != that.arguments.containsKey("docId")) {
      return false;
    }
    if (getDocId() != null ? !getDocId().equals(that.getDocId()) : that.getDocId() != null) {
      return false;
    }
    if (arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
      return false;
    }
    if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting at 1, the first five values are folded as result = 31 * result + hash, using 0 for
    // null. Key presence is ignored, which still gives equal objects equal hashes.
    result = 31 * result + (getDestinationType() != null ? getDestinationType().hashCode() : 0);
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
    result = 31 * result + (getQuestionFor() != null ? getQuestionFor().hashCode() : 0);
    result = 31 * result + (getDocId() != null ? getDocId().hashCode() : 0);
    // The final combination is delegated to AppUtils.combineInts, with the running value times 31,
    // the uri hash, 31 and this action's id.
    return AppUtils.combineInts(31 * result, getUri() != null ? getUri().hashCode() : 0, 31,
        R.id.action_baseAssignmentFragment_to_baseMiscFragment);
  }

  @Override
  public String toString() {
    // Unset keys print as null here, not as the defaults the destination receives.
    return "ActionBaseAssignmentFragmentToBaseMiscFragment(actionId=2131361893){"
        + "destinationType=" + getDestinationType()
        + ", type=" + getType()
        + ", toolbarTitle=" + getToolbarTitle()
        + ", questionFor=" + getQuestionFor()
        + ", docId=" + getDocId()
        + ", uri=" + getUri()
        + "}";
  }
}
