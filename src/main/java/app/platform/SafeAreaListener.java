/*
 * Gives the game framework its safe-area insets from a stored Rectangle, and supplies no notch
 * pixmaps.
 */
package app.platform;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VGameListener;

public final class SafeAreaListener
        implements VGameListener
{
    public VGame game;
    /**
     * Returned as is, so whoever sets it decides the insets the game sees; it is null until
     * assigned.
     */
    public Rectangle insets;

    @Override public Rectangle getSafeAreaInsets()
    {
        return this.insets;
    }

    @Override public Pixmap getIphoneXPixmap(String name)
    {
        return null;
    }
}
