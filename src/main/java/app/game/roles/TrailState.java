/*
 * Shared trail setting; FlyingElement drops its oldest point once it has more than maxPoints.
 */
package app.game.roles;

/** How much of a flying element's trail is kept: the newest points, at most maxPoints. */
public final class TrailState {
    public int maxPoints = 8;
}
