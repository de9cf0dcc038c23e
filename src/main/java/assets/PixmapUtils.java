/*
 * Decodes a file into a Pixmap. A read failure is thrown again with the image name, or the file
 * path when no name is given, so the message says which image failed.
 */
package assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Reads images whatever their file extension (atlas pages ship as .bat with a .mask beside). */
public final class PixmapUtils {
    public static Pixmap loadPixmap(FileHandle file, String imageName) {
        try {
            return new Pixmap(file);
        } catch (GdxRuntimeException e) {
            throw new GdxRuntimeException("Couldn't read image " + (imageName != null ? imageName : file.path()), e);
        }
    }
}
