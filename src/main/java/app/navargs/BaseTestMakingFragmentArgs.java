/*
 * Reads the test making screen's arguments, destination and localTestKey, from a Bundle into a
 * map-backed holder. fromBundle applies a default for each missing key: DEFAULT for destination
 * and the text "null" for localTestKey. Getters, equals, hashCode and toString read the resulting
 * map.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;
import com.midavel.theteachingapp.enums.BaseTestPlatformDestinations;

import java.io.Serializable;
import java.util.HashMap;

public final class BaseTestMakingFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static BaseTestMakingFragmentArgs fromBundle(Bundle bundle) {
    BaseTestMakingFragmentArgs __result = new BaseTestMakingFragmentArgs();
    // The class loader must be set before reading so that custom types stored in the Bundle can be
    // restored.
    bundle.setClassLoader(BaseTestMakingFragmentArgs.class.getClassLoader());
    BaseTestPlatformDestinations destination;
    if (bundle.containsKey("destination")) {
      // The declared type is checked for Parcelable or Serializable before its value is read;
      // failing that throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(BaseTestPlatformDestinations.class)
          || Serializable.class.isAssignableFrom(BaseTestPlatformDestinations.class)) {
        destination = (BaseTestPlatformDestinations) bundle.get("destination");
      } else {
        throw new UnsupportedOperationException(BaseTestPlatformDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A destination key present with a null value is rejected, so after fromBundle
      // getDestination never returns null.
      if (destination == null) {
        throw new IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("destination", destination);
    } else {
      __result.arguments.put("destination", BaseTestPlatformDestinations.DEFAULT);
    }
    if (bundle.containsKey("localTestKey")) {
      String localTestKey;
      // Unlike destination, a present key with a null value is accepted here and stored as null.
      localTestKey = bundle.getString("localTestKey");
      __result.arguments.put("localTestKey", localTestKey);
    } else {
      // The default is the four-letter string "null", not a null reference, so a missing key and a
      // key holding null give different getLocalTestKey results and unequal instances.
      __result.arguments.put("localTestKey", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public BaseTestPlatformDestinations getDestination() {
    return (BaseTestPlatformDestinations) arguments.get("destination");
  }

  @SuppressWarnings("unchecked")
  public String getLocalTestKey() {
    return (String) arguments.get("localTestKey");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BaseTestMakingFragmentArgs that = (BaseTestMakingFragmentArgs) object;
    // Presence of each key is compared before its value, matching the map contents exactly.
    if (arguments.containsKey("destination") != that.arguments.containsKey("destination")) {
      return false;
    }
    if (getDestination() != null ? !getDestination().equals(that.getDestination()) : that.getDestination() != null) {
      return false;
    }
    if (arguments.containsKey("localTestKey") != that.arguments.containsKey("localTestKey")) {
      return false;
    }
    if (getLocalTestKey() != null ? !getLocalTestKey().equals(that.getLocalTestKey()) : that.getLocalTestKey() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines both values with a multiplier of 31, using 0 for null.
    result = 31 * result + (getDestination() != null ? getDestination().hashCode() : 0);
    result = 31 * result + (getLocalTestKey() != null ? getLocalTestKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BaseTestMakingFragmentArgs{"
        + "destination=" + getDestination()
        + ", localTestKey=" + getLocalTestKey()
        + "}";
  }
}
