/*
 * Directions for one navigation action carrying a test id, an optional student id and a coming
 * type. The constructor requires the test id and coming type and stores them in the public
 * arguments map, while student_id can only enter through that map. getArguments turns the map into
 * a Bundle, and equals, hashCode and toString cover all three keys in the same order.
 */
package app.test;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType;

import java.io.Serializable;
import java.util.HashMap;

import adapters.AppUtils;
import androidx.navigation.NavDirections;

public final class CompletedTestDetailsToResultArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * testId is checked first, so when both arguments are null the error names test_id.
     */
    public CompletedTestDetailsToResultArgs(String testId, ResultComingType comingType) {
        if (testId == null) {
            throw new IllegalArgumentException("Argument \"test_id\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("test_id", testId);
            if (comingType == null) {
                throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("coming_type", comingType);
            }
        }
    }

    public ResultComingType getComingType() {
        return (ResultComingType)this.arguments.get("coming_type");
    }

    @Override
    public int getActionId() {
        return R.id.action_completedTestDetails_to_resultFragment;
    }

    public String getStudentId() {
        // Null unless a caller has put student_id into the arguments map.
        return (String)this.arguments.get("student_id");
    }

    public String getTestId() {
        return (String)this.arguments.get("test_id");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("test_id")) {
            bundle.putString("test_id", (String)this.arguments.get("test_id"));
        }

        if (this.arguments.containsKey("student_id")) {
            bundle.putString("student_id", (String)this.arguments.get("student_id"));
        } else {
            // A missing student id is sent as the four-letter text "null", so the receiver gets a
            // non-null string rather than no value.
            bundle.putString("student_id", "null");
        }

        if (this.arguments.containsKey("coming_type")) {
            ResultComingType resultComingType = (ResultComingType)this.arguments.get("coming_type");
            // Serializable storage is used only when the class is not Parcelable and the value is
            // non-null; otherwise the value, even null, is put as a Parcelable.
            if (!Parcelable.class.isAssignableFrom(ResultComingType.class) && resultComingType != null) {
                if (!Serializable.class.isAssignableFrom(ResultComingType.class)) {
                    // Decided by the class alone, so it throws on every call or on none.
                    throw new UnsupportedOperationException(ResultComingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("coming_type", (Serializable) Serializable.class.cast(resultComingType));
            } else {
                bundle.putParcelable("coming_type", (Parcelable) Parcelable.class.cast(resultComingType));
            }
        }

        return bundle;
    }

    public boolean equals(Object o) {
        CompletedTestDetailsToResultArgs other;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            other = (CompletedTestDetailsToResultArgs)o;
            if (this.arguments.containsKey("test_id") != other.arguments.containsKey("test_id")) {
                return false;
            } else if (this.getTestId() != null ? this.getTestId().equals(other.getTestId()) : other.getTestId() == null) {
                // As with each key here, presence must match before values are compared, so an
                // absent student_id never equals one mapped to null.
                if (this.arguments.containsKey("student_id") != other.arguments.containsKey("student_id")) {
                    return false;
                } else if (this.getStudentId() != null ? this.getStudentId().equals(other.getStudentId()) : other.getStudentId() == null) {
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

        // Example: test id "a" (hash 97) gives (31 + 97) * 31 = 3968.
        int partial = (result + fieldHash) * 31;
        if (this.getStudentId() != null) {
            fieldHash = this.getStudentId().hashCode();
        } else {
            fieldHash = 0;
        }

        result = partial + fieldHash;
        // With no student id, 3968 + 0 = 3968, then 3968 * 31 = 123008 before the coming-type hash
        // is combined in.
        partial = result * 31;
        if (this.getComingType() != null) {
            fieldHash = this.getComingType().hashCode();
        } else {
            fieldHash = 0;
        }

        // The coming_type hash and the action id from getActionId() are passed on to AppUtils.combineInts.
        return AppUtils.combineInts(partial, fieldHash, 31, R.id.action_completedTestDetails_to_resultFragment);
    }

    public String toString() {
        // The action id is a literal in the text, not read from getActionId.
        return "ActionCompletedTestDetailsToResultFragment(actionId=2131361933){" + "testId=" + this.getTestId() + ", studentId=" + this.getStudentId() + ", comingType=" + this.getComingType() + "}";
    }
}
