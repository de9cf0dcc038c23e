/*
 * Produces the parts of an input one at a time: hasNext scans from offset to the next character
 * the matcher accepts, caches the text before it in nextValue, and next hands that text out. state
 * records progress: 2 means a part must be computed, 1 means one is cached, 3 means the input is
 * used up, and 4 marks a scan in progress, so calling hasNext after a scan that threw fails with
 * IllegalStateException.
 */
package app.collect;

import com.google.android.gms.internal.common.zzaa;
import com.google.android.gms.internal.common.zzr;
import com.google.android.gms.internal.common.zzv;

import java.util.Iterator;
import java.util.NoSuchElementException;

// ---------------------------------------------------------------------------
// SplittingIterator — lazily splits an input character sequence on the
// characters accepted by a matcher, optionally skipping empty parts and
// honouring a limit on the number of parts.
// ---------------------------------------------------------------------------
public final class SplittingIterator implements Iterator {

	/**
	 * When true, empty parts are skipped instead of returned.
	 */
	public final boolean trimResults;
	public int state;
	/**
	 * Set to -1 once the end of the input has been passed.
	 */
	public int offset;
	public int limit;
	public final zzr matcher;
	public final CharSequence input;
	public String nextValue;

	public SplittingIterator(zzaa splitter, CharSequence toSplit, zzr separatorMatcher) {
		this.matcher = separatorMatcher;
		this.state = 2;
		this.offset = 0;
		zzr splitterMatcher = splitter.a;
		this.trimResults = splitter.b;
		this.limit = Integer.MAX_VALUE;
		this.input = toSplit;
	}

	public final boolean hasNext() {
		int currentState = this.state;
		if(currentState == 4) {
			throw new IllegalStateException();
		}

		int stateIndex = currentState - 1;
		String result = null;
		if(currentState == 0) {
			throw null;
		}

		if(stateIndex != 0) {
			if(stateIndex != 2) {
				this.state = 4;
				int start = this.offset;

				while(true) {
					int end = this.offset;
					if(end == -1) {
						this.state = 3;
						break;
					}

					CharSequence sequence = this.input;
					int length = sequence.length();
					zzv.zzb(end, length, "index");

					// find the next separator at or after the current offset
					while(true) {
						if(end >= length) {
							end = -1;
							break;
						}

						if(this.matcher.zza(sequence.charAt(end))) {
							break;
						}

						++end;
					}

					int separatorEnd;
					if(end == -1) {
						end = sequence.length();
						this.offset = -1;
						separatorEnd = -1;
					} else {
						separatorEnd = end + 1;
						this.offset = separatorEnd;
					}

					if(separatorEnd == start) {
						++separatorEnd;
						this.offset = separatorEnd;
						if(separatorEnd > sequence.length()) {
							this.offset = -1;
						}
						continue;
					}

					if(start < end) {
						sequence.charAt(start);
					}

					if(start < end) {
						sequence.charAt(end - 1);
					}

					// E.g. input a,,b gives a, an empty part and b when this flag is false, but
					// only a and b when it is true.
					if(this.trimResults && start == end) {
						start = this.offset;
						continue;
					}

					int remaining = this.limit;
					// With limit 1 the current part runs to the end of the input, e.g. limit 2 on
					// a,b,c gives a and then b,c.
					if(remaining == 1) {
						end = sequence.length();
						this.offset = -1;
						if(end > start) {
							sequence.charAt(end - 1);
						}
					} else {
						this.limit = remaining - 1;
					}

					result = sequence.subSequence(start, end).toString();
					break;
				}

				this.nextValue = result;
				if(this.state != 3) {
					this.state = 1;
					return true;
				}

				return false;
			}

			return false;
		}

		return true;
	}

	public final Object next() {
		if(!this.hasNext()) {
			throw new NoSuchElementException();
		} else {
			// Resetting the state to 2 makes the next hasNext scan for a new part instead of
			// returning the cached one.
			this.state = 2;
			String value = this.nextValue;
			this.nextValue = null;
			return value;
		}
	}

	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
