package app.collect;

// ---------------------------------------------------------------------------
// NothingMatcher — the shared matcher described as CharMatcher.none(). Its
// match method is not meant to be called and throws.
// ---------------------------------------------------------------------------
public final class NothingMatcher extends NamedCharMatcher {
   public static final NothingMatcher NONE = new NothingMatcher();

   public final boolean zza(char c) {
      // `throw null` raises a NullPointerException, so any call to zza fails.
      throw null;
   }
}
