package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

/**
 * Holder of menu actors. Its public fields stay null until assigned.
 */
public final class MenuViews {
    public Label versionLabel;
    public Label subtitleLabel;
    public Label titleLabel;
    public LabelButton settingsButton;
    public LabelButton playButton;
    public Group panelGroup;
    public Group footerGroup;
    public Group iconGroup;
    public Group rowGroup;
    public Group buttonGroup;
}
