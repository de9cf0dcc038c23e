/*
 * Shows a help page chosen by helpIndex, with a four-second wait. During the countdown a seconds
 * label and a gray button are shown; afterwards a confirm label replaces them. The ok button
 * dismisses the dialog with its callback.
 */
package game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class HelpDialog extends AnimatedDialog2
{
	public static final int DEFAULT = 0;
	public int helpIndex;
	public ImageButton okButton;
	public Actor grayButton;
	public Label timeLabel;
	public Label confirmLabel;
	
	/**
	 * Start of the countdown in milliseconds. It is not set here; if left at 0, the wait is
	 * already over on the first frame.
	 */
	public long startTime;
	public HelpDialog(boolean dismissOnTouchOutside) {
		super(dismissOnTouchOutside);
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		long elapsed = System.currentTimeMillis() - startTime;
		long remaining = 4000 - elapsed;
		if(remaining > 0){
			timeLabel.setVisible(true);
			confirmLabel.setVisible(false);
			// Integer division rounds down to whole seconds: 2500 ms left shows 2s, and the final
			// second shows 0s.
			timeLabel.setText((int) (remaining / 1000) + "s");
			grayButton.setVisible(true);
			okButton.setVisible(true);
		}else{
			timeLabel.setVisible(false);
			confirmLabel.setVisible(true);
			grayButton.setVisible(false);
			okButton.setVisible(true);
		}
	}
	
	@Override
	public final void bindUI() {
		// Example: a helpIndex of 3 loads ui/help/help_3.xml.
		UiLoader.load(this, "ui/help/help_"+helpIndex+".xml");
	}
	
	@Override
	public final void initUI() {
		okButton = (ImageButton) findActor("btnOk");
		grayButton = findActor("btnGray");
		timeLabel = (Label) findActor("labelTime");
		confirmLabel = (Label) findActor("labelConfirm");
	}
	
	@Override
	public final void addListeners() {
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				dismiss(callback);
			}
		});
	}
}
