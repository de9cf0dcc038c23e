package app.game.roles;

import app.booster.BoardView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.match3.core.entity.MagicUse;

/**
 * A role panel that acts on the board itself: it hints where it will strike, shows its own icon
 * and plays its effect at the struck point.
 */
public abstract class BaseAction extends RolePanel {
    /** One place the action could strike; higher priority first. */
    public static final class Candidate implements Comparable<Candidate> {
        public MagicUse magic;
        public int priority;

        @Override
        public int compareTo(Candidate other) {
            return other.priority - this.priority;
        }
    }

    public BaseAction(String name, int id, BoardView boardView) {
        super(name, id, boardView);
    }

    public abstract Image createIcon();

    public abstract Vector2 getTargetPosition();

    public abstract void onUse(Vector2 grid);

    public abstract Vector2 getPanelPosition();
}
