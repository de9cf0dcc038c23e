package com.google.common.math

import android.database.Cursor

import com.fenvabex.match3.core.entity.Grid

import com.google.gson.internal.ObjectConstructor

import fa.p_2

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.x0_2

import ma.k0_2
import ma.m1_2
import ma.w_2

import oa.g_2
import oa.h0_2

/**
 * Factory for fresh, empty, mutable lists; every construct() call returns a new ArrayList, so
 * callers never share one instance.
 */
class MotionAndGoalHelpers : ObjectConstructor<Any> {
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    companion object {
        @JvmStatic
        fun a(output: g_2, task: p_2): k0_2<Any?> {
            // Launches a task as a coroutine with no extra context elements and the default start,
            // and returns the coroutine as its handle.
            val context = EmptyCoroutineContext
            val start = CoroutineStart.DEFAULT
            val newContext = w_2.a(output, context)
            // CoroutineStart.DEFAULT is never lazy, so the k0_2 branch is the one taken; the m1_2
            // branch only runs if start is changed to LAZY.
            val coroutine: k0_2<Any?> = if (start.isLazy) {
                m1_2(newContext, task)
            } else {
                k0_2(newContext, true)
            }
            // The same coroutine object is both the receiver and the completion for the task,
            // which is scheduled at once under DEFAULT.
            start.invoke(task, coroutine, coroutine)
            return coroutine
        }

        @JvmStatic
        suspend fun c(x: kotlinx.coroutines.flow.b_2, collector: kotlinx.coroutines.flow.a_2): Any? {
            if (x !is x0_2) {
                collector.a()
                throw NullPointerException()
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun d(entries: Array<Enum<*>>): z9.b_2<Enum<*>> {
            // Wraps the given enum entries in a z9.b_2 and returns it.
            return z9.b_2(entries)
        }

        @JvmStatic
        fun e(cursor: Cursor, columnName: String): Int {
            // getColumnIndex returns -1 for an unknown name, so the backtick-quoted form is tried
            // next; getColumnIndexOrThrow throws IllegalArgumentException if that is missing too.
            val index = cursor.getColumnIndex(columnName)
            return if (index >= 0) index else cursor.getColumnIndexOrThrow("`$columnName`")
        }

        @JvmStatic
        fun i(x: Double): Boolean {
            // Math.getExponent returns 1024 for NaN and infinities, so only finite values,
            // including zero and subnormals, pass.
            return Math.getExponent(x) <= 1023
        }

        @JvmStatic
        fun j(initializer: fa.a_2<Any?>): v9.d_2<Any?> {
            // Wraps the initializer in a v9.d_2 and returns it.
            return v9.d_2(initializer)
        }

        @JvmStatic
        fun k(array: Array<Any?>, start: Int, end: Int) {
            // Clears array slots from start up to but not including end; start ≥ end changes
            // nothing, and indices outside the array throw ArrayIndexOutOfBoundsException.
            for (index in start until end) {
                array[index] = null
            }
        }

        /**
         * Reads a long system property. When it is absent or unreadable, defaultValue is returned
         * without a range check. A present value must parse and lie in min..max, otherwise
         * IllegalStateException is thrown.
         */
        @JvmStatic
        fun l(key: String, defaultValue: Long, min: Long, max: Long): Long {
            h0_2.a
            // A SecurityException from reading the property is treated like an absent property, so
            // the default is used.
            val rawValue = try {
                System.getProperty(key)
            } catch (e: SecurityException) {
                null
            }
            var value = defaultValue
            if (rawValue != null) {
                kotlin.text.b_2.a()
                // Decimal parse that yields null on malformed input or overflow
                val longValue: Long? = run parse@{
                    // Parsing "123" accumulates −1, −12, −123, then the missing sign turns it into
                    // 123.
                    val length = rawValue.length
                    if (length == 0) {
                        return@parse null
                    }
                    var index = 0
                    var negative = false
                    // Digits are accumulated as a negative number so Long.MIN_VALUE fits.
                    // "-9223372036854775808" parses, but "9223372036854775808" is rejected against
                    // -Long.MAX_VALUE.
                    var limit = -Long.MAX_VALUE
                    val firstChar = rawValue[0]
                    // A first character below '0' must be a sign followed by digits; a lone "+" or
                    // "-" is rejected.
                    if (firstChar < '0') {
                        if (length == 1) {
                            return@parse null
                        }
                        index = 1
                        if (firstChar == '-') {
                            negative = true
                            limit = Long.MIN_VALUE
                        } else if (firstChar != '+') {
                            return@parse null
                        }
                    }
                    // -Long.MAX_VALUE / 36, the first overflow guard before multiplying
                    var limitBeforeMul = -256204778801521550L
                    var result = 0L
                    while (index < length) {
                        // Character.digit with radix 10 also accepts non-ASCII Unicode decimal
                        // digits; a sign, space or letter after the first character yields −1 and
                        // rejects the whole value.
                        val digit = Character.digit(rawValue[index].code, 10)
                        if (digit < 0) {
                            return@parse null
                        }
                        // On the first crossing of the coarse guard, it is tightened once to limit
                        // / 10. A second crossing, or still being below that, means the next *10
                        // would overflow.
                        if (result < limitBeforeMul) {
                            // For "9223372036854775807", 18 digits give −922337203685477580, which
                            // passes the coarse guard once and then equals limit / 10, so parsing
                            // goes on.
                            if (limitBeforeMul != -256204778801521550L) {
                                return@parse null
                            }
                            limitBeforeMul = limit / 10
                            if (result < limitBeforeMul) {
                                return@parse null
                            }
                        }
                        // For "9223372036854775808" the last step has multiplied
                        // −9223372036854775800 against limit + 8 = −9223372036854775799, so it is
                        // rejected; with a leading minus, limit + 8 is −9223372036854775800 and
                        // Long.MIN_VALUE results.
                        val multiplied = result * 10
                        // Rejects the digit when subtracting it would pass limit.
                        if (multiplied < limit + digit) {
                            return@parse null
                        }
                        result = multiplied - digit
                        index++
                    }
                    // result is non-positive here, so positive input is negated back.
                    if (negative) result else -result
                }
                // An empty value, a lone sign, any non-digit or an overflow all come back as null
                // and end here with the raw text in the message.
                if (longValue == null) {
                    throw IllegalStateException("System property '$key' has unrecognized value '$rawValue'".toString())
                }
                value = longValue
                // Both bounds are inclusive, and the check runs only on a parsed property, never
                // on the default.
                if (min > value || value > max) {
                    throw IllegalStateException("System property '$key' should be in range ${min}..$max, but is '$value'".toString())
                }
            }
            return value
        }

        // Bits 4 and 8 of defaultsMask select the default min (1) and max (Int.MAX_VALUE)
        @JvmStatic
        fun m(key: String, default: Int, min: Int, max: Int, defaultsMask: Int): Int {
            // min and max are Ints, so any value passing the range check, and the Int default,
            // narrow back without loss.
            return l(
                key,
                default.toLong(),
                (if ((defaultsMask and 4) != 0) 1 else min).toLong(),
                (if ((defaultsMask and 8) != 0) Int.MAX_VALUE else max).toLong()
            ).toInt()
        }
    }
}
