/*
 * Orders DetectedActivity objects; both arguments come in as Object and are cast, so any other
 * type fails at the cast.
 */
package app.board;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

/**
 * The Play services role (ordering DetectedActivity by confidence, then type) that the shrinker
 * merged into PointOrActivityComparator, moved here unchanged. Left out of the build: that library
 * is not part of this game.
 */
final class PointOrActivityComparatorLibraryRoles implements Comparator<Object> {
    @Override
    public final int compare(final Object o1, final Object o2) {
        DetectedActivity dct = (DetectedActivity) o1;

        DetectedActivity dct1 = (DetectedActivity) o2;
        // Null arguments fail here rather than at the getter calls below.
        Preconditions.checkNotNull(dct);
        Preconditions.checkNotNull(dct1);
        // Higher confidence sorts first, and ties fall back to ascending activity type.
        int i = Integer.valueOf(((DetectedActivity) dct1).getConfidence()).compareTo(Integer.valueOf(((DetectedActivity) dct).getConfidence()));
        // With equal confidence, types 3 and 7 give a negative result, so type 3 sorts first.
        i = i == 0 ? Integer.valueOf(((DetectedActivity) dct).getType()).compareTo(Integer.valueOf(((DetectedActivity) dct1).getType()))
                : i;

        return i;
    }
}
