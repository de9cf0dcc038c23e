/*
 * Animation state for a moving piece: a path list and a SequenceAction, plus a MoveToAction
 * subtype that records the Direction of a move.
 */
package match3.board;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.enums.Direction;

import java.util.ArrayList;

public final class PieceMoveAnimation extends AnimatedElementBase {
	public ArrayList path;

	public SequenceAction sequence;

	/**
	 * A MoveToAction tagged with the Direction it moves in.
	 */
	public static final class DirectedMove extends MoveToAction {
		public Direction direction;
	}
}
