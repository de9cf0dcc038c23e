package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holder of the more-games dialog's actors: one group per game and the badge of the new one. Its
 * public fields are assigned externally.
 */
public final class ProgressViews {
    public Group blastPenguin;
    public Group bubblePenguin;
    public Group linkPenguin;
    public Group tilePenguin;
    public Group triplePenguin;
    public Image newBadge;
}
