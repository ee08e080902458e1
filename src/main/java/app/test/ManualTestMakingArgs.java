/*
 * Rebuilds the manual test screen's arguments from a navigation Bundle. fromBundle requires both
 * "test_id" and "coming_type" keys. It throws IllegalArgumentException when either key is missing
 * or when coming_type is null, and stores the values in a public map. The getters, equals,
 * hashCode and toString read that map. The Bundle written by
 * ActionTestDetailEnteringFragmentToManualTestMaking supplies both keys.
 */
package app.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.navigation.NavArgs;
import com.midavel.theteachingapp.dapp.ui.test.interfaces.ManualTestComingTypes;

import java.io.Serializable;
import java.util.HashMap;

public final class ManualTestMakingArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressLint({"ResourceType"})
    @NonNull
    public static final ManualTestMakingArgs fromBundle(@NonNull Bundle bundle) {
        ManualTestMakingArgs result = new ManualTestMakingArgs();
        // Sets the loader used when the Bundle unmarshals Parcelable or Serializable values, so
        // the app's coming type class can be resolved when bundle.get reads it.
        bundle.setClassLoader(ManualTestMakingArgs.class.getClassLoader());
        String message;
        // Only the key's presence is required. A key mapped to null passes, and getString then
        // stores null, which is what the action's null test id produces.
        if (bundle.containsKey("test_id")) {
            String testId = bundle.getString("test_id");
            HashMap arguments = result.arguments;
            arguments.put("test_id", testId);
        } else {
            message = "Required argument \"test_id\" is missing and does not have an android:defaultValue";
            throw new IllegalArgumentException(message);
        }

        Object comingType;
        if (bundle.containsKey("coming_type")) {
            // The check is on the declared class, so it gives the same answer on every call; a
            // class that is neither Parcelable nor Serializable throws here whenever the key is
            // present.
            if (Parcelable.class.isAssignableFrom(ManualTestComingTypes.class) || Serializable.class.isAssignableFrom(ManualTestComingTypes.class)) {
                // bundle.get returns the stored object whichever put method wrote it, so both the
                // Parcelable and the Serializable form are read here. The cast below throws
                // ClassCastException if the value has another type.
                comingType = bundle.get("coming_type");
                if (comingType == null) {
                    throw new IllegalArgumentException("Argument \"coming_type\" is marked as non-null but was passed a null value.");
                }

                result.arguments.put("coming_type", (ManualTestComingTypes)comingType);
            } else {
                String className = ManualTestComingTypes.class.getName();
                message = className + " must implement Parcelable or Serializable or must be an Enum.";
                throw new UnsupportedOperationException(message);
            }
        } else {
            message = "Required argument \"coming_type\" is missing and does not have an android:defaultValue";
            throw new IllegalArgumentException(message);
        }

        return result;
    }

    @NonNull
    public final ManualTestComingTypes getComingType() {
        return (ManualTestComingTypes)this.arguments.get("coming_type");
    }

    @NonNull
    public final String getTestId() {
        return (String)this.arguments.get("test_id");
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ManualTestMakingArgs that = (ManualTestMakingArgs)object;
            HashMap ownArguments = this.arguments;
            // Presence is compared before value, matching the other argument classes.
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
        // Hashes as (31 + testHash) * 31 + comingHash, using 0 for nulls and no action id. For a
        // null test id and a coming type hash of 5 that is 31 * 31 + 5 = 966.
        int result = 1 * 31;
        String testId = this.getTestId();
        int comingTypeHash = 0;
        int withTestId = result + (testId != null ? testId.hashCode() : 0);
        result = withTestId * 31;
        if (this.getComingType() != null) {
            comingTypeHash = this.getComingType().hashCode();
        }

        return result + comingTypeHash;
    }

    @NonNull
    public String toString() {
        return "ManualTestMakingArgs{testId=" + this.getTestId() + ", comingType=" + this.getComingType() + "}";
    }
}
