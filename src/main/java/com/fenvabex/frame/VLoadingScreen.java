/*
 * Adds only a public field to VScreen, so showing, rendering and disposal follow VScreen's steps
 * unchanged.
 */
package com.fenvabex.frame;

/**
 * A screen shown while another one's resources load; loadScreen is the screen being loaded.
 */
public abstract class VLoadingScreen extends VScreen {
    public VScreen loadScreen;

    public VLoadingScreen(VGame game) {
        super(game);
    }
}
