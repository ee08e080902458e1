/*
 * Describes the navigation action from the study material screen to the misc screen, carrying the
 * same six arguments. There is no setter, so values enter only through the public arguments map.
 * getArguments fills gaps with fixed defaults when building the Bundle, while getters, equals,
 * hashCode and toString work on the raw map contents.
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

public final class ActionBaseStudyMaterialFragmentToBaseMiscFragment implements NavDirections {
  /**
   * Filled by callers directly; each key's value must match the type its getter casts to, or
   * reading it throws ClassCastException.
   */
  public final HashMap arguments = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    // Each call allocates a separate Bundle, so changes to the map after this call do not affect
    // Bundles already returned.
    Bundle __result = new Bundle();
    if (arguments.containsKey("destination_type")) {
      BaseMiscDestinations destinationType = (BaseMiscDestinations) arguments.get("destination_type");
      // The Parcelable test runs first, and a stored null always lands here, producing a null
      // entry instead of the default.
      if (Parcelable.class.isAssignableFrom(BaseMiscDestinations.class) || destinationType == null) {
        __result.putParcelable("destination_type", Parcelable.class.cast(destinationType));
      } else if (Serializable.class.isAssignableFrom(BaseMiscDestinations.class)) {
        __result.putSerializable("destination_type", Serializable.class.cast(destinationType));
      } else {
        // Thrown from the type's declaration, not from its value, so any instance of such a type
        // fails the same way.
        throw new UnsupportedOperationException(BaseMiscDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("destination_type", (BaseMiscDestinations.LIVE_CLASS));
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
      // Missing type defaults to ABOUT, just as missing destination_type defaults to LIVE_CLASS
      // above.
      __result.putSerializable("type", (ProfileDetailType.ABOUT));
    }
    if (arguments.containsKey("toolbar_title")) {
      __result.putString("toolbar_title", (String) arguments.get("toolbar_title"));
    } else {
      // A single space here, unlike the empty strings used for docId and uri.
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
      __result.putSerializable("questionFor", (QuestionsType.study_material));
    }
    if (arguments.containsKey("docId")) {
      __result.putString("docId", (String) arguments.get("docId"));
    } else {
      __result.putString("docId", "");
    }
    if (arguments.containsKey("uri")) {
      __result.putString("uri", (String) arguments.get("uri"));
    } else {
      __result.putString("uri", "");
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // Identifies this action in the navigation graph and is also mixed into hashCode.
    return R.id.action_baseStudyMaterialFragment_to_baseMiscFragment;
  }

  @SuppressWarnings("unchecked")
  public BaseMiscDestinations getDestinationType() {
    // Reads the map without defaults, so this is null when the key was never put.
    return (BaseMiscDestinations) arguments.get("destination_type");
  }

  @SuppressWarnings("unchecked")
  public ProfileDetailType getType() {
    return (ProfileDetailType) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public String getToolbarTitle() {
    return (String) arguments.get("toolbar_title");
  }

  @SuppressWarnings("unchecked")
  public QuestionsType getQuestionFor() {
    return (QuestionsType) arguments.get("questionFor");
  }

  @SuppressWarnings("unchecked")
  public String getDocId() {
    return (String) arguments.get("docId");
  }

  @SuppressWarnings("unchecked")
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
    ActionBaseStudyMaterialFragmentToBaseMiscFragment that = (ActionBaseStudyMaterialFragmentToBaseMiscFragment) object;
    // Each key is checked for presence and then for value, so an entry holding null is not equal
    // to an absent entry.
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
    // Uses 31-based accumulation over the first five getters, with 0 standing in for null.
    result = 31 * result + (getDestinationType() != null ? getDestinationType().hashCode() : 0);
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
    result = 31 * result + (getQuestionFor() != null ? getQuestionFor().hashCode() : 0);
    result = 31 * result + (getDocId() != null ? getDocId().hashCode() : 0);
    // The last step combines the uri hash with the action id through AppUtils.combineInts.
    return AppUtils.combineInts(31 * result, getUri() != null ? getUri().hashCode() : 0, 31,
        R.id.action_baseStudyMaterialFragment_to_baseMiscFragment);
  }

  @Override
  public String toString() {
    // The label hard-codes the action id as a literal rather than reading the R constant.
    return "ActionBaseStudyMaterialFragmentToBaseMiscFragment(actionId=2131361916){"
        + "destinationType=" + getDestinationType()
        + ", type=" + getType()
        + ", toolbarTitle=" + getToolbarTitle()
        + ", questionFor=" + getQuestionFor()
        + ", docId=" + getDocId()
        + ", uri=" + getUri()
        + "}";
  }
}
