/*
 * A MapDataLoader subclass that adds nothing and cannot itself be extended.
 */
package match3.board;

import app.data.MapDataLoader;

public final class DefaultBoardScreen extends MapDataLoader {

}
