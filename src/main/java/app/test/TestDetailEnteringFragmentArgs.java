/*
 * Reads the test detail entry screen's arguments out of a navigation Bundle. fromBundle requires a
 * non-null "testType" and treats "draftedTestID" as optional, then stores both in a public map.
 * The getters, equals, hashCode and toString use that map. A missing or null testType, or a
 * TestMakingType class that is neither Parcelable nor Serializable, ends in an exception.
 */
package app.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType;

import java.io.Serializable;
import java.util.HashMap;

public final class TestDetailEnteringFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @SuppressLint("ResourceType")
  @NonNull
  public static TestDetailEnteringFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TestDetailEnteringFragmentArgs __result = new TestDetailEnteringFragmentArgs();
    // Sets the loader used when the Bundle unmarshals the TestMakingType value read below.
    bundle.setClassLoader(TestDetailEnteringFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("testType")) {
      TestMakingType testType;
      // The class check comes before the value is read, so an unsupported class throws even when
      // the bundle holds a valid-looking value.
      if (Parcelable.class.isAssignableFrom(TestMakingType.class) || Serializable.class.isAssignableFrom(TestMakingType.class)) {
        testType = (TestMakingType) bundle.get("testType");
      } else {
        throw new UnsupportedOperationException(TestMakingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (testType == null) {
        throw new IllegalArgumentException("Argument \"testType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("testType", testType);
    } else {
      throw new IllegalArgumentException("Required argument \"testType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("draftedTestID")) {
      String draftedTestID;
      // A present key mapped to null stores null here; this is the only way getDraftedTestId
      // returns null after fromBundle.
      draftedTestID = bundle.getString("draftedTestID");
      __result.arguments.put("draftedTestID", draftedTestID);
    } else {
      // The default is the four-character string "null", not a null reference, so a missing draft
      // reads back as that text.
      __result.arguments.put("draftedTestID", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TestMakingType getTestType() {
    return (TestMakingType) arguments.get("testType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDraftedTestId() {
    return (String) arguments.get("draftedTestID");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TestDetailEnteringFragmentArgs that = (TestDetailEnteringFragmentArgs) object;
    if (arguments.containsKey("testType") != that.arguments.containsKey("testType")) {
      return false;
    }
    if (getTestType() != null ? !getTestType().equals(that.getTestType()) : that.getTestType() != null) {
      return false;
    }
    if (arguments.containsKey("draftedTestID") != that.arguments.containsKey("draftedTestID")) {
      return false;
    }
    if (getDraftedTestId() != null ? !getDraftedTestId().equals(that.getDraftedTestId()) : that.getDraftedTestId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the two values in order; with both null the result is 31 * (31 * 1 + 0) + 0 = 961. No
    // action id takes part.
    result = 31 * result + (getTestType() != null ? getTestType().hashCode() : 0);
    result = 31 * result + (getDraftedTestId() != null ? getDraftedTestId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TestDetailEnteringFragmentArgs{"
        + "testType=" + getTestType()
        + ", draftedTestID=" + getDraftedTestId()
        + "}";
  }
}
