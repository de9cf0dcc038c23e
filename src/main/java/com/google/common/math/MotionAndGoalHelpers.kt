/*
 * Small numeric helpers for board motion and level goals. distance and travelTime turn a path into
 * a duration, and allTargetsMet checks the grid's goal progress. n maps a zero-based index to a
 * face value from 1 to 6.
 */
package com.google.common.math

import com.fenvabex.match3.core.entity.Grid

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The game's arithmetic helpers. The library helpers that the shrinker merged into this class
 * (coroutine launch, flow, Room cursor, lazy, system properties, Gson's list constructor) are in
 * MotionAndGoalHelpersLibraryRoles.kt, left out of the build.
 */
class MotionAndGoalHelpers {
    companion object {
        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Straight-line distance between two points, for example (0,0) to (3,4) gives 5.
            val dx = x2 - x1
            val dy = y2 - y1
            return sqrt((dx * dx) + (dy * dy))
        }

        @JvmStatic
        fun travelTime(distance: Float, speed: Float, acceleration: Float): Float {
            // From distance = speed·t + acceleration·t²/2, t = (√(speed² +
            // 2·acceleration·distance) − speed) / acceleration; distance 8, speed 0, acceleration
            // 4 gives √64 / 4 = 2. Acceleration 0 divides by zero and yields NaN.
            val discriminant = abs(2.0f * acceleration * distance) + (speed * speed)
            return abs((sqrt(discriminant.toDouble()) + -speed) / acceleration).toFloat()
        }

        @JvmStatic
        fun allTargetsMet(grid: Grid): Boolean {
            // A grid with no targets counts as complete, because all on an empty list is true.
            return grid.targets.all { targetPair ->
                targetPair.progress >= targetPair.targetCount
            }
        }

        // Returns the value whose zero-based position equals currentFace, or 1
        @JvmStatic
        fun n(currentFace: Int): Int {
            // For example, 0 gives 1 and 5 gives 6, while 6 or any negative value falls through to
            // 1.
            val nextFace = intArrayOf(1, 2, 3, 4, 5, 6)
            for (face in nextFace) {
                if (face.minus(1) == currentFace) {
                    return face
                }
            }
            return 1
        }
    }
}
