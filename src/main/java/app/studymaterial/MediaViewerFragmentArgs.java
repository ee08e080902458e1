/*
 * Reads and holds the media viewer's navigation arguments: a required url and StudyMaterialType, a
 * MaterialStorageVersion that defaults to V1, and an isCompressedInScaleWay flag that defaults to
 * false. fromBundle is the only shown way to fill the map, and when it returns all four keys are
 * present, which the unboxing getter depends on. equals, hashCode and toString read the values
 * back through the getters.
 */
package app.studymaterial;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.MaterialStorageVersion;
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType;

import java.io.Serializable;
import java.util.HashMap;

public final class MediaViewerFragmentArgs implements NavArgs {
    /**
     * Filled only by fromBundle; an instance made with the implicit constructor starts empty.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static MediaViewerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        MediaViewerFragmentArgs mediaViewerFragmentArgs = new MediaViewerFragmentArgs();
        // Setting the class loader first lets the bundle unmarshal the app's own Parcelable or
        // Serializable values when get is called.
        bundle.setClassLoader(MediaViewerFragmentArgs.class.getClassLoader());
        // Checks run in a fixed order, url then type, and the first failure throws
        // IllegalArgumentException naming that argument. A bundle missing both therefore reports
        // only url.
        if (bundle.containsKey("url")) {
            String string = bundle.getString("url");
            if (string != null) {
                mediaViewerFragmentArgs.arguments.put("url", string);
                if (bundle.containsKey("type")) {
                    // The check is on the class, not the value: StudyMaterialType must be
                    // Parcelable or Serializable, or UnsupportedOperationException is thrown. A
                    // key that is present with a null value is still rejected below.
                    if (Parcelable.class.isAssignableFrom(StudyMaterialType.class) || Serializable.class.isAssignableFrom(StudyMaterialType.class)) {
                        StudyMaterialType studyMaterialType = (StudyMaterialType) bundle.get("type");
                        if (studyMaterialType != null) {
                            mediaViewerFragmentArgs.arguments.put("type", studyMaterialType);
                        } else {
                            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        throw new UnsupportedOperationException(StudyMaterialType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
                }
                if (bundle.containsKey("materialVersion")) {
                    if (Parcelable.class.isAssignableFrom(MaterialStorageVersion.class) || Serializable.class.isAssignableFrom(MaterialStorageVersion.class)) {
                        MaterialStorageVersion materialStorageVersion = (MaterialStorageVersion) bundle.get("materialVersion");
                        if (materialStorageVersion != null) {
                            mediaViewerFragmentArgs.arguments.put("materialVersion", materialStorageVersion);
                        } else {
                            throw new IllegalArgumentException("Argument \"materialVersion\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        throw new UnsupportedOperationException(MaterialStorageVersion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    // An absent materialVersion falls back to V1, while a key that is present with
                    // a null value is an error.
                    mediaViewerFragmentArgs.arguments.put("materialVersion", MaterialStorageVersion.V1);
                }
                if (bundle.containsKey("isCompressedInScaleWay")) {
                    mediaViewerFragmentArgs.arguments.put("isCompressedInScaleWay", Boolean.valueOf(bundle.getBoolean("isCompressedInScaleWay")));
                } else {
                    // An absent flag becomes FALSE, so a map built here always holds the key.
                    mediaViewerFragmentArgs.arguments.put("isCompressedInScaleWay", Boolean.FALSE);
                }
                return mediaViewerFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaViewerFragmentArgs mediaViewerFragmentArgs = (MediaViewerFragmentArgs) obj;
        // Each argument is matched first by key presence and then by value, with null equal only
        // to null. The flag is compared last as a plain boolean.
        if (this.arguments.containsKey("url") != mediaViewerFragmentArgs.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() != null) {
            if (!getUrl().equals(mediaViewerFragmentArgs.getUrl())) {
                return false;
            }
        } else if (mediaViewerFragmentArgs.getUrl() != null) {
            return false;
        }
        if (this.arguments.containsKey("type") != mediaViewerFragmentArgs.arguments.containsKey("type")) {
            return false;
        }
        if (getType() != null) {
            if (!getType().equals(mediaViewerFragmentArgs.getType())) {
                return false;
            }
        } else if (mediaViewerFragmentArgs.getType() != null) {
            return false;
        }
        if (this.arguments.containsKey("materialVersion") != mediaViewerFragmentArgs.arguments.containsKey("materialVersion")) {
            return false;
        }
        if (getMaterialVersion() != null) {
            if (!getMaterialVersion().equals(mediaViewerFragmentArgs.getMaterialVersion())) {
                return false;
            }
        } else if (mediaViewerFragmentArgs.getMaterialVersion() != null) {
            return false;
        }
        if (this.arguments.containsKey("isCompressedInScaleWay") != mediaViewerFragmentArgs.arguments.containsKey("isCompressedInScaleWay")) {
            return false;
        }
        return getIsCompressedInScaleWay() == mediaViewerFragmentArgs.getIsCompressedInScaleWay();
    }

    public boolean getIsCompressedInScaleWay() {
        // Unboxes directly, so it throws NullPointerException on a map without the key; fromBundle
        // always stores the key.
        return ((Boolean) this.arguments.get("isCompressedInScaleWay")).booleanValue();
    }

    @NonNull
    public MaterialStorageVersion getMaterialVersion() {
        return (MaterialStorageVersion) this.arguments.get("materialVersion");
    }

    @NonNull
    public StudyMaterialType getType() {
        return (StudyMaterialType) this.arguments.get("type");
    }

    @NonNull
    public String getUrl() {
        return (String) this.arguments.get("url");
    }

    public int hashCode() {
        int i2;
        int i3;
        int i4;
        if (getUrl() != null) {
            i2 = getUrl().hashCode();
        } else {
            i2 = 0;
        }
        // Combines url, type, version and flag with multiplier 31, counting null as 0. For
        // example, hashes 1, 2 and 3 with flag true give ((1+31)*31+2)*31 = 30814, then
        // (30814+3)*31 = 955327, plus 1 = 955328.
        int i5 = (i2 + 31) * 31;
        if (getType() != null) {
            i3 = getType().hashCode();
        } else {
            i3 = 0;
        }
        int i6 = (i5 + i3) * 31;
        if (getMaterialVersion() != null) {
            i4 = getMaterialVersion().hashCode();
        } else {
            i4 = 0;
        }
        return (getIsCompressedInScaleWay() ? 1 : 0) + ((i6 + i4) * 31);
    }

    public String toString() {
        return "MediaViewerFragmentArgs{url=" + getUrl() + ", type=" + getType() + ", materialVersion=" + getMaterialVersion() + ", isCompressedInScaleWay=" + getIsCompressedInScaleWay() + "}";
    }
}
