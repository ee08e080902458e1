/*
 * Describes a navigation action that carries a required coming type and a "test_id" key set to
 * null. The constructor seeds the public map. getArguments writes "test_id" and "coming_type" into
 * a Bundle, storing the coming type as Serializable or Parcelable by the class
 * ManualTestComingTypes. ManualTestMakingArgs.fromBundle requires both of these keys. equals,
 * hashCode and toString read the same map.
 */
package app.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.AppUtils;
import androidx.navigation.NavDirections;
import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionTestDetailEnteringFragmentToManualTestMaking implements NavDirections {
  /**
   * Public and mutable; a caller can put a real test id here after construction, and getArguments
   * will then write it instead of null.
   */
  public final HashMap arguments = new HashMap();

  @SuppressLint("ResourceType")
  public ActionTestDetailEnteringFragmentToManualTestMaking(ManualTestComingTypes comingType) {
    // Putting null keeps the key present, so getArguments always writes a "test_id" key, with a null
    // value. ManualTestMakingArgs.fromBundle throws when that key is missing.
    this.arguments.put("test_id", null);
    if (comingType == null) {
      throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
    } else {
      this.arguments.put("coming_type", comingType);
    }
  }

  @SuppressLint("ResourceType")
  @NonNull
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    if (this.arguments.containsKey("test_id")) {
      String testId = (String)this.arguments.get("test_id");
      bundle.putString("test_id", testId);
    }

    if (this.arguments.containsKey("coming_type")) {
      Object comingType = (ManualTestComingTypes)this.arguments.get("coming_type");
      // The declared class, not the value, picks the storage, and an enum passes the Serializable
      // test. ManualTestMakingArgs.fromBundle accepts either form because it reads the value with
      // bundle.get.
      if (!Parcelable.class.isAssignableFrom(ManualTestComingTypes.class) && comingType != null) {
        if (Serializable.class.isAssignableFrom(ManualTestComingTypes.class)) {
          bundle.putSerializable("coming_type", (Serializable) Serializable.class.cast(comingType));
        } else {
          String className = ManualTestComingTypes.class.getName();
          throw new UnsupportedOperationException(className + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Reached when the class is Parcelable or the value is null. Since the constructor rejects
        // null, a null here comes only from a later change to the public map.
        bundle.putParcelable("coming_type", (Parcelable) Parcelable.class.cast(comingType));
      }
    }

    return bundle;
  }

  public int getActionId() {
    return R.id.action_testDetailEnteringFragment_to_manualTestMaking;
  }

  @Nullable
  public String getTestId() {
    // After construction alone this is null, because the constructor stores null under "test_id".
    return (String)this.arguments.get("test_id");
  }

  @NonNull
  public ManualTestComingTypes getComingType() {
    return (ManualTestComingTypes)this.arguments.get("coming_type");
  }

  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    } else if (object != null && this.getClass() == object.getClass()) {
      ActionTestDetailEnteringFragmentToManualTestMaking that = (ActionTestDetailEnteringFragmentToManualTestMaking)object;
      HashMap ownArguments = this.arguments;
      // Presence is compared first, so an instance whose map had "test_id" removed is unequal to a
      // freshly built one, even though both return a null test id.
      if (ownArguments.containsKey("test_id") != that.arguments.containsKey("test_id")) {
        return false;
      } else if (this.getTestId() != null) {
        if (!this.getTestId().equals(that.getTestId())) {
          return false;
        }
      } else if (that.getTestId() != null) {
        return false;
      }

      ownArguments = this.arguments;
      if (ownArguments.containsKey("coming_type") != that.arguments.containsKey("coming_type")) {
        return false;
      } else if (this.getComingType() != null) {
        if (!this.getComingType().equals(that.getComingType())) {
          return false;
        }
      } else if (that.getComingType() != null) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // With the constructor's null test id, the first value passed to AppUtils.combineInts is (0 +
    // 31) * 31 = 961, followed by the coming type hash, 31 and the action id.
    return AppUtils.combineInts(((this.getTestId() != null ? this.getTestId().hashCode() : 0) + 31) * 31,
        this.getComingType() != null ? this.getComingType().hashCode() : 0, 31,
        R.id.action_testDetailEnteringFragment_to_manualTestMaking);
  }

  @NonNull
  public String toString() {
    int actionId = this.getActionId();
    return "ActionTestDetailEnteringFragmentToManualTestMaking(actionId=" + actionId + "){testId=" + this.getTestId() + ", comingType=" + this.getComingType() + "}";
  }
}
