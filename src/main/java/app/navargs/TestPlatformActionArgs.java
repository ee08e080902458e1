/*
 * Navigation directions for the action with id
 * action_testPlatformFragment_to_baseTestMakingFragment. Callers put values into the public
 * arguments map, and getArguments turns them into a Bundle. A missing key gets a default in the
 * Bundle. The getters, equals and hashCode read the raw map instead, so they see null where the
 * Bundle holds a default.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.enums.BaseTestPlatformDestinations;

import java.io.Serializable;
import java.util.HashMap;

public final class TestPlatformActionArgs implements NavDirections {
    /**
     * Raw, public map filled directly by callers. Only the keys "destination" and "localTestKey"
     * are ever read.
     */
    public final HashMap arguments = new HashMap();

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("destination")) {
            BaseTestPlatformDestinations destination = (BaseTestPlatformDestinations) this.arguments.get("destination");
            // A null destination takes the Parcelable branch even when the enum is not Parcelable.
            // Casting null succeeds, so the Bundle stores null under "destination".
            if (Parcelable.class.isAssignableFrom(BaseTestPlatformDestinations.class) || destination == null) {
                __outBundle.putParcelable("destination", (Parcelable) Parcelable.class.cast(destination));
            } else if (Serializable.class.isAssignableFrom(BaseTestPlatformDestinations.class)) {
                __outBundle.putSerializable("destination", (Serializable) Serializable.class.cast(destination));
            } else {
                throw new UnsupportedOperationException(BaseTestPlatformDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // With no destination key, the Bundle gets BaseTestPlatformDestinations.DEFAULT,
            // stored as Serializable.
            __outBundle.putSerializable("destination", BaseTestPlatformDestinations.DEFAULT);
        }
        if (this.arguments.containsKey("localTestKey")) {
            __outBundle.putString("localTestKey", (String) this.arguments.get("localTestKey"));
        } else {
            // The default is the four-letter string "null", not a null reference, so receivers see
            // a non-null key.
            __outBundle.putString("localTestKey", "null");
        }
        return __outBundle;
    }

    /**
     * Returns null when the key is absent, not the DEFAULT that getArguments writes.
     */
    public BaseTestPlatformDestinations getDestination() {
        return (BaseTestPlatformDestinations) this.arguments.get("destination");
    }

    public String getLocalTestKey() {
        return (String) this.arguments.get("localTestKey");
    }

    /**
     * Two instances are equal only if each key is present in both or in neither, and the values
     * match. So a missing key and a key mapped to null are not equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TestPlatformActionArgs that = (TestPlatformActionArgs) obj;
        if (this.arguments.containsKey("destination") != that.arguments.containsKey("destination")) {
            return false;
        }
        if (getDestination() != null ? !getDestination().equals(that.getDestination()) : that.getDestination() != null) {
            return false;
        }
        if (this.arguments.containsKey("localTestKey") != that.arguments.containsKey("localTestKey")) {
            return false;
        }
        if (getLocalTestKey() != null ? !getLocalTestKey().equals(that.getLocalTestKey()) : that.getLocalTestKey() != null) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the two values and the action id with multiplier 31, starting from 1. Key presence is
     * not hashed, but equals is stricter, so equal objects still hash alike.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDestination() != null ? getDestination().hashCode() : 0);
        result = 31 * result + (getLocalTestKey() != null ? getLocalTestKey().hashCode() : 0);
        result = 31 * result + R.id.action_testPlatformFragment_to_baseTestMakingFragment;
        return result;
    }

    public String toString() {
        return "ActionTestPlatformFragmentToBaseTestMakingFragment(actionId=2131362016){destination=" + getDestination() + ", localTestKey=" + getLocalTestKey() + "}";
    }

    @Override
    public int getActionId() {
        return R.id.action_testPlatformFragment_to_baseTestMakingFragment;
    }
}
