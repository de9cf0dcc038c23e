/*
 * Shared state for animated board elements: the source element, two untyped lists and the elapsed
 * time.
 */
package match3.board;

import java.util.ArrayList;

import app.board2.GameElement;

public abstract class AnimatedElementBase {
	public GameElement origin;
	public ArrayList pending;
	public ArrayList entries;
	public float elapsed;
}
