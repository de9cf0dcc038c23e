/*
 * Switches Strings between German and English by clearing its cache and setting its locale, then
 * checks plain and formatted lookups from each language's bundle. The locale read when the test
 * object is made is restored after every test.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import testutil.GdxTest;

public class StringsTest extends GdxTest {
    private final Locale before = Strings.getLocale();

    /** As LanguageItemClickListener changes the language. */
    private static void choose(Locale locale) {
        // The cache is cleared before the locale changes, so lookups go to the new language's
        // bundle rather than entries cached under the old one.
        Strings.getInstance().cache.clear();
        Strings.getInstance().locale = locale;
    }

    @After
    public void restoreLanguage() {
        choose(before);
    }

    @Test
    public void stringsComeFromTheBundleOfTheChosenLanguage() {
        choose(Locale.GERMAN);
        assertEquals("Wird geladen", Strings.get("vstring/label_loading"));
        assertEquals("Räumt eine Reihe und eine Spalte ab", Strings.get("vgame/booster_cross_desc"));
        // format fills the argument into the looked-up message, giving 8 here.
        assertEquals("Du hast schon 8 Leben", Strings.format("vstring/msg_full_lives", 8));

        choose(Locale.ENGLISH);
        assertEquals("Loading", Strings.get("vstring/label_loading"));
        assertEquals("Level 12", Strings.format("vstring/game_level", 12));
    }
}
