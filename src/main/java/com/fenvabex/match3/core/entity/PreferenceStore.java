/*
 * PreferenceStore holds a kind tag and two untyped slots; its lookups treat first as an ArrayList
 * of DropStart and second as an ArrayList of IntPair and scan them linearly by coordinates. The
 * no-argument constructor leaves both slots null, so lookups throw until they are set.
 */
package com.fenvabex.match3.core.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class PreferenceStore {
    public final int kind;
    public Object first;
    public Object second;

    private final void handleError(Throwable th) {
    }

    public PreferenceStore() {
        this.kind = 0;
    }

    /**
     * Returns the first DropStart whose x and y match, or null.
     */
    public DropStart findEntry(int i, int i2) {
        for (DropStart dropStart : (ArrayList<DropStart>) this.first) {
            if (dropStart.x == i && dropStart.y == i2) {
                return dropStart;
            }
        }
        return null;
    }

    /**
     * True when some IntPair has col i and row i2; intPair is set to null once the iterator runs
     * out, so a miss returns false.
     */
    public boolean containsEntry(int i, int i2) {
        IntPair intPair;
        Iterator it = ((ArrayList) this.second).iterator();
        while (true) {
            if (!it.hasNext()) {
                intPair = null;
                break;
            }
            intPair = (IntPair) it.next();
            if (intPair.col == i && intPair.row == i2) {
                break;
            }
        }
        return intPair != null;
    }

    // Takes the two values in reverse order.
    public PreferenceStore(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj2;
        this.second = obj;
    }
}
