/*
 * Navigation directions for the action action_studyMaterialTopicFragment_to_studyMaterialFragment,
 * carrying a material id, a StudyMaterialType and a subFolderCase flag in one map. The constructor
 * fills id and type. getArguments turns the map into the Bundle that navigation delivers, and its
 * keys id, type and subFolderCase are the ones StudyMaterialFragmentArgs.fromBundle reads back.
 * equals, hashCode and toString read through the same getters.
 */
package app.studymaterial;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToStudyMaterialArgs implements NavDirections {
    /**
     * Keyed by argument name. The map is public, so entries can also be added from outside;
     * subFolderCase is one example, since the constructor never sets it.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionToStudyMaterialArgs actionToStudyMaterialArgs = (ActionToStudyMaterialArgs) obj;
        // Each argument is compared in two steps: first whether both maps hold the key, then the
        // values, with null matching only null.
        if (this.arguments.containsKey("id") != actionToStudyMaterialArgs.arguments.containsKey("id")) {
            return false;
        }
        if (getId() != null) {
            if (!getId().equals(actionToStudyMaterialArgs.getId())) {
                return false;
            }
        } else if (actionToStudyMaterialArgs.getId() != null) {
            return false;
        }
        if (this.arguments.containsKey("type") != actionToStudyMaterialArgs.arguments.containsKey("type")) {
            return false;
        }
        if (getType() != null) {
            if (!getType().equals(actionToStudyMaterialArgs.getType())) {
                return false;
            }
        } else if (actionToStudyMaterialArgs.getType() != null) {
            return false;
        }
        if (this.arguments.containsKey("subFolderCase") != actionToStudyMaterialArgs.arguments.containsKey("subFolderCase")) {
            return false;
        }
        return getSubFolderCase() == actionToStudyMaterialArgs.getSubFolderCase();
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return R.id.action_studyMaterialTopicFragment_to_studyMaterialFragment;
    }

    @Override // androidx.navigation.NavDirections
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("id")) {
            bundle.putString("id", (String) this.arguments.get("id"));
        }
        if (this.arguments.containsKey("type")) {
            StudyMaterialType studyMaterialType = (StudyMaterialType) this.arguments.get("type");
            // A Parcelable type, or a null value, goes to putParcelable. A non-null value of a
            // type that is only Serializable goes to putSerializable, and any other type throws
            // UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(StudyMaterialType.class) && studyMaterialType != null) {
                if (Serializable.class.isAssignableFrom(StudyMaterialType.class)) {
                    bundle.putSerializable("type", (Serializable) Serializable.class.cast(studyMaterialType));
                } else {
                    throw new UnsupportedOperationException(StudyMaterialType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(studyMaterialType));
            }
        }
        if (this.arguments.containsKey("subFolderCase")) {
            bundle.putBoolean("subFolderCase", ((Boolean) this.arguments.get("subFolderCase")).booleanValue());
        } else {
            // A missing flag is written as false, the same default that
            // StudyMaterialFragmentArgs.fromBundle applies.
            bundle.putBoolean("subFolderCase", false);
        }
        return bundle;
    }

    @NonNull
    public String getId() {
        return (String) this.arguments.get("id");
    }

    public boolean getSubFolderCase() {
        // Boolean.TRUE.equals turns a missing or null entry into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(this.arguments.get("subFolderCase"));
    }

    @NonNull
    public StudyMaterialType getType() {
        return (StudyMaterialType) this.arguments.get("type");
    }

    @Override
    public int hashCode() {
        int i2;
        int i3;
        if (getId() != null) {
            i2 = getId().hashCode();
        } else {
            i2 = 0;
        }
        // Folds id, type, the flag and the action id together with multiplier 31, counting null as
        // 0. For example, id hash 1, type hash 2 and flag false give ((1+31)*31+2)*31 = 30814,
        // then (30814+0)*31 = 955234, plus the action id.
        int i4 = (i2 + 31) * 31;
        if (getType() != null) {
            i3 = getType().hashCode();
        } else {
            i3 = 0;
        }
        return (((i4 + i3) * 31 + (getSubFolderCase() ? 1 : 0)) * 31) + getActionId();
    }

    public String toString() {
        return "ActionStudyMaterialTopicFragmentToStudyMaterialFragment(actionId=" + getActionId() + "){id=" + getId() + ", type=" + getType() + ", subFolderCase=" + getSubFolderCase() + "}";
    }

    public ActionToStudyMaterialArgs(@NonNull String str, @NonNull StudyMaterialType studyMaterialType) {
        this.arguments.put("id", str);
        // A null type is rejected with IllegalArgumentException, while id is stored as given.
        // subFolderCase stays out of the map until someone adds it.
        if (studyMaterialType != null) {
            this.arguments.put("type", studyMaterialType);
            return;
        }
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
    }
}
