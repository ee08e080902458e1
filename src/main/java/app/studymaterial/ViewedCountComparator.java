package app.studymaterial;

import java.util.Comparator;

import studymaterial.StudyMaterial;

// Orders materials by view count, most viewed first
public final class ViewedCountComparator<T> implements Comparator {
    /**
     * Both elements must be StudyMaterial, or the casts throw ClassCastException.
     */
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return Integer.compare(((StudyMaterial) t2).getViewed().size(), ((StudyMaterial) t).getViewed().size());
    }
}
