package app.board;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Comparator;

/**
 * One comparator for two element types, chosen by kind: 0 compares GridPoint2 values. The
 * DetectedActivity order that the shrinker merged in here stands in
 * PointOrActivityComparatorLibraryRoles.
 */
public final class PointOrActivityComparator implements Comparator<Object> {
    public final int kind;

    public PointOrActivityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {

        switch (kind) {
            case 0:
                // Ascending by x + y: (2,3) against (1,1) gives 5 - 2 = 3, so the point with the
                // larger sum sorts later.
                GridPoint2 p, q = (GridPoint2) o1;

                p = (GridPoint2) o2;
                // Orders points by the sum of their coordinates.
                return q.x + q.y - (p.x + p.y);

            default:
                return 0;
        }
    }
}
