/*
 * Holds public references to a result view's labels, its close, retry and home buttons, its layout
 * groups and two side images. It has no behaviour; the fields are null until other code assigns
 * them, so each must be set before it is read.
 */
package app.ui.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.LabelButton;

public final class ResultViews {
    public Label titleLabel;
    public Label subtitleLabel;
    public Label rankLabel;
    public Label scoreLabel;
    public Label bonusLabel;
    public Label valueLabel;
    public Label countLabel;
    public LabelButton closeButton;
    public LabelButton retryButton;
    public LabelButton homeButton;
    public Group rowGroup;
    public Group panelGroup;
    public Group buttonGroup;
    public Group footerGroup;
    public Group iconGroup;
    public Group container;
    public Image rightImage;
    public Image leftImage;
}
