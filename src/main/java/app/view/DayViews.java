/*
 * Plain holder for one check-in day tile's label, cover and reward image; the fields stay null
 * until whoever builds the tile sets them.
 */
package app.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holder of one check-in day tile's actors: its day label, its cover and its reward picture.
 */
public final class DayViews {
    public Label label;
    public Image cover;
    public Image reward;
}
