/*
 * Reads the test screen's arguments from a navigation Bundle. "type" is optional and falls back to
 * "test", while "test_id" is required and must be non-null. The values go into a public map read
 * by the getters, equals, hashCode and toString.
 * ActionCompletedTestDetailsToTestFragment.getArguments writes both keys, using the same "test"
 * default.
 */
package app.test;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class TestFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @SuppressLint("ResourceType")
  @NonNull
  public static TestFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TestFragmentArgs __result = new TestFragmentArgs();
    bundle.setClassLoader(TestFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      // Unlike a missing key, a key present with a null value throws here rather than falling back
      // to "test".
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      __result.arguments.put("type", "test");
    }
    if (bundle.containsKey("test_id")) {
      String testId;
      testId = bundle.getString("test_id");
      // A present key holding null fails here, so the test id getter can return null only if the
      // public map is changed after fromBundle.
      if (testId == null) {
        throw new IllegalArgumentException("Argument \"test_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("test_id", testId);
    } else {
      throw new IllegalArgumentException("Required argument \"test_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getType() {
    return (String) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTestId() {
    return (String) arguments.get("test_id");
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
    TestFragmentArgs that = (TestFragmentArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("test_id") != that.arguments.containsKey("test_id")) {
      return false;
    }
    if (getTestId() != null ? !getTestId().equals(that.getTestId()) : that.getTestId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Computes 31 * (31 + typeHash) + testIdHash, with 0 for nulls; for the default type "test"
    // the type hash is that string's hashCode.
    int result = 1;
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getTestId() != null ? getTestId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TestFragmentArgs{"
        + "type=" + getType()
        + ", testId=" + getTestId()
        + "}";
  }
}
