/*
 * Explains a newly unlocked booster with its title, icon, a description and a looping spine help
 * animation, all chosen from the booster type. The booster field must be set and ui must hold a
 * views object before initUI runs, because every lookup there reads them. Pressing confirm plays a
 * sound and dismisses with the dialog's callback.
 */
package game.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BoosterType;
import com.google.android.gms.internal.ads.BoosterUnlockViews;
import app.ui.widget.LabelButton;
import app.spine.SpineActor;
import app.core.GameContext;
import app.text.Strings;
import app.util.ActorLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class BoosterUnlockDialog extends AnimatedDialog2
{
	public BoosterType booster;
	public BoosterUnlockViews ui;
	
	public BoosterUnlockDialog(boolean dismissOnTouchOutside) {
		super(dismissOnTouchOutside);
	}
	
	@Override
	public final void bindUI()
	{
		UiLoader.load(this, "ui/dialog/booster_unlock_dialog.xml");
	}
	
	@Override
	public final void initUI()
	{
		BoosterUnlockViews ui = this.ui;
		ui.descLabel = (Label) findActor("descLabel");
		ui.titleLabel = (Label) findActor("titleLabel");
		ui.helpGroup = (Group) findActor("helpGroup");
		ui.boosterImage = (Image) findActor("img");
		ImageButton close = (ImageButton) findActor("close");
		ui.confirmButton = (LabelButton) findActor("confirm");
		
		((Label)ui.titleLabel).setText(Strings.get(booster.name));
		((Image)ui.boosterImage).setDrawable(GameContext.getInstance().assets.getDrawable(booster.image));
		// get booster description
		String desc = booster == BoosterType.cross ? "vgame/booster_cross_desc"
				: booster == BoosterType.bomb ? "vgame/booster_bomb_desc"
					: "vgame/booster_removeOne_desc";
		((Label)ui.descLabel).setText(Strings.get(desc));
		// get spine model
		String modelName = booster == BoosterType.cross ? "help/helpBoosterCross"
				: booster == BoosterType.bomb ? "help/helpBoosterBomb"
					: "help/helpBoosterRemoveOne";
		// Both the description and the model fall back to the remove-one variant for any type
		// other than cross or bomb.
		SpineActor model = GameContext.getInstance().spines.create(modelName, 1);
		// The model is created at scale 1 and then set to 0.65.
		model.setScale(0.65f);
		model.setAnimation("help", true, null);
		((Group)ui.helpGroup).addActor(model);
		// It is added to the help group first, so centerInParent positions it relative to that
		// group.
		ActorLayout.centerInParent(model);
	}
	
	@Override
	public final void addListeners()
	{
		addClickListener((LabelButton) ui.confirmButton, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.panel.out");
				// The dialog's own callback is handed to dismiss.
				dismiss(callback);
			}
		});
	}
}
