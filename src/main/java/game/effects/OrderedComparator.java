package game.effects;

import com.fenvabex.match3.core.entity.CameraTarget;

import java.util.Comparator;

public class OrderedComparator implements Comparator {
    public final int kind;

    public OrderedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // kind 0 orders CameraTarget by index, ascending; the Scope order merged in here by the
        // shrinker stands in OrderedComparatorLibraryRoles. The arguments must match the kind,
        // or the cast throws.
        switch (kind) {
            case 0:
                CameraTarget ct = (CameraTarget) arg0, ct2 = (CameraTarget) arg1;
                int k = ct.index;
                int k1 = ct2.index;

                // Compares explicitly instead of subtracting, so extreme index values cannot
                // overflow.
                return k > k1 ? 1 : k < k1 ? -1 : 0;
            default:
                return 0;
        }
    }
}
