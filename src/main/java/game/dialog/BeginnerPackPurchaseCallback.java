/*
 * Handles the billing result for the beginner pack, posting the work with postRunnable so actors
 * are only touched on the render thread. On success it marks the pack as bought in the saved
 * profile and also tells the server when a user is logged in. It then opens a reward popup whose
 * callback, BeginnerPackBoughtRunnable, finishes the dialog later. On failure it restores and
 * re-enables the buy button, warns the user and ends the purchasing state at once.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.ToastFactory;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.restful.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.internal.ads.BeginnerPackViews;
import app.ui.widget.LabelButton;
import app.data.PlayerProfile;
import app.lifecycle.LoginService;
import api.RedeemApi;
import app.text.Strings;

public final class BeginnerPackPurchaseCallback implements LorroLixCallback
{
	public final BeginnerPackDialog dialog;
	
	public BeginnerPackPurchaseCallback(BeginnerPackDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void callback(final CallbackData callbackData)
	{
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
	        {
				BeginnerPackDialog dialog = BeginnerPackPurchaseCallback.this.dialog;
				if(callbackData.result){
					BeginnerPackViews ui = dialog.ui;
					((LabelButton) ui.buyButton).setVisible(false);
					((Group) ui.tagGroup).setVisible(false);
					// set beginner pack locally
					app.data.profile.PlayerProfile profile = PlayerProfile.getInstance().createSaveData();
					// The value 1 marks the pack as bought; the same value is sent to the server
					// below.
					profile.user.setBeginnerPack(1);
					PlayerProfile.getInstance().saveData(profile);
					// notify server
					LoginService loginService = LorroLix.loginService;
					if(loginService != null && loginService.isLoggedIn()){
						// The profile is read again after saving, so the id comes from the stored
						// data.
						SocializeUser user = PlayerProfile.getInstance().createSaveData().user;
						// Only the id and the pack flag are set on the outgoing user, so the
						// update carries just this change.
						SocializeUser activeUser = new SocializeUser();
						activeUser.setId(user.getId());
						activeUser.setBeginnerPack(1);
						RedeemApi.instance.updateUser(activeUser, null);
					}
					// show the rewards
					EnterPromptDialog popupDialog = new EnterPromptDialog();
					popupDialog.show2(dialog.getStage());
					popupDialog.prepareRewards(dialog.rewards);
					// On success the loading image and purchasing flag are left as they are; this
					// runnable clears them when the popup calls it.
					popupDialog.callback = new BeginnerPackBoughtRunnable(dialog);
				} else {
					((LabelButton) dialog.ui.buyButton).image.setColor(Color.WHITE);
					((LabelButton) dialog.ui.buyButton).setTouchable(Touchable.enabled);
					ToastFactory.newToast(Strings.get("vstring/msg_buy_failed")).showWarning(dialog.getStage());
				}
				// Only the failure path ends here, since no popup follows a failed purchase.
				if(!callbackData.result){
					((Image) dialog.ui.loadingImage).setVisible(false);
					dialog.purchasing = false;
					dialog.finished = true;
				}
	        }
		});
	}
}
