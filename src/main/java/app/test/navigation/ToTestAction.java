/*
 * Navigation action to R.id.action_testListFragment_to_testFragment that requires a test id and
 * carries an optional type string. The public arguments map is the single store that the getters,
 * getArguments, equals and hashCode all read.
 */
package app.test.navigation;

import android.os.Bundle;

import com.midavel.learningapp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToTestAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * A null test id throws IllegalArgumentException. The constructor stores nothing else, so
     * "type" is absent until other code puts it in the map.
     */
    public ToTestAction(String str) {
        if (str != null) {
            this.arguments.put("test_id", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"test_id\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final int getActionId() {
        return R.id.action_testListFragment_to_testFragment;
    }

    public final String getTestId() {
        return (String) this.arguments.get("test_id");
    }

    public final String getType() {
        return (String) this.arguments.get("type");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A missing type is sent as "test", yet getType returns null in that case, so the Bundle
        // and the getter can disagree.
        if (this.arguments.containsKey("type")) {
            bundle.putString("type", (String) this.arguments.get("type"));
        } else {
            bundle.putString("type", "test");
        }
        if (this.arguments.containsKey("test_id")) {
            bundle.putString("test_id", (String) this.arguments.get("test_id"));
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
        ToTestAction toTestAction = (ToTestAction) obj;
        // Compares key presence before values, so an explicit null type differs from an absent one
        // although getType returns null for both.
        if (this.arguments.containsKey("type") != toTestAction.arguments.containsKey("type")) {
            return false;
        }
        if (getType() == null ? toTestAction.getType() != null : !getType().equals(toTestAction.getType())) {
            return false;
        }
        if (this.arguments.containsKey("test_id") != toTestAction.arguments.containsKey("test_id")) {
            return false;
        }
        if (getTestId() == null ? toTestAction.getTestId() != null : !getTestId().equals(toTestAction.getTestId())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Type is hashed first here, then the test id, which is the reverse of the order used in
        // getArguments.
        return (((((getType() != null ? getType().hashCode() : 0) + 31) * 31) + (getTestId() != null ? getTestId().hashCode() : 0)) * 31) + R.id.action_testListFragment_to_testFragment;
    }

    public String toString() {
        return "ActionTestListFragmentToTestFragment(actionId=2131362011){type=" + getType() + ", testId=" + getTestId() + "}";
    }
}
