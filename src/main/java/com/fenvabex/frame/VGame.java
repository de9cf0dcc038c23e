package com.fenvabex.frame;

import com.badlogic.gdx.Game;

/**
 * The root game object that the screens and the platform side refer to.
 */
public abstract class VGame extends Game {
}
