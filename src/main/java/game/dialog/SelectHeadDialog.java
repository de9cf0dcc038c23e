/*
 * Lets the player pick an avatar from the head images, shown in a five-column grid that scrolls
 * vertically. loadData snapshots the saved profile and its current head name. Tapping a head
 * records its name and moves the check mark onto it. Confirm saves the profile, and sends the new
 * head to the server when logged in, only if a different head was picked; it then dismisses.
 * Dismissal plays a named hide action, and the runnable it passes runs onClose and removes the
 * dialog.
 */
package game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.TextAndCellHelpers;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.restful.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import java.util.ArrayList;
import java.util.HashMap;
import app.ui.widget.LabelButton;
import app.anim.AppUtils;
import app.core.GameContext;
import app.data.PlayerProfile;
import app.holder.DayViews;
import app.lifecycle.LoginService;
import api.RedeemApi;
import app.util.ActorLayout;
import app.util.Logger;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class SelectHeadDialog extends AnimatedDialog2
{
	public Runnable onClose;
	public final DayViews ui = new DayViews();
	/**
	 * One image actor per head name. The list is created in loadData and filled in initUI, so
	 * loadData must run first.
	 */
	public ArrayList headActors;
	/**
	 * Stays null until a head is tapped, in which case confirm saves nothing.
	 */
	public String selectedHeadName;
	public String originalHeadName;
	/**
	 * Saved copy loaded in loadData; confirm edits its user and saves it back.
	 */
	public app.data.profile.PlayerProfile profile;
	
	public SelectHeadDialog()
	{
		super(false);
	}

	@Override
	public final void bindUI()
	{
		UiLoader.load(this, "ui/dialog/select_head_dialog.xml");
	}
	
	@Override
	public final void loadData()
	{
		headActors = new ArrayList<Actor>();
		profile = PlayerProfile.getInstance().createSaveData();
		originalHeadName = profile.user.getHeadPicFileName();
	}
	
	@Override
	public final void initUI()
	{
		DayViews ui = this.ui;
		ui.contentGroup = (Group) findActor("contentGroup");
		ui.checkMark = (Image) findActor("ok");
		ImageButton close = (ImageButton) findActor("close");
		ui.confirmButton = (LabelButton) findActor("confirm");
		
		ArrayList<String> headImageLst = PlayerProfile.getHeadPicNames();
		
		Group headGroup = new Group();
		for(String headName : headImageLst){
			String imgPath = TextAndCellHelpers.concat("common/", headName);
			Actor actor = GameContext.getInstance().assets.createImage(imgPath);
			actor.setSize(90, 90);
			// Naming each actor after its head file lets a tap report that name and find the actor
			// again with findActor.
			actor.setName(headName);
			headActors.add(actor);
		}
		// lay the actors out in a grid
		int col = 5;
		// Requires at least one head name, because element 0 supplies the cell size.
		Actor[] actorArray = (Actor[]) headActors.toArray(new Actor[0]);
		
		// Example: 12 heads in 5 columns give 3 rows. With 90-pixel images stepX is 105 and stepY
		// 120, so head 7 lands at x 210, y 120, and the group is 510 by 330.
		int row = (int)Math.ceil(actorArray.length * 1.0f / col);
		int space = 15;
		float stepX = actorArray[0].getWidth() + space;
		float stepY = actorArray[0].getHeight() + space*2;
		for(int i=0; i<actorArray.length; i++){
			Actor actor = actorArray[i];
			headGroup.addActor(actor);
			// The row index is flipped because y grows upward in scene2d, so the first five heads
			// get the highest y and appear at the top.
			actor.setPosition(stepX*(i%col), stepY*(row-i/5-1));
		}
		headGroup.setSize(col*stepX-space, row*stepY-space*2);
		
		ScrollPane pane = new ScrollPane(headGroup);
		// The pane takes the grid's width and the content group's height; horizontal scrolling is
		// turned off.
		pane.setSize(headGroup.getWidth(), ((Group) ui.contentGroup).getHeight());
		pane.setScrollingDisabled(true, false);
		((Group) ui.contentGroup).addActor(pane);
		ActorLayout.centerInParent(pane);
	}
	
	@Override
	public final void addListeners()
	{
		((LabelButton) ui.confirmButton).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.close");
				// save head if changed
				if(selectedHeadName != null && !selectedHeadName.equals(originalHeadName)){
					// update profile
					profile.user.setHeadPicFileName(selectedHeadName);
					// Saving the edited snapshot first means the server update below reads the new
					// head name back from storage.
					PlayerProfile.getInstance().saveData(profile);
					// update user to remote
					LoginService loginService = LorroLix.loginService;
					if(loginService != null && loginService.isLoggedIn()){
						SocializeUser user = PlayerProfile.getInstance().createSaveData().user;
						// submit image to server
						SocializeUser activeUser = new SocializeUser();
						// Only the id and head name are set on the outgoing user, so the update
						// carries just this change.
						activeUser.setId(user.getId());
						activeUser.setHeadPicFileName(user.getHeadPicFileName());
						RedeemApi.instance.updateUser(activeUser, null);
						Logger.debug("submitHeadImage() - headName=" + user.getHeadPicFileName());
					}
				}
				// dismiss dialog
				dismiss(onClose);
			}
		});
		for(Actor headActor : (ArrayList<Actor>) headActors){
			headActor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("common/sound.button.close");
					
					String headName = headActor.getName();
					selectedHeadName = headName;
					if(selectedHeadName != null){
						// The actor is looked up again by name. Its origin is converted to dialog
						// coordinates, and the check mark is placed 40 right and 5 below it.
						Actor headActor = findActor(selectedHeadName);
						if(headActor != null){
							DayViews ui = SelectHeadDialog.this.ui;
							((Image) ui.checkMark).setVisible(true);
							Vector2 cord = headActor.localToAscendantCoordinates(SelectHeadDialog.this, new Vector2(0, 0));
							((Image) ui.checkMark).setPosition(cord.x+40, cord.y-5);
						}
					}
				}
			});
		}
	}
	
	@Override
	public final void dismiss(final Runnable onClose) {
		// The hide action receives a runnable under the key r.runnable. When it is invoked, it
		// runs onClose if one was given and then removes this dialog from its parent.
		HashMap dataMap = new HashMap<String, Object>();
		dataMap.put("r.runnable", new Runnable() {
			@Override
			public void run() {
				if(onClose != null){
					onClose.run();
				}
				SelectHeadDialog.this.remove();
			}
		});
		AppUtils.addActionWithParams(this, "action_dialog/DialogHide", dataMap);
	}
	
	@Override
	public final void fadeIn() {
		SoundPlayer.play("common/sound.popup.open");
		// Starting fully transparent lets the DialogShow action bring the dialog in from
		// invisible.
		setColor(Color.CLEAR);
		AppUtils.addActionByName(this, "action_dialog/DialogShow");
	}
}
