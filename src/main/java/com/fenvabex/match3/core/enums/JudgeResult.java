/*
 * Plain constants with no data; their declared order gives their ordinal values.
 */
package com.fenvabex.match3.core.enums;

/** What a finished move means for the level: play on, bonus time, won or lost. */
public enum JudgeResult {
    goOn, reward, success, fail
}
