/*
 * Packages the arguments of one navigation action as a NavDirections value. The constructor fills
 * a public map with a test id and a required coming type. getArguments turns that map into a
 * Bundle: it adds a "student_id" entry and stores the coming type as Parcelable or Serializable
 * depending on the class ResultComingType. getActionId names the action, and equals, hashCode and
 * toString are built from the same map, so a later change to the map changes all three.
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
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionManualTestMaking2ToResultFragment implements NavDirections {

    /**
     * Public and mutable; getArguments, the getters, equals and hashCode read it on every call, so
     * entries added after construction are seen everywhere.
     */
    public final HashMap arguments = new HashMap();

    @SuppressLint({"ResourceType"})
    public ActionManualTestMaking2ToResultFragment(String testId, ResultComingType comingType) {
        // A null testId is accepted and stored, and getArguments then writes "test_id" with a null
        // value.
        this.arguments.put("test_id", testId);
        if (comingType == null) {
            throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("coming_type", comingType);
        }
    }

    public int getActionId() {
        return R.id.action_manualTestMaking2_to_resultFragment;
    }

    @SuppressLint({"ResourceType"})
    @NonNull
    public Bundle getArguments() {
        // A new Bundle is built on each call, so the result reflects the map as it is at that
        // moment.
        Bundle bundle = new Bundle();
        String value;
        if (this.arguments.containsKey("test_id")) {
            value = (String)this.arguments.get("test_id");
            bundle.putString("test_id", value);
        }

        if (this.arguments.containsKey("student_id")) {
            value = (String)this.arguments.get("student_id");
            bundle.putString("student_id", value);
        } else {
            // The four-character string "null" is written, not a null reference, so a reader of
            // the bundle gets non-null text when no student id was set.
            bundle.putString("student_id", "null");
        }

        Object comingType;
        if (this.arguments.containsKey("coming_type")) {
            comingType = (ResultComingType)this.arguments.get("coming_type");
            // The storage is chosen by the declared class ResultComingType, not by the value. A
            // non-Parcelable class goes through putSerializable, which any Java enum satisfies
            // because every enum is Serializable. A class that is neither makes this throw on
            // every call that has a non-null value.
            if (!Parcelable.class.isAssignableFrom(ResultComingType.class) && comingType != null) {
                if (Serializable.class.isAssignableFrom(ResultComingType.class)) {
                    bundle.putSerializable("coming_type", (Serializable)Serializable.class.cast(comingType));
                } else {
                    String className = ResultComingType.class.getName();
                    String message = className + " must implement Parcelable or Serializable or must be an Enum.";
                    throw new UnsupportedOperationException(message);
                }
            } else {
                // Reached when the class is Parcelable or the value is null. Casting null
                // succeeds, so a null put into the public map after construction is stored under
                // "coming_type" as a null Parcelable.
                bundle.putParcelable("coming_type", (Parcelable)Parcelable.class.cast(comingType));
            }
        }

        return bundle;
    }

    public String getTestId() {
        return (String)this.arguments.get("test_id");
    }

    public String getStudentId() {
        // This returns null unless "student_id" was added to the public map, even though getArguments
        // writes "null" in that case.
        return (String)this.arguments.get("student_id");
    }

    public ResultComingType getComingType() {
        return (ResultComingType)this.arguments.get("coming_type");
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ActionManualTestMaking2ToResultFragment that = (ActionManualTestMaking2ToResultFragment)object;
            HashMap ownArguments = this.arguments;
            // Each key is checked for presence before its value, so a map holding "test_id" mapped
            // to null and a map without "test_id" are unequal, although getTestId returns null for
            // both.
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
            if (ownArguments.containsKey("student_id") != that.arguments.containsKey("student_id")) {
                return false;
            } else if (this.getStudentId() != null) {
                if (!this.getStudentId().equals(that.getStudentId())) {
                    return false;
                }
            } else if (that.getStudentId() != null) {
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
        String testId = this.getTestId();
        String studentId = this.getStudentId();
        // Builds ((testHash + 31) * 31 + studentHash) * 31 and passes it to AppUtils.combineInts
        // with the coming type hash, 31 and the action id. With both ids null that first value is
        // 31 * 31 * 31 = 29791.
        return AppUtils.combineInts((((testId != null ? testId.hashCode() : 0) + 31) * 31
                        + (studentId != null ? studentId.hashCode() : 0)) * 31,
                this.getComingType() != null ? this.getComingType().hashCode() : 0, 31,
                R.id.action_manualTestMaking2_to_resultFragment);
    }

    public String toString() {
        int actionId = this.getActionId();
        return "ActionManualTestMaking2ToResultFragment(actionId=" + actionId + "){testId=" + this.getTestId() + ", studentId=" + this.getStudentId() + ", comingType=" + this.getComingType() + "}";
    }
}
