/*
 * Directions for one navigation action carrying an optional boolean, which callers set by putting
 * a Boolean into the public arguments map; getArguments, equals, hashCode and toString all read
 * it.
 */
package app.dialogs;

import android.os.Bundle;

import com.midavel.learningapp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation arguments for the action id returned by getActionId(). isFromHome is the only key this class
 * reads or writes.
 */
public final class ClassroomSettingToCreateArgs implements NavDirections {
    /**
     * No constructor fills this map, and stored values must be Boolean because every reader casts
     * them.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public int getActionId() {
        return R.id.action_classroomSettingFragment_to_createClassroom2;
    }

    public boolean getIsFromHome() {
        Object isFromHome = this.arguments.get("isFromHome");
        return isFromHome != null && (Boolean)isFromHome;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("isFromHome")) {
            bundle.putBoolean("isFromHome", (Boolean)this.arguments.get("isFromHome"));
        } else {
            // An absent key is still sent as false, so the receiver always finds it.
            bundle.putBoolean("isFromHome", false);
        }

        return bundle;
    }

    public boolean equals(Object o) {
        ClassroomSettingToCreateArgs other;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            other = (ClassroomSettingToCreateArgs)o;
            // An explicit false and a missing key both read as false, yet they compare unequal
            // here because presence differs.
            return this.arguments.containsKey("isFromHome") != other.arguments.containsKey("isFromHome") ? false : this.getIsFromHome() == other.getIsFromHome();
        } else {
            return false;
        }
    }

    public int hashCode() {
        byte isFromHomeHash;
        if (this.getIsFromHome()) {
            isFromHomeHash = 1;
        } else {
            isFromHomeHash = 0;
        }

        // false gives 31*31 = 961 and true gives 32*31 = 992, each plus the constant that toString
        // prints as the action id.
        return (isFromHomeHash + 31) * 31 + 2131361929;
    }

    public String toString() {
        return "ActionClassroomSettingFragmentToCreateClassroom2(actionId=2131361929){" + "isFromHome=" + this.getIsFromHome() + "}";
    }
}
