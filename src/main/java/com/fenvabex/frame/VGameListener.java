/*
 * An interface with no state: the platform implementation answers two queries, the current insets
 * and a Pixmap looked up by name.
 */
package com.fenvabex.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * What the platform tells the game about its screen: the safe-area insets, stored as x = left,
 * y = bottom, width = right and height = top, and the overlay image for a notched screen.
 */
public interface VGameListener {
    Rectangle getSafeAreaInsets();

    Pixmap getIphoneXPixmap(String name);
}
