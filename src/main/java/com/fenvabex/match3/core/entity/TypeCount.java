/*
 * Pairs a type code with a count. For type gem and count 3, toString renders TypeCount{type='gem',
 * count=3}.
 */
package com.fenvabex.match3.core.entity;

public final class TypeCount {
    public String type;
    public int count;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TypeCount{");
        sb.append("type=");
        sb.append("'");
        sb.append(this.type);
        sb.append("'");
        sb.append(", count=");
        sb.append(this.count);
        sb.append("}");
        return sb.toString();
    }
}
