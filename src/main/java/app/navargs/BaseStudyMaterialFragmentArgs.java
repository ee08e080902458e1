/*
 * Reads the study material screen's single argument, materialType, from a Bundle into a map-backed
 * holder. fromBundle substitutes COMMON when the key is absent and rejects an explicit null.
 * getMaterialType, equals, hashCode and toString all read the stored value.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType;

import java.io.Serializable;
import java.util.HashMap;

public final class BaseStudyMaterialFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static BaseStudyMaterialFragmentArgs fromBundle(Bundle bundle) {
    BaseStudyMaterialFragmentArgs __result = new BaseStudyMaterialFragmentArgs();
    // Sets the class loader before any read so that custom types in the Bundle can be
    // unmarshalled.
    bundle.setClassLoader(BaseStudyMaterialFragmentArgs.class.getClassLoader());
    StudyMaterialOpeningType materialType;
    if (bundle.containsKey("materialType")) {
      // The type test is made on the declared class before reading, so unsupported types fail even
      // when the value is present.
      if (Parcelable.class.isAssignableFrom(StudyMaterialOpeningType.class)
          || Serializable.class.isAssignableFrom(StudyMaterialOpeningType.class)) {
        materialType = (StudyMaterialOpeningType) bundle.get("materialType");
      } else {
        throw new UnsupportedOperationException(StudyMaterialOpeningType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but mapped to null is an error, while a missing key falls back to
      // COMMON; after fromBundle the value is therefore never null.
      if (materialType == null) {
        throw new IllegalArgumentException("Argument \"materialType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("materialType", materialType);
    } else {
      __result.arguments.put("materialType", StudyMaterialOpeningType.COMMON);
    }
    return __result;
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
    BaseStudyMaterialFragmentArgs that = (BaseStudyMaterialFragmentArgs) object;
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
    int result = 1;
    // A single 31-based step over the stored value, with 0 for null.
    result = 31 * result + (getMaterialType() != null ? getMaterialType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BaseStudyMaterialFragmentArgs{"
        + "materialType=" + getMaterialType()
        + "}";
  }
}
