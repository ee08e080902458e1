/*
 * Navigation action that carries a test id and a ManualTestComingTypes value to the destination
 * identified by R.id.action_testListFragment_to_manualTestMaking2. The constructor fills the
 * arguments map and the getters read it back by key. getArguments copies the entries into a
 * Bundle, while equals and hashCode compare the map values plus the action id.
 */
package app.test.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToManualTestMakingAction implements NavDirections {
    /**
     * Raw map keyed by the argument names "test_id" and "coming_type"; it is public and mutable,
     * and every other method reads values from it rather than from fields.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Only coming_type is checked for null; test_id is stored first without a check, so a null
     * test id is kept and later written to the Bundle as a null string.
     */
    public ToManualTestMakingAction(String str, ManualTestComingTypes manualTestComingTypes) {
        this.arguments.put("test_id", str);
        if (manualTestComingTypes == null) {
            throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("coming_type", manualTestComingTypes);
    }

    public final ManualTestComingTypes getComingType() {
        return (ManualTestComingTypes) this.arguments.get("coming_type");
    }

    @Override
    public final int getActionId() {
        return R.id.action_testListFragment_to_manualTestMaking2;
    }

    public final String getTestId() {
        return (String) this.arguments.get("test_id");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("test_id")) {
            bundle.putString("test_id", (String) this.arguments.get("test_id"));
        }
        if (this.arguments.containsKey("coming_type")) {
            ManualTestComingTypes manualTestComingTypes = (ManualTestComingTypes) this.arguments.get("coming_type");
            // Picks the Bundle writer from the declared class, not from the value. A null value
            // also takes the Parcelable path. Enums implement Serializable, so an enum type
            // reaches the second branch, and a type that is neither makes getArguments throw.
            if (Parcelable.class.isAssignableFrom(ManualTestComingTypes.class) || manualTestComingTypes == null) {
                bundle.putParcelable("coming_type", (Parcelable) Parcelable.class.cast(manualTestComingTypes));
            } else if (Serializable.class.isAssignableFrom(ManualTestComingTypes.class)) {
                bundle.putSerializable("coming_type", (Serializable) Serializable.class.cast(manualTestComingTypes));
            } else {
                throw new UnsupportedOperationException(ManualTestComingTypes.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ToManualTestMakingAction toManualTestMakingAction = (ToManualTestMakingAction) obj;
        if (this.arguments.containsKey("test_id") != toManualTestMakingAction.arguments.containsKey("test_id")) {
            return false;
        }
        if (getTestId() == null ? toManualTestMakingAction.getTestId() != null : !getTestId().equals(toManualTestMakingAction.getTestId())) {
            return false;
        }
        if (this.arguments.containsKey("coming_type") != toManualTestMakingAction.arguments.containsKey("coming_type")) {
            return false;
        }
        if (getComingType() == null ? toManualTestMakingAction.getComingType() != null : !getComingType().equals(toManualTestMakingAction.getComingType())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With both values null the result is (0 + 31) * 31 = 961, then 961 * 31 = 29791, plus the
        // action id.
        return (((((getTestId() != null ? getTestId().hashCode() : 0) + 31) * 31) + (getComingType() != null ? getComingType().hashCode() : 0)) * 31) + R.id.action_testListFragment_to_manualTestMaking2;
    }

    public String toString() {
        return "ActionTestListFragmentToManualTestMaking2(actionId=2131362009){testId=" + getTestId() + ", comingType=" + getComingType() + "}";
    }
}
