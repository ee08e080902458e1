/*
 * Describes the navigation action from the home fragment to the study material screen, carrying
 * one materialType argument. The value sits in a map and is copied into a fresh Bundle by
 * getArguments, which sends COMMON when nothing is stored. There is no setter in this class, so
 * the map is filled only by code writing to the public field.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import adapters.AppUtils;
import androidx.navigation.NavDirections;
import com.midavel.learningapp.R;
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionBaseHomeToBaseStudyMaterial implements NavDirections {
  public final HashMap arguments = new HashMap();

  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("materialType")) {
      StudyMaterialOpeningType materialType = (StudyMaterialOpeningType) arguments.get("materialType");
      // A value whose class implements Parcelable, or a null value, is stored as a Parcelable.
      // Otherwise the class must be Serializable, or the call throws
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(StudyMaterialOpeningType.class) || materialType == null) {
        __result.putParcelable("materialType", Parcelable.class.cast(materialType));
      } else if (Serializable.class.isAssignableFrom(StudyMaterialOpeningType.class)) {
        __result.putSerializable("materialType", Serializable.class.cast(materialType));
      } else {
        throw new UnsupportedOperationException(StudyMaterialOpeningType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // The map is not updated here, so getMaterialType still returns null after the Bundle has
      // received COMMON.
      __result.putSerializable("materialType", StudyMaterialOpeningType.COMMON);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_baseHomeFragment_to_baseStudyMaterialFragment;
  }

  @SuppressWarnings("unchecked")
  public StudyMaterialOpeningType getMaterialType() {
    return (StudyMaterialOpeningType) arguments.get("materialType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionBaseHomeToBaseStudyMaterial that = (ActionBaseHomeToBaseStudyMaterial) object;
    // An unset materialType and one set to COMMON give the same Bundle but are unequal, because
    // presence is compared first.
    if (arguments.containsKey("materialType") != that.arguments.containsKey("materialType")) {
      return false;
    }
    if (getMaterialType() != null ? !getMaterialType().equals(that.getMaterialType()) : that.getMaterialType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // There is no running fold here: the material type's hash, or 0 for null, goes to
    // AppUtils.combineInts together with 31, 31 and the action id.
    return AppUtils.combineInts(getMaterialType() != null ? getMaterialType().hashCode() : 0, 31, 31,
        R.id.action_baseHomeFragment_to_baseStudyMaterialFragment);
  }

  @Override
  public String toString() {
    return "ActionBaseHomeFragmentToBaseStudyMaterialFragment(actionId=2131361900){"
        + "materialType=" + getMaterialType()
        + "}";
  }
}
