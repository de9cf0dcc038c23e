package app.collect;

// ---------------------------------------------------------------------------
// NamedCharMatcher — a character matcher whose string form is the fixed
// description "CharMatcher.none()".
// ---------------------------------------------------------------------------
public abstract class NamedCharMatcher extends CharMatcher {
   public final String description;

   public NamedCharMatcher() {
      // The description is fixed, so every subclass prints as CharMatcher.none() regardless of
      // what it matches.
      this.description = "CharMatcher.none()";
   }

   public final String toString() {
      return this.description;
   }
}
