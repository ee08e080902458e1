/*
 * Holds a required test-making type and an optional drafted test id for one navigation action;
 * getArguments packs both into a Bundle and chooses Parcelable or Serializable storage for the
 * type, while equals, hashCode and toString read the same two keys.
 */
package app.test;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType;

import java.io.Serializable;
import java.util.HashMap;

import adapters.AppUtils;
import androidx.navigation.NavDirections;

/**
 * Navigation arguments for the action id from getActionId(). testType is required, and draftedTestID is
 * present only if a caller puts it into the public arguments map.
 */
public final class TestMakingToDetailEnteringArgs implements NavDirections {
    /**
     * Raw map whose values the getters cast to String or TestMakingType, so a wrong type stored
     * directly throws ClassCastException on read.
     */
    public final HashMap arguments = new HashMap();

    /**
     * A null type throws before anything is stored.
     */
    public TestMakingToDetailEnteringArgs(TestMakingType testType) {
        if (testType == null) {
            throw new IllegalArgumentException("Argument \"testType\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("testType", testType);
        }
    }

    public String getDraftedTestID() {
        return (String)this.arguments.get("draftedTestID");
    }

    @Override
    public int getActionId() {
        return R.id.action_testMakingFragment_to_testDetailEnteringFragment;
    }

    public TestMakingType getTestType() {
        return (TestMakingType)this.arguments.get("testType");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("testType")) {
            TestMakingType testMakingType = (TestMakingType)this.arguments.get("testType");
            // Serializable is used only for a non-Parcelable class with a non-null value;
            // everything else, null included, is put as a Parcelable.
            if (!Parcelable.class.isAssignableFrom(TestMakingType.class) && testMakingType != null) {
                if (!Serializable.class.isAssignableFrom(TestMakingType.class)) {
                    // Decided by the class alone, so this throws on all calls or on none.
                    throw new UnsupportedOperationException(TestMakingType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("testType", (Serializable) Serializable.class.cast(testMakingType));
            } else {
                bundle.putParcelable("testType", (Parcelable) Parcelable.class.cast(testMakingType));
            }
        }

        if (this.arguments.containsKey("draftedTestID")) {
            bundle.putString("draftedTestID", (String)this.arguments.get("draftedTestID"));
        } else {
            // Without a drafted test id, the Bundle still gets the text "null" under the key and
            // never an absent entry.
            bundle.putString("draftedTestID", "null");
        }

        return bundle;
    }

    public boolean equals(Object o) {
        TestMakingToDetailEnteringArgs other;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            other = (TestMakingToDetailEnteringArgs)o;
            // An absent key and a key mapped to null count as different, because presence is
            // compared before value.
            if (this.arguments.containsKey("testType") != other.arguments.containsKey("testType")) {
                return false;
            } else if (this.getTestType() != null ? this.getTestType().equals(other.getTestType()) : other.getTestType() == null) {
                if (this.arguments.containsKey("draftedTestID") != other.arguments.containsKey("draftedTestID")) {
                    return false;
                } else {
                    // Reached only once the types match; compares the drafted ids with equals and
                    // treats two nulls as equal.
                    return this.getDraftedTestID() != null ? this.getDraftedTestID().equals(other.getDraftedTestID()) : other.getDraftedTestID() == null;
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
        if (this.getTestType() != null) {
            fieldHash = this.getTestType().hashCode();
        } else {
            fieldHash = 0;
        }

        // With a null type this is (31 + 0) * 31 = 961.
        result = (result + fieldHash) * 31;
        if (this.getDraftedTestID() != null) {
            fieldHash = this.getDraftedTestID().hashCode();
        } else {
            fieldHash = 0;
        }

        // The draftedTestID hash and the action id from getActionId() are passed on to AppUtils.combineInts.
        return AppUtils.combineInts(result, fieldHash, 31, R.id.action_testMakingFragment_to_testDetailEnteringFragment);
    }

    public String toString() {
        // Prints the action id as a literal, independent of getActionId.
        return "ActionTestMakingFragmentToTestDetailEnteringFragment(actionId=2131362012){" + "testType=" + this.getTestType() + ", draftedTestID=" + this.getDraftedTestID() + "}";
    }



}
