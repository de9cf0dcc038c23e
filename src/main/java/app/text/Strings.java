package app.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Locale;

/**
 * The game's strings, from the bundles in values/. The least that layouts and fonts need; issue 3
 * owns this class and writes it in full.
 */
public final class Strings {
    public static Locale locale = Locale.getDefault();
    private static final HashMap<String, I18NBundle> bundles = new HashMap<String, I18NBundle>();

    public static Locale currentLocale() {
        return locale;
    }

    /** A key is "bundle/key", or a key of the vstring bundle. */
    public static String getString(String key) {
        String bundleName = "vstring";
        int slash = key.indexOf('/');
        if (slash >= 0) {
            bundleName = key.substring(0, slash);
            key = key.substring(slash + 1);
        }
        I18NBundle bundle = bundles.get(bundleName);
        if (bundle == null) {
            bundle = I18NBundle.createBundle(Gdx.files.internal("values/" + bundleName), locale);
            bundles.put(bundleName, bundle);
        }
        return bundle.get(key);
    }
}
