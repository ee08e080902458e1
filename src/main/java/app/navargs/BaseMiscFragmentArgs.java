/*
 * Rebuilds the misc screen's six arguments from its Bundle, reading the keys and defaults that
 * ActionBaseAssignmentToBaseMisc and ActionBaseHomeToBaseMisc write. fromBundle fills every key of
 * a new instance's map, taking either the Bundle value or the default. A key that is present but
 * null is rejected. Getters then read that map, and equals, hashCode and toString use the same
 * values. An instance made with the plain constructor has an empty map, so every getter on it
 * returns null.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType;
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType;
import com.midavel.theteachingapp.enums.BaseMiscDestinations;

import java.io.Serializable;
import java.util.HashMap;

public final class BaseMiscFragmentArgs implements NavArgs {
  /**
   * fromBundle fills all six keys, so for instances it builds, the presence checks in equals
   * always agree and only the values decide.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static BaseMiscFragmentArgs fromBundle(Bundle bundle) {
    BaseMiscFragmentArgs __result = new BaseMiscFragmentArgs();
    // Set before any read, so that Parcelable or Serializable values of app classes can be
    // resolved with this class's loader.
    bundle.setClassLoader(BaseMiscFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("destination_type")) {
      // The class check comes before the read. A class implementing neither interface throws
      // UnsupportedOperationException even when the Bundle holds a value.
      if (Parcelable.class.isAssignableFrom(BaseMiscDestinations.class) || Serializable.class.isAssignableFrom(BaseMiscDestinations.class)) {
        BaseMiscDestinations destinationType = (BaseMiscDestinations) bundle.get("destination_type");
        // A key that exists but maps to null is an error. A key that is absent falls back to
        // LIVE_CLASS below.
        if (destinationType == null) {
          throw new IllegalArgumentException("Argument \"destination_type\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("destination_type", destinationType);
      } else {
        throw new UnsupportedOperationException(BaseMiscDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("destination_type", BaseMiscDestinations.LIVE_CLASS);
    }
    if (bundle.containsKey("type")) {
      if (Parcelable.class.isAssignableFrom(ProfileDetailType.class) || Serializable.class.isAssignableFrom(ProfileDetailType.class)) {
        ProfileDetailType type = (ProfileDetailType) bundle.get("type");
        if (type == null) {
          throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("type", type);
      } else {
        throw new UnsupportedOperationException(ProfileDetailType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("type", ProfileDetailType.ABOUT);
    }
    if (bundle.containsKey("toolbar_title")) {
      String toolbarTitle;
      // getString yields null when the stored value is null, and the next check turns that into
      // IllegalArgumentException.
      toolbarTitle = bundle.getString("toolbar_title");
      if (toolbarTitle == null) {
        throw new IllegalArgumentException("Argument \"toolbar_title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("toolbar_title", toolbarTitle);
    } else {
      // A missing title gives a single space, while a missing docId or uri gives the empty string.
      __result.arguments.put("toolbar_title", " ");
    }
    if (bundle.containsKey("questionFor")) {
      if (Parcelable.class.isAssignableFrom(QuestionsType.class) || Serializable.class.isAssignableFrom(QuestionsType.class)) {
        QuestionsType questionFor = (QuestionsType) bundle.get("questionFor");
        if (questionFor == null) {
          throw new IllegalArgumentException("Argument \"questionFor\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("questionFor", questionFor);
      } else {
        throw new UnsupportedOperationException(QuestionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("questionFor", QuestionsType.study_material);
    }
    if (bundle.containsKey("docId")) {
      String docId;
      docId = bundle.getString("docId");
      if (docId == null) {
        throw new IllegalArgumentException("Argument \"docId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("docId", docId);
    } else {
      __result.arguments.put("docId", "");
    }
    if (bundle.containsKey("uri")) {
      String uri;
      uri = bundle.getString("uri");
      if (uri == null) {
        throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("uri", uri);
    } else {
      __result.arguments.put("uri", "");
    }
    // For a Bundle holding only docId "abc", the result has destination LIVE_CLASS, type ABOUT,
    // title " ", questionFor study_material, docId "abc" and uri "".
    return __result;
  }

  @SuppressWarnings("unchecked")
  public BaseMiscDestinations getDestinationType() {
    // On an instance from fromBundle this is the Bundle value or LIVE_CLASS; on one made with the
    // constructor it is null.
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
    BaseMiscFragmentArgs that = (BaseMiscFragmentArgs) object;
    // Keys are compared in a fixed order, presence before value, and the method returns at the
    // first difference.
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
    // Starts at 1 and folds six hashes as 31 * result + hash, with 0 for null. For example, a
    // constructor-made instance with all values null hashes to 31^6 = 887503681, which still fits
    // in an int.
    result = 31 * result + (getDestinationType() != null ? getDestinationType().hashCode() : 0);
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
    result = 31 * result + (getQuestionFor() != null ? getQuestionFor().hashCode() : 0);
    result = 31 * result + (getDocId() != null ? getDocId().hashCode() : 0);
    result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the current values in key order, with no action id because this is the receiving side.
    return "BaseMiscFragmentArgs{"
        + "destinationType=" + getDestinationType()
        + ", type=" + getType()
        + ", toolbarTitle=" + getToolbarTitle()
        + ", questionFor=" + getQuestionFor()
        + ", docId=" + getDocId()
        + ", uri=" + getUri()
        + "}";
  }
}
