/*
 * Rebuilds the study-material screen's arguments from a navigation Bundle: a required non-null id
 * and StudyMaterialType, and a subFolderCase flag that defaults to false. It reads back the bundle
 * that ActionToStudyMaterialArgs.getArguments writes, using the same three keys. equals, hashCode
 * and toString work through the getters, which assume fromBundle filled the map.
 */
package app.studymaterial;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType;

import java.io.Serializable;
import java.util.HashMap;

public final class StudyMaterialFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static StudyMaterialFragmentArgs fromBundle(@NonNull Bundle bundle) {
        StudyMaterialFragmentArgs studyMaterialFragmentArgs = new StudyMaterialFragmentArgs();
        // The class loader is set before any get, so the bundle can unmarshal the app's
        // StudyMaterialType.
        bundle.setClassLoader(StudyMaterialFragmentArgs.class.getClassLoader());
        // id is checked before type. A missing key or a null value throws
        // IllegalArgumentException, and only the first missing argument is reported.
        if (bundle.containsKey("id")) {
            String string = bundle.getString("id");
            if (string != null) {
                studyMaterialFragmentArgs.arguments.put("id", string);
                if (bundle.containsKey("type")) {
                    // This tests the StudyMaterialType class, not the stored value; a type that is
                    // neither Parcelable nor Serializable throws UnsupportedOperationException.
                    if (Parcelable.class.isAssignableFrom(StudyMaterialType.class) || Serializable.class.isAssignableFrom(StudyMaterialType.class)) {
                        StudyMaterialType studyMaterialType = (StudyMaterialType) bundle.get("type");
                        if (studyMaterialType != null) {
                            studyMaterialFragmentArgs.arguments.put("type", studyMaterialType);
                        } else {
                            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        throw new UnsupportedOperationException(StudyMaterialType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
                }
                if (bundle.containsKey("subFolderCase")) {
                    // Bundle.getBoolean is used only when the key exists; otherwise FALSE is
                    // stored, so every map built here holds the flag.
                    studyMaterialFragmentArgs.arguments.put("subFolderCase", Boolean.valueOf(bundle.getBoolean("subFolderCase")));
                } else {
                    studyMaterialFragmentArgs.arguments.put("subFolderCase", Boolean.FALSE);
                }
                return studyMaterialFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StudyMaterialFragmentArgs studyMaterialFragmentArgs = (StudyMaterialFragmentArgs) obj;
        // Arguments are compared by key presence, then by value with null equal only to null, and
        // finally the flag as a boolean.
        if (this.arguments.containsKey("id") != studyMaterialFragmentArgs.arguments.containsKey("id")) {
            return false;
        }
        if (getId() != null) {
            if (!getId().equals(studyMaterialFragmentArgs.getId())) {
                return false;
            }
        } else if (studyMaterialFragmentArgs.getId() != null) {
            return false;
        }
        if (this.arguments.containsKey("type") != studyMaterialFragmentArgs.arguments.containsKey("type")) {
            return false;
        }
        if (getType() != null) {
            if (!getType().equals(studyMaterialFragmentArgs.getType())) {
                return false;
            }
        } else if (studyMaterialFragmentArgs.getType() != null) {
            return false;
        }
        if (this.arguments.containsKey("subFolderCase") != studyMaterialFragmentArgs.arguments.containsKey("subFolderCase")) {
            return false;
        }
        return getSubFolderCase() == studyMaterialFragmentArgs.getSubFolderCase();
    }

    @NonNull
    public String getId() {
        return (String) this.arguments.get("id");
    }

    public boolean getSubFolderCase() {
        // Unlike ActionToStudyMaterialArgs, this unboxes directly and throws NullPointerException
        // if the key is missing, which fromBundle rules out.
        return ((Boolean) this.arguments.get("subFolderCase")).booleanValue();
    }

    @NonNull
    public StudyMaterialType getType() {
        return (StudyMaterialType) this.arguments.get("type");
    }

    public int hashCode() {
        int i2;
        int i3;
        if (getId() != null) {
            i2 = getId().hashCode();
        } else {
            i2 = 0;
        }
        // Hashes id, type and flag with multiplier 31, counting null as 0: id hash 1, type hash 2
        // and flag true give ((1+31)*31+2)*31 + 1 = 30815. No action id is included.
        int i4 = (i2 + 31) * 31;
        if (getType() != null) {
            i3 = getType().hashCode();
        } else {
            i3 = 0;
        }
        return (getSubFolderCase() ? 1 : 0) + ((i4 + i3) * 31);
    }

    public String toString() {
        return "StudyMaterialFragmentArgs{id=" + getId() + ", type=" + getType() + ", subFolderCase=" + getSubFolderCase() + "}";
    }
}
