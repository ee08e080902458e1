/*
 * Directions for one navigation action carrying a test id and a required coming type, both stored
 * by the constructor in the public arguments map. getArguments copies them into a Bundle and
 * chooses Parcelable or Serializable storage for the type, while equals, hashCode and toString
 * work over the same two keys.
 */
package app.test;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes;

import java.io.Serializable;
import java.util.HashMap;

import adapters.AppUtils;
import androidx.navigation.NavDirections;

public final class CompletedTestDetailsToManualTestMaking2Args implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * testId may be null and is stored as is; only comingType is checked.
     */
    public CompletedTestDetailsToManualTestMaking2Args(String testId, ManualTestComingTypes comingType) {
        this.arguments.put("test_id", testId);
        if (comingType == null) {
            throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("coming_type", comingType);
        }
    }

    public ManualTestComingTypes getComingType() {
        return (ManualTestComingTypes)this.arguments.get("coming_type");
    }

    @Override
    public int getActionId() {
        return R.id.action_completedTestDetails_to_manualTestMaking2;
    }

    public String getTestId() {
        return (String)this.arguments.get("test_id");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("test_id")) {
            // A null test id is still written, as a null string entry.
            bundle.putString("test_id", (String)this.arguments.get("test_id"));
        }

        if (this.arguments.containsKey("coming_type")) {
            ManualTestComingTypes comingType = (ManualTestComingTypes)this.arguments.get("coming_type");
            // Serializable storage is used only when the class is not Parcelable and the value is
            // non-null; a null value goes to putParcelable as null.
            if (!Parcelable.class.isAssignableFrom(ManualTestComingTypes.class) && comingType != null) {
                if (!Serializable.class.isAssignableFrom(ManualTestComingTypes.class)) {
                    // Depends on the class alone, so it throws on every call or on none.
                    throw new UnsupportedOperationException(ManualTestComingTypes.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("coming_type", (Serializable) Serializable.class.cast(comingType));
            } else {
                bundle.putParcelable("coming_type", (Parcelable) Parcelable.class.cast(comingType));
            }
        }

        return bundle;
    }

    public boolean equals(Object o) {
        CompletedTestDetailsToManualTestMaking2Args other;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            other = (CompletedTestDetailsToManualTestMaking2Args)o;
            // Presence is compared before value, so a missing key and a key mapped to null are
            // unequal.
            if (this.arguments.containsKey("test_id") != other.arguments.containsKey("test_id")) {
                return false;
            } else if (this.getTestId() != null ? this.getTestId().equals(other.getTestId()) : other.getTestId() == null) {
                if (this.arguments.containsKey("coming_type") != other.arguments.containsKey("coming_type")) {
                    return false;
                } else {
                    return this.getComingType() != null ? this.getComingType().equals(other.getComingType()) : other.getComingType() == null;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 31;
        int fieldHash;
        if (this.getTestId() != null) {
            fieldHash = this.getTestId().hashCode();
        } else {
            fieldHash = 0;
        }

        // With a null test id this gives (31 + 0) * 31 = 961 before the coming-type hash is
        // combined in.
        result = (result + fieldHash) * 31;
        if (this.getComingType() != null) {
            fieldHash = this.getComingType().hashCode();
        } else {
            fieldHash = 0;
        }

        // The coming_type hash and the action id from getActionId() are passed on to AppUtils.combineInts.
        return AppUtils.combineInts(result, fieldHash, 31, R.id.action_completedTestDetails_to_manualTestMaking2);
    }

    public String toString() {
        // The action id here is a literal in the text, not read from getActionId.
        return "ActionCompletedTestDetailsToManualTestMaking2(actionId=2131361932){" + "testId=" + this.getTestId() + ", comingType=" + this.getComingType() + "}";
    }


}
