/*
 * Receives the text typed for a new display name. On the render thread it checks the name, shows
 * it, saves it in the local profile and sends it to the server. Cancelling does nothing.
 */
package game.dialog;

import api.RedeemApi;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.fenvabex.restful.entity.SocializeUser;
import app.data.PlayerProfile;

public final class NameInputListener implements Input.TextInputListener {

    public final SettingDialog owner;

    public NameInputListener(SettingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void input(final String text) {
        // postRunnable moves the work onto the render thread, where the label and the profile are
        // changed.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                String newName = text.trim();
                // Blank input, or a name equal to the current one, changes nothing; trimming
                // happens first, so "  Bob  " is compared as "Bob".
                if (newName.length() > 0) {
                    if (!newName.equals(owner.userData.user.getDisplayName())) {
                        // Names longer than 25 characters keep their first 25 and gain "...", so a
                        // 30-character name becomes 28 characters. The shortened form is the one
                        // shown, saved and sent.
                        if (newName.length() > 25) {
                            newName = com.badlogic.gdx.graphics.g3d.utils.shapebuilders.TextConcat.concat(newName.substring(0, 25), "...");
                        }
                        owner.widgets.nameLabel.setText(newName);
                        SocializeUser user = new SocializeUser();
                        owner.userData.user.setDisplayName(newName);
                        PlayerProfile.getInstance().saveData(owner.userData);

                        // The request object carries only the user ID and the new name; the server
                        // reply goes to UserUpdateCallback.
                        user.setId(owner.userData.user.getId());
                        user.setDisplayName(newName);
                        //向服务器提交数据
                        RedeemApi.instance.updateUser(user, new UserUpdateCallback(owner));
                    }
                }
            }
        });
    }

    @Override
    public void canceled() {

    }
}
