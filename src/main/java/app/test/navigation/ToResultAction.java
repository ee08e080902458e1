/*
 * Navigation action toward the destination identified by
 * R.id.action_testListFragment_to_resultFragment, carrying a test id, an optional student id and a
 * ResultComingType. Values live in the public arguments map. getArguments turns them into a
 * Bundle, and equals, hashCode and toString read them through the getters.
 */
package app.test.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ResultComingType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToResultAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Both arguments are required: a null test id throws before the coming type is looked at, and
     * only a non-null pair returns normally, so after construction the map holds exactly test_id
     * and coming_type.
     */
    public ToResultAction(String str, ResultComingType resultComingType) {
        if (str != null) {
            this.arguments.put("test_id", str);
            if (resultComingType == null) {
                throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("coming_type", resultComingType);
                return;
            }
        }
        throw new IllegalArgumentException("Argument \"test_id\" is marked as non-null but was passed a null value.");
    }

    public final ResultComingType getComingType() {
        return (ResultComingType) this.arguments.get("coming_type");
    }

    @Override
    public final int getActionId() {
        return R.id.action_testListFragment_to_resultFragment;
    }

    /**
     * The constructor never stores student_id, so this returns null unless other code has put that
     * key into the public map.
     */
    public final String getStudentId() {
        return (String) this.arguments.get("student_id");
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
        // An absent student_id is sent as the four-character string "null", not as a missing key,
        // so the receiver sees a non-null value while getStudentId still returns null.
        if (this.arguments.containsKey("student_id")) {
            bundle.putString("student_id", (String) this.arguments.get("student_id"));
        } else {
            bundle.putString("student_id", "null");
        }
        if (this.arguments.containsKey("coming_type")) {
            ResultComingType resultComingType = (ResultComingType) this.arguments.get("coming_type");
            // Chooses putParcelable or putSerializable from the declared type. Enums are
            // Serializable, so an enum type reaches the second branch, and a type that is neither
            // makes this method throw.
            if (Parcelable.class.isAssignableFrom(ResultComingType.class) || resultComingType == null) {
                bundle.putParcelable("coming_type", (Parcelable) Parcelable.class.cast(resultComingType));
            } else if (Serializable.class.isAssignableFrom(ResultComingType.class)) {
                bundle.putSerializable("coming_type", (Serializable) Serializable.class.cast(resultComingType));
            } else {
                throw new UnsupportedOperationException(ResultComingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        ToResultAction toResultAction = (ToResultAction) obj;
        if (this.arguments.containsKey("test_id") != toResultAction.arguments.containsKey("test_id")) {
            return false;
        }
        if (getTestId() == null ? toResultAction.getTestId() != null : !getTestId().equals(toResultAction.getTestId())) {
            return false;
        }
        // Key presence is compared before the values, so an action holding student_id mapped to
        // null differs from one without the key, even though both getters return null.
        if (this.arguments.containsKey("student_id") != toResultAction.arguments.containsKey("student_id")) {
            return false;
        }
        if (getStudentId() == null ? toResultAction.getStudentId() != null : !getStudentId().equals(toResultAction.getStudentId())) {
            return false;
        }
        if (this.arguments.containsKey("coming_type") != toResultAction.arguments.containsKey("coming_type")) {
            return false;
        }
        if (getComingType() == null ? toResultAction.getComingType() != null : !getComingType().equals(toResultAction.getComingType())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each slot folds in as h * 31 + value. For test id "a" (hash 97) with null student id and
        // coming type: (97 + 31) * 31 = 3968, times 31 = 123008, times 31 = 3813248, plus the
        // action id.
        return (((((((getTestId() != null ? getTestId().hashCode() : 0) + 31) * 31) + (getStudentId() != null ? getStudentId().hashCode() : 0)) * 31) + (getComingType() != null ? getComingType().hashCode() : 0)) * 31) + R.id.action_testListFragment_to_resultFragment;
    }

    public String toString() {
        return "ActionTestListFragmentToResultFragment(actionId=2131362010){testId=" + getTestId() + ", studentId=" + getStudentId() + ", comingType=" + getComingType() + "}";
    }
}
