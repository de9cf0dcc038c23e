/*
 * kind tells which pairing first and second hold. The no-argument constructor leaves kind at 0 and
 * both values null, which matches neither use.
 */
package com.fenvabex.match3.core.entity;

/**
 * A pair of values tagged with a kind (the shrinker merged several pairs into this class): a magic
 * use for the move scorers (first the source piece, second its MagicType), or the coin shop's
 * content group (first) and loading image (second).
 */
public class MagicUse {
	public int kind;
	public Object first;
	public Object second;

	public MagicUse() {
	}

	public MagicUse(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}
}
