/*
 * Carries a required test id and coming type for one navigation action. The constructor rejects
 * null for either value and stores both in a public map. getArguments copies them into a Bundle,
 * adds a "student_id" entry, and picks putParcelable or putSerializable for the coming type from
 * its declared class. getActionId identifies the action, and equals, hashCode and toString
 * compare, hash and print the same map entries.
 */
package app.test;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.AppUtils;
import androidx.navigation.NavDirections;
import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionTestFragmentToResultFragment implements NavDirections {
  /**
   * Public and mutable, so "student_id" can only be given a real value by putting it here
   * directly; the constructor has no parameter for it.
   */
  public final HashMap arguments = new HashMap();

  /**
   * test_id is checked and stored before coming_type, so a null test id throws first even when
   * coming_type is also null.
   */
  public ActionTestFragmentToResultFragment(@NonNull String testId, @NonNull ResultComingType comingType) {
    if (testId == null) {
      throw new IllegalArgumentException("Argument \"test_id\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("test_id", testId);
    if (comingType == null) {
      throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("coming_type", comingType);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("test_id")) {
      String testId = (String) arguments.get("test_id");
      __outBundle.putString("test_id", testId);
    }
    if (arguments.containsKey("student_id")) {
      String studentId = (String) arguments.get("student_id");
      __outBundle.putString("student_id", studentId);
    } else {
      __outBundle.putString("student_id", "null");
    }
    if (arguments.containsKey("coming_type")) {
      ResultComingType comingType = (ResultComingType) arguments.get("coming_type");
      // The test is on the declared class ResultComingType. A Parcelable class or a null value
      // goes to putParcelable, a Serializable class such as any enum goes to putSerializable, and
      // any other class throws.
      if (Parcelable.class.isAssignableFrom(ResultComingType.class) || comingType == null) {
        __outBundle.putParcelable("coming_type", (Parcelable) Parcelable.class.cast(comingType));
      } else if (Serializable.class.isAssignableFrom(ResultComingType.class)) {
        __outBundle.putSerializable("coming_type", (Serializable) Serializable.class.cast(comingType));
      } else {
        throw new UnsupportedOperationException(ResultComingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int getActionId() {
    return R.id.action_testFragment_to_resultFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTestId() {
    return (String) arguments.get("test_id");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getStudentId() {
    // This is null unless a caller puts "student_id" into the public map, and getArguments writes
    // "null" in that case.
    return (String) arguments.get("student_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ResultComingType getComingType() {
    // Non-null after construction because the constructor refuses null, unless the public map is
    // changed afterwards.
    return (ResultComingType) arguments.get("coming_type");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionTestFragmentToResultFragment that = (ActionTestFragmentToResultFragment) object;
    // Presence is checked before value for each key, so a map holding "student_id" mapped to null
    // is unequal to one without that key, though getStudentId returns null for both.
    if (arguments.containsKey("test_id") != that.arguments.containsKey("test_id")) {
      return false;
    }
    if (getTestId() != null ? !getTestId().equals(that.getTestId()) : that.getTestId() != null) {
      return false;
    }
    if (arguments.containsKey("student_id") != that.arguments.containsKey("student_id")) {
      return false;
    }
    if (getStudentId() != null ? !getStudentId().equals(that.getStudentId()) : that.getStudentId() != null) {
      return false;
    }
    if (arguments.containsKey("coming_type") != that.arguments.containsKey("coming_type")) {
      return false;
    }
    if (getComingType() != null ? !getComingType().equals(that.getComingType()) : that.getComingType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With only the constructor's entries the student id hash is 0, so the first value is
    // ((testHash + 31) * 31) * 31. For a test id whose hash is 1 that is 32 * 31 * 31 = 30752.
    return AppUtils.combineInts((((getTestId() != null ? getTestId().hashCode() : 0) + 31) * 31
            + (getStudentId() != null ? getStudentId().hashCode() : 0)) * 31,
        getComingType() != null ? getComingType().hashCode() : 0, 31, R.id.action_testFragment_to_resultFragment);
  }

  @Override
  public String toString() {
    return "ActionTestFragmentToResultFragment(actionId=" + getActionId() + "){"
        + "testId=" + getTestId()
        + ", studentId=" + getStudentId()
        + ", comingType=" + getComingType()
        + "}";
  }
}
