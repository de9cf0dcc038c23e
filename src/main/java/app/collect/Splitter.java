/*
 * Wraps an input and a splitter so that the parts can be iterated more than once; each iterator
 * call builds a fresh SplittingIterator from the separator matcher held in the splitter's nested
 * field.
 */
package app.collect;

import com.google.android.gms.internal.common.zzaa;
import com.google.android.gms.internal.common.zzr;

import j$.util.Objects;

import java.io.IOException;
import java.util.Iterator;

// ---------------------------------------------------------------------------
// Splitter — an Iterable over the parts of a character sequence split by a
// zzaa splitter; toString lists the parts in brackets.
// ---------------------------------------------------------------------------
public final class Splitter implements Iterable {

	public final CharSequence input;
	public final zzaa splitter;

	public Splitter(zzaa splitter, CharSequence input) {
		this.input = input;
		this.splitter = splitter;
	}

	public final Iterator iterator() {
		zzaa source = this.splitter;
		zzr separatorMatcher = (zzr)source.c.b;
		CharSequence sequence = this.input;
		return new SplittingIterator(source, sequence, separatorMatcher);
	}

	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append('[');
		Iterator iterator = this.iterator();

		try {
			// The cast holds because iterator always returns a SplittingIterator.
			SplittingIterator parts = (SplittingIterator)iterator;
			if(parts.hasNext()) {
				Object first = parts.next();
				Objects.requireNonNull(first);
				((Appendable)builder).append((CharSequence)(first instanceof CharSequence?(CharSequence)first:first.toString()));

				while(parts.hasNext()) {
					((Appendable)builder).append((CharSequence)", ");
					Object part = parts.next();
					Objects.requireNonNull(part);
					((Appendable)builder).append((CharSequence)(part instanceof CharSequence?(CharSequence)part:part.toString()));
				}
			}
		} catch (IOException e) {
			// Appending through the Appendable type declares IOException, so this catch is needed
			// to compile, even though StringBuilder does not throw it.
			throw new AssertionError(e);
		}

		builder.append(']');
		return builder.toString();
	}
}
