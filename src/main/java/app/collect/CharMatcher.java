package app.collect;

import com.google.android.gms.internal.common.zzr;

// ---------------------------------------------------------------------------
// CharMatcher — common base for the character matchers in this package.
// ---------------------------------------------------------------------------
public abstract class CharMatcher extends zzr {
}
