/*
 * Holds a score, a move count and three tally maps. incrementCount adds one to a magic type's
 * entry. magicCounts must be assigned before the first call, since nothing here creates it.
 */
package com.fenvabex.match3.core.entity;

import com.fenvabex.match3.core.enums.MagicType;

import java.util.HashMap;

public final class MagicCounter {
    public long score;
    public int moveCount;
    public HashMap<MagicType, Integer> magicCounts;
    public HashMap<Integer, Integer> typeCounts;
    public HashMap<String, Integer> targetCounts;

    public final void incrementCount(MagicType magicType) {
        HashMap<MagicType, Integer> counts = this.magicCounts;
        Integer count = (Integer)counts.get(magicType);

        // 如果 count 为 null，则使用 0。
        // 将 (count != null ? count : 0) 加 1。
        counts.put(magicType, (count != null ? count.intValue() : 0) + 1);
    }
}
