/*
 * Holds four Object view references for one dialog row. BuyCoinDialog's saving row reads a and c
 * as Label, b as LabelButton and d as Image.
 */
package com.google.android.gms.internal.ads;

/**
 * Four views of one dialog row (the game's own class, placed in this package by the shrinker): the
 * heart shop's count label, minus, plus and buy buttons, or the saving-coin row's time label, buy
 * button, original price label and image.
 */
public final class ShopViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
