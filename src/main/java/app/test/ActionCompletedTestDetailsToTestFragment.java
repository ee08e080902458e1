/*
 * Describes one navigation action as a NavDirections value. The constructor stores a required test
 * id in a public argument map, and getArguments copies that map into a Bundle, writing "type" as
 * "test" when the map has no such key. The bundle's "type" and "test_id" keys are the ones
 * TestFragmentArgs.fromBundle reads. equals, hashCode and toString all read the same map.
 */
package app.test;

import android.os.Bundle;

import androidx.annotation.NonNull;

import adapters.AppUtils;
import androidx.navigation.NavDirections;
import com.midavel.learningapp.R;

import java.util.HashMap;

public final class ActionCompletedTestDetailsToTestFragment implements NavDirections {
  /**
   * Holds argument values by key; it is public and mutable, so a caller can put "type" after
   * construction to replace the "test" default.
   */
  public final HashMap arguments = new HashMap();

  public ActionCompletedTestDetailsToTestFragment(@NonNull String testId) {
    if (testId == null) {
      throw new IllegalArgumentException("Argument \"test_id\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("test_id", testId);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    // With only the constructor's entry, the bundle still gets both keys because a missing "type"
    // becomes "test".
    if (arguments.containsKey("type")) {
      String type = (String) arguments.get("type");
      __outBundle.putString("type", type);
    } else {
      __outBundle.putString("type", "test");
    }
    if (arguments.containsKey("test_id")) {
      String testId = (String) arguments.get("test_id");
      __outBundle.putString("test_id", testId);
    }
    return __outBundle;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int getActionId() {
    return R.id.action_completedTestDetails_to_testFragment;
  }

  /**
   * Returns null when "type" was never put in the map, even though getArguments writes "test" in
   * that case.
   */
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionCompletedTestDetailsToTestFragment that = (ActionCompletedTestDetailsToTestFragment) object;
    // Key presence is compared before values, so a map holding "type" mapped to null differs from
    // one without "type", though both getters return null.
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
    // With no type, the first value passed to AppUtils.combineInts is (0 + 31) * 31 = 961,
    // followed by the test id hash, 31 and the action id.
    return AppUtils.combineInts(((getType() != null ? getType().hashCode() : 0) + 31) * 31,
        getTestId() != null ? getTestId().hashCode() : 0, 31, R.id.action_completedTestDetails_to_testFragment);
  }

  @Override
  public String toString() {
    return "ActionCompletedTestDetailsToTestFragment(actionId=" + getActionId() + "){"
        + "type=" + getType()
        + ", testId=" + getTestId()
        + "}";
  }
}
