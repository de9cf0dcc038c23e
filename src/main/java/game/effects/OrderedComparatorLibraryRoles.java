/*
 * Orders Scope objects by their URI strings using String.compareTo, which is lexicographic by
 * UTF-16 code unit. Arguments that are not Scope objects throw ClassCastException.
 */
package game.effects;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * The Play services role (ordering Scope by its URI) that the shrinker merged into
 * OrderedComparator, moved here unchanged. Left out of the build: that library is not part of
 * this game.
 */
final class OrderedComparatorLibraryRoles implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        Scope scope = (Scope) arg0, other = (Scope) arg1;
        String k2 = scope.getScopeUri(), s1 = other.getScopeUri();
        return k2.compareTo(s1);
    }
}
