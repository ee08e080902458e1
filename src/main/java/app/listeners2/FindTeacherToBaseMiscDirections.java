/*
 * Navigation directions for one fixed action, carrying up to six optional arguments in a map that
 * callers fill under string keys. getArguments turns that map into a Bundle, writing each present
 * key as given and each absent key as a default. The getters, equals, hashCode and toString read
 * the raw map, so they see null where getArguments would supply a default. getActionId names the
 * navigation action resource that the arguments travel with.
 */
package app.listeners2;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.learningapp.R;
import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType;
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType;
import com.midavel.theteachingapp.enums.BaseMiscDestinations;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class FindTeacherToBaseMiscDirections implements NavDirections {
    /**
     * Raw, public and mutable, and nothing in this class fills it. Keys must match the literals in
     * getArguments exactly, and each value must be of the type its getter casts to, or reading it
     * throws a ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        HashMap args = arguments;
        Bundle bundle = new Bundle();
        if (args.containsKey("destination_type")) {
            BaseMiscDestinations destinationType = (BaseMiscDestinations) args.get("destination_type");
            // The value goes through putSerializable only when the class is not Parcelable and the
            // value is non-null. A key that is present but mapped to null falls to the else branch
            // and stores a null Parcelable under that key.
            if (!Parcelable.class.isAssignableFrom(BaseMiscDestinations.class) && destinationType != null) {
                // Reached only for a non-null value of a class that is neither Parcelable nor
                // Serializable.
                if (!Serializable.class.isAssignableFrom(BaseMiscDestinations.class)) {
                    throw new UnsupportedOperationException(BaseMiscDestinations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("destination_type", (Serializable) Serializable.class.cast(destinationType));
            } else {
                bundle.putParcelable("destination_type", (Parcelable) Parcelable.class.cast(destinationType));
            }
        } else {
            // With no destination_type key the bundle still gets one, LIVE_CLASS, so every bundle
            // built here has this key set.
            bundle.putSerializable("destination_type", BaseMiscDestinations.LIVE_CLASS);
        }

        if (args.containsKey("type")) {
            ProfileDetailType type = (ProfileDetailType) args.get("type");

            // This uses the same Parcelable-or-Serializable choice as destination_type; when the
            // key is absent, ABOUT is written instead.
            if (!Parcelable.class.isAssignableFrom(ProfileDetailType.class) && (type != null)) {
                if (!Serializable.class.isAssignableFrom(ProfileDetailType.class)) {
                    throw new UnsupportedOperationException(ProfileDetailType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("type", (Serializable) Serializable.class.cast(type));
            } else {
                bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
            }
        } else {
            bundle.putSerializable("type", ProfileDetailType.ABOUT);
        }

        // String values need no type check. A present key mapped to null is copied as null, while
        // an absent key becomes a single space.
        if (args.containsKey("toolbar_title")) {
            String toolbarTitle = (String) args.get("toolbar_title");
            bundle.putString("toolbar_title", toolbarTitle);
        } else {
            bundle.putString("toolbar_title", " ");
        }

        if (args.containsKey("questionFor")) {
            QuestionsType questionFor = (QuestionsType) args.get("questionFor");
            if (!Parcelable.class.isAssignableFrom(QuestionsType.class) && (questionFor != null)) {
                if (!Serializable.class.isAssignableFrom(QuestionsType.class)) {
                    throw new UnsupportedOperationException(QuestionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("questionFor", (Serializable) Serializable.class.cast(questionFor));
            } else {
                bundle.putParcelable("questionFor", (Parcelable) Parcelable.class.cast(questionFor));
            }
        } else {
            bundle.putSerializable("questionFor", QuestionsType.study_material);
        }

        // docId and uri follow the toolbar_title pattern, each falling back to a fixed string when
        // its key is absent.
        if (args.containsKey("docId")) {
            String docId = (String) args.get("docId");
            bundle.putString("docId", docId);
        } else {
            bundle.putString("docId", "");
        }

        if (args.containsKey("uri")) {
            String uri = (String) args.get("uri");
            bundle.putString("uri", uri);
        } else {
            bundle.putString("uri", "");
        }

        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_findTeacherTabFragment_to_baseMiscFragment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        FindTeacherToBaseMiscDirections that = (FindTeacherToBaseMiscDirections) o;

        // Each argument is compared for presence first and value second. A missing key and a key
        // mapped to null both read as null through the getter, so only the containsKey check tells
        // them apart.
        if (this.arguments.containsKey("destination_type") != that.arguments.containsKey("destination_type")) {
            return false;
        }

        if (getDestinationType() != null ? !getDestinationType().equals(that.getDestinationType()) : that.getDestinationType() != null) {
            return false;
        }

        if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
            return false;
        }

        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }

        if (this.arguments.containsKey("toolbar_title") != that.arguments.containsKey("toolbar_title")) {
            return false;
        }

        if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
            return false;
        }

        if (this.arguments.containsKey("questionFor") != that.arguments.containsKey("questionFor")) {
            return false;
        }

        if (getQuestionFor() != null ? !getQuestionFor().equals(that.getQuestionFor()) : that.getQuestionFor() != null) {
            return false;
        }

        if (this.arguments.containsKey("docId") != that.arguments.containsKey("docId")) {
            return false;
        }

        if (getDocId() != null ? !getDocId().equals(that.getDocId()) : that.getDocId() != null) {
            return false;
        }

        if (this.arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
            return false;
        }

        if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // With every argument absent, all six folds add 0, so the part before the action id is 31
        // to the seventh power, which wraps in int arithmetic to 1742810335. Presence is not
        // hashed; this stays consistent with equals, because objects that equals accepts also have
        // equal getter values.
        int result = 1;
        result = 31 * result + (getDestinationType() != null ? getDestinationType().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
        result = 31 * result + (getQuestionFor() != null ? getQuestionFor().hashCode() : 0);
        result = 31 * result + (getDocId() != null ? getDocId().hashCode() : 0);
        // Folds the uri hash and the action id into the result.
        return 31 * (31 * result + (getUri() != null ? getUri().hashCode() : 0))
            + R.id.action_findTeacherTabFragment_to_baseMiscFragment;
    }

    @Override
    public String toString() {
        // Absent arguments print as null here, not as the defaults that getArguments would write.
        return "ActionFindTeacherTabFragmentToBaseMiscFragment(actionId=2131361948){destinationType=" + getDestinationType() +
            ", type=" + getType() +
            ", toolbarTitle=" + getToolbarTitle() +
            ", questionFor=" + getQuestionFor() +
            ", docId=" + getDocId() +
            ", uri=" + getUri() +
            "}";
    }

    /**
     * Each getter returns the raw map entry with no default, and returns null when the key is
     * absent.
     */
    public BaseMiscDestinations getDestinationType() {
        return (BaseMiscDestinations) this.arguments.get("destination_type");
    }

    public ProfileDetailType getType() {
        return (ProfileDetailType) this.arguments.get("type");
    }

    public String getToolbarTitle() {
        return (String) this.arguments.get("toolbar_title");
    }

    public QuestionsType getQuestionFor() {
        return (QuestionsType) this.arguments.get("questionFor");
    }

    public String getDocId() {
        return (String) this.arguments.get("docId");
    }

    public String getUri() {
        return (String) this.arguments.get("uri");
    }
}
