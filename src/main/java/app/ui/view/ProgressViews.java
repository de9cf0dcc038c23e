package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holder of progress-bar actors. Its public fields are assigned externally.
 */
public final class ProgressViews {
    public Group container;
    public Group markerGroup;
    public Group barGroup;
    public Group fillGroup;
    public Group iconGroup;
    public Image fillImage;
}
