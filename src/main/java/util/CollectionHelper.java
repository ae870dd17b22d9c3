package util;

import java.util.Collection;

/** Collection checks. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True when the two collections share at least one element; false if either is null. */
    public static boolean containsAny(Collection<?> first, Collection<?> second) {
        if (first == null || second == null) {
            return false;
        }
        for (Object element : second) {
            if (first.contains(element)) {
                return true;
            }
        }
        return false;
    }
}
