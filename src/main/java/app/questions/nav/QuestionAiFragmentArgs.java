/*
 * Rebuilds a fragment's arguments from a Bundle into a map holding one value, the questions type,
 * which getType reads back; equals, hashCode and toString use only that value.
 */
package app.questions.nav;

import android.os.Bundle;
import android.os.Parcelable;

import com.midavel.theteachingapp.dapp.ui.misc.enums.QuestionsType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class QuestionAiFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static QuestionAiFragmentArgs fromBundle(Bundle bundle) {
        QuestionAiFragmentArgs questionAiFragmentArgs = new QuestionAiFragmentArgs();
        // Set before reading so the Bundle can unmarshal the stored type object.
        bundle.setClassLoader(QuestionAiFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            // The test is on the QuestionsType class, not on the value, so it gives the same
            // outcome on every call.
            if (!Parcelable.class.isAssignableFrom(QuestionsType.class) && !Serializable.class.isAssignableFrom(QuestionsType.class)) {
                throw new UnsupportedOperationException(QuestionsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                QuestionsType type = (QuestionsType)bundle.get("type");
                // A present key mapped to null is rejected, not defaulted.
                if (type == null) {
                    throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                } else {
                    questionAiFragmentArgs.arguments.put("type", type);
                    return questionAiFragmentArgs;
                }
            }
        } else {
            // A missing key falls back to study_material, so the map always holds a type after
            // fromBundle.
            questionAiFragmentArgs.arguments.put("type", QuestionsType.study_material);
            return questionAiFragmentArgs;
        }
    }

    public boolean equals(Object o) {
        QuestionAiFragmentArgs other;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            other = (QuestionAiFragmentArgs)o;
            return this.arguments.containsKey("type") != other.arguments.containsKey("type") ? false : this.getType() == null ? other.getType() == null : this.getType().equals(other.getType());
        } else {
            return false;
        }
    }

    public QuestionsType getType() {
        return (QuestionsType)this.arguments.get("type");
    }

    public int hashCode() {
        // A null type hashes to 31, and any other type to 31 plus the type's hash.
        return 31 + (this.getType() != null ? this.getType().hashCode() : 0);
    }

    public String toString() {
        return "QuestionAiFragmentArgs{" + "type=" + this.getType() + "}";
    }

}
