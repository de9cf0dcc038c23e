/*
 * A single lock kind, with code g1 and its image.
 */
package com.fenvabex.match3.core.enums;

public enum LockType {
    lock("g1", "element/lock"); // 锁

    public String imageName, code;

    private LockType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }
}
