package app.collect;

// ---------------------------------------------------------------------------
// CharIsMatcher — a char matcher that tests for a specific char value.
// ---------------------------------------------------------------------------
public final class CharIsMatcher extends CharMatcher {
   public final char character;


   public CharIsMatcher(char match) {
      this.character = match;
   }

   public final String toString() {
      char[] data = new char[6];
      data[0] = 92;
      data[1] = 117;
      data[2] = 0;
      data[3] = 0;
      data[4] = 0;
      data[5] = 0;

      int i = this.character;
      int j = 0;

      // fill in the four hex digits of the \\uXXXX escape, lowest digit last
      for(char hexDigits[] = "0123456789ABCDEF".toCharArray(); j < 4; i >>= 4) {
         data[5 - j] = hexDigits[i & 15];
         ++j;
      }

      return com.badlogic.gdx.math.TextAndCellHelpers.concat("CharMatcher.is('", String.copyValueOf(data), "')");
   }

   public final boolean zza(char c) {
      return c == this.character;
   }
}
