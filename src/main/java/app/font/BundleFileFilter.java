/*
 * File filter: a name must end in .properties and contain no underscore anywhere, so
 * my_strings.properties is rejected too.
 */
package app.font;

import java.io.File;
import java.io.FileFilter;

/** Accepts the base files of the string bundles in values/ (vstring.properties, not vstring_de.properties). */
public class BundleFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return name.endsWith(".properties") && !name.contains("_");
    }
}
