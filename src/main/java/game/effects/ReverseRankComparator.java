/*
 * Comparator that orders CameraTargets by index from highest to lowest, for example 7 before 3;
 * equal indexes compare as 0.
 */
package game.effects;

import com.fenvabex.match3.core.entity.CameraTarget;

import java.util.Comparator;

public final class ReverseRankComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        CameraTarget t1 = (CameraTarget) a;
        CameraTarget t2 = (CameraTarget) b;
        int idx1 = t1.index;
        int idx2 = t2.index;
        return idx1 > idx2 ? -1 : (idx1 < idx2 ? 1 : 0);
    }
}
