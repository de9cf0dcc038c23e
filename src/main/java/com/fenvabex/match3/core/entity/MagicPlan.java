/*
 * Untyped Object fields, so every reader casts each one to the type it expects.
 */
package com.fenvabex.match3.core.entity;

/**
 * What a matched group creates: the piece that stays (target) and the magic type or element type
 * it gets.
 */
public final class MagicPlan {
    public Object target;
    public Object magicType;
    public Object elementType;
}
