/*
 * Plain holder; whoever builds the panel assigns actor and reads it back.
 */
package app.effect;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Holds the animated actor of a panel (the booster bar's spine). */
public final class BeeAnimation {
    public Actor actor;
}
