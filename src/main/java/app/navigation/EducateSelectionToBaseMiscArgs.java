/*
 * Navigation action for R.id.action_educateSelectionFragment_to_baseMiscFragment that carries six
 * optional arguments in a map. getArguments turns the map into a Bundle and writes a fixed default
 * for each absent key. The getters, equals, hashCode and toString all read the raw map instead, so
 * an absent key shows as null there. Callers fill the public arguments map directly before
 * navigating.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType;
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType;
import com.midavel.theteachingapp.enums.BaseMiscDestinations;

import java.io.Serializable;
import java.util.HashMap;

import adapters.AppUtils;

import androidx.navigation.NavDirections;

public final class EducateSelectionToBaseMiscArgs implements NavDirections {
    /**
     * The keys are destination_type, type, toolbar_title, questionFor, docId and uri. The map
     * starts empty and nothing here restricts the value types, but the getters cast to the
     * expected types and throw ClassCastException on a mismatch.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("destination_type")) {
            BaseMiscDestinations destinationType = (BaseMiscDestinations) arguments.get("destination_type");
            // A key present with a null value is stored through putParcelable as null. A non-null
            // value goes to putParcelable if its class is Parcelable, otherwise to putSerializable
            // if it is Serializable, as any enum is; otherwise an exception is thrown.
            if (Parcelable.class.isAssignableFrom(BaseMiscDestinations.class) || destinationType == null) {
                __outBundle.putParcelable("destination_type", (Parcelable) Parcelable.class.cast(destinationType));
            } else if (Serializable.class.isAssignableFrom(BaseMiscDestinations.class)) {
                __outBundle.putSerializable("destination_type", (Serializable) Serializable.class.cast(destinationType));
            } else {
                throw new UnsupportedOperationException(BaseMiscDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent key gets LIVE_CLASS in the Bundle, but getDestinationType still returns
            // null.
            __outBundle.putSerializable("destination_type", BaseMiscDestinations.LIVE_CLASS);
        }
        if (arguments.containsKey("type")) {
            ProfileDetailType type = (ProfileDetailType) arguments.get("type");
            if (Parcelable.class.isAssignableFrom(ProfileDetailType.class) || type == null) {
                __outBundle.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
            } else if (Serializable.class.isAssignableFrom(ProfileDetailType.class)) {
                __outBundle.putSerializable("type", (Serializable) Serializable.class.cast(type));
            } else {
                throw new UnsupportedOperationException(ProfileDetailType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent type becomes ABOUT in the Bundle only.
            __outBundle.putSerializable("type", ProfileDetailType.ABOUT);
        }
        if (arguments.containsKey("toolbar_title")) {
            __outBundle.putString("toolbar_title", (String) arguments.get("toolbar_title"));
        } else {
            // The toolbar title defaults to a single space, while docId and uri below default to
            // empty strings.
            __outBundle.putString("toolbar_title", " ");
        }
        if (arguments.containsKey("questionFor")) {
            QuestionsType questionFor = (QuestionsType) arguments.get("questionFor");
            if (Parcelable.class.isAssignableFrom(QuestionsType.class) || questionFor == null) {
                __outBundle.putParcelable("questionFor", (Parcelable) Parcelable.class.cast(questionFor));
            } else if (Serializable.class.isAssignableFrom(QuestionsType.class)) {
                __outBundle.putSerializable("questionFor", (Serializable) Serializable.class.cast(questionFor));
            } else {
                throw new UnsupportedOperationException(QuestionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent questionFor becomes study_material in the Bundle only.
            __outBundle.putSerializable("questionFor", QuestionsType.study_material);
        }
        if (arguments.containsKey("docId")) {
            __outBundle.putString("docId", (String) arguments.get("docId"));
        } else {
            __outBundle.putString("docId", "");
        }
        if (arguments.containsKey("uri")) {
            __outBundle.putString("uri", (String) arguments.get("uri"));
        } else {
            __outBundle.putString("uri", "");
        }
        return __outBundle;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Instances of subclasses never compare equal; the class must match exactly.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EducateSelectionToBaseMiscArgs that = (EducateSelectionToBaseMiscArgs) object;
        // Presence is compared before value, so a key set to null differs from a key never set,
        // even though the getter returns null for both.
        if (arguments.containsKey("destination_type") != that.arguments.containsKey("destination_type")) {
            return false;
        }
        if (getDestinationType() != null ? !getDestinationType().equals(that.getDestinationType()) : that.getDestinationType() != null) {
            return false;
        }
        if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
            return false;
        }
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (arguments.containsKey("toolbar_title") != that.arguments.containsKey("toolbar_title")) {
            return false;
        }
        if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
            return false;
        }
        if (arguments.containsKey("questionFor") != that.arguments.containsKey("questionFor")) {
            return false;
        }
        if (getQuestionFor() != null ? !getQuestionFor().equals(that.getQuestionFor()) : that.getQuestionFor() != null) {
            return false;
        }
        if (arguments.containsKey("docId") != that.arguments.containsKey("docId")) {
            return false;
        }
        if (getDocId() != null ? !getDocId().equals(that.getDocId()) : that.getDocId() != null) {
            return false;
        }
        if (arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
            return false;
        }
        if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the first five getter hashes with multiplier 31, counting null as 0. It then
        // passes that result, the uri hash, 31 and the action id to AppUtils.combineInts. Objects
        // that are equal have equal getter values, so they get the same hash.
        return AppUtils.combineInts(((((((getDestinationType() != null ? getDestinationType().hashCode() : 0) + 31) * 31
                + (getType() != null ? getType().hashCode() : 0)) * 31
                + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0)) * 31
                + (getQuestionFor() != null ? getQuestionFor().hashCode() : 0)) * 31
                + (getDocId() != null ? getDocId().hashCode() : 0)) * 31, getUri() != null ? getUri().hashCode() : 0, 31,
                R.id.action_educateSelectionFragment_to_baseMiscFragment);
    }

    @Override
    public final String toString() {
        // Prints the getter values, so absent arguments appear as null rather than as the Bundle
        // defaults.
        return "ActionEducateSelectionFragmentToBaseMiscFragment(actionId=2131361942){destinationType=" + getDestinationType() + ", type=" + getType() + ", toolbarTitle=" + getToolbarTitle() + ", questionFor=" + getQuestionFor() + ", docId=" + getDocId() + ", uri=" + getUri() + "}";
    }

    @Override
    public final int getActionId() {
        // The same resource id that hashCode mixes in.
        return R.id.action_educateSelectionFragment_to_baseMiscFragment;
    }

    /**
     * Returns null when the key is absent, unlike getArguments, which substitutes a default; the
     * other getters below behave the same way.
     */
    public final BaseMiscDestinations getDestinationType() {
        return (BaseMiscDestinations) arguments.get("destination_type");
    }

    public final ProfileDetailType getType() {
        return (ProfileDetailType) arguments.get("type");
    }

    public final String getToolbarTitle() {
        return (String) arguments.get("toolbar_title");
    }

    public final QuestionsType getQuestionFor() {
        return (QuestionsType) arguments.get("questionFor");
    }

    public final String getDocId() {
        return (String) arguments.get("docId");
    }

    public final String getUri() {
        return (String) arguments.get("uri");
    }
}
